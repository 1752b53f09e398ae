/*
 * Lists the question categories stored in the database and opens the question screen for the
 * tapped category. onCreate opens a DatabaseHelper and copies each category's name, number, total
 * and score percentage into parallel arrays. It hands those arrays to CustomAdapter. The click
 * handler reads the same arrays by position, together with the TESTMODE extra this screen
 * received. The helper stays open for the life of the activity and is closed in onDestroy.
 */
package com.rallalio.Canadri;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MultipleTestList extends Activity {

    private DatabaseHelper myDbHelper;
    private FlashCardsDB flashCardsDB;
    String testMode;

    private List<CategoriesDB> categoriesDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_test_list);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

        ListView listView = findViewById(R.id.postListView);

        myDbHelper = new DatabaseHelper(this);
        try {
            // The database must be open before getAllCategories is called; the catch rethrows the
            // same SQLException, so a failed open ends onCreate.
            myDbHelper.openDataBase();
        }catch(SQLException sqle){
            throw sqle;
        }

        List<String> categoryString = new ArrayList<String>();
        List<String> cNumString = new ArrayList<String>();
        List<Integer> totalScore = new ArrayList<Integer>();
        List<Integer> percentScore = new ArrayList<Integer>();

        categoriesDB = myDbHelper.getAllCategories();

        // Runs once per category as counted by the helper. The four lists grow together, so index
        // i refers to the same category in each.
        for (int i = 0; i < myDbHelper.getCategoriesDBCount(); i++) {

            categoryString.add(categoriesDB.get(i).getCategoryName());
            cNumString.add(categoriesDB.get(i).getCategoryNumber());
            totalScore.add(categoriesDB.get(i).getTotal());
            percentScore.add(categoriesDB.get(i).getScorePercent());

        }

        String[] categoryNames = categoryString.toArray(new String[categoryString.size()]);
        String[] categoryNumbers = cNumString.toArray(new String[categoryString.size()]);
        //From Integer to int
        int[] total = new int[categoryString.size()];
        int[] percentTotal = new int[categoryString.size()];

        for (int i = 0; i< categoryString.size(); i++){
            total[i] = totalScore.get(i);
            percentTotal[i] = percentScore.get(i);
        }

        CustomAdapter customAdapter = new CustomAdapter(MultipleTestList.this, categoryNames, categoryNumbers, total, percentTotal);
        listView.setAdapter(customAdapter);

        // Read once here; the click handler passes it on unchanged, so the question screen works
        // in the mode chosen on the main menu.
        testMode = getIntent().getStringExtra("TESTMODE");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(MultipleTestList.this, DMVActivity.class);
                // Passing some data to a new page.
                intent.putExtra("TESTMODE",testMode);
                // Position i selects the name and number at the same index in the arrays given to
                // the adapter.
                intent.putExtra("TESTSET",categoryNames[i]);
                intent.putExtra("TESTSETNUMBER", categoryNumbers[i]);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // You need to make sure that dB is closed when this class is destroyed.
        // This is good practice not to leave any dB open.
        myDbHelper.close();
    }
}
