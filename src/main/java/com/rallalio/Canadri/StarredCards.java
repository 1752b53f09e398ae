/*
 * Lists every starred question with its answer. It reads the starred rows in _id order and looks
 * up each flashcard by its stored id through getFlashCard. Each entry shows the question and its
 * answer on two lines. The helper stays open until onDestroy.
 */
package com.rallalio.Canadri;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every starred question with its answer.
 */
public class StarredCards extends Activity {

    private DatabaseHelper myDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_test_list);

        myDbHelper = new DatabaseHelper(this);
        myDbHelper.openDataBase();
        List<String> rows = new ArrayList<String>();
        for (StarredCardsDB starred : myDbHelper.getAllStarredCards()) {
            // A starred id with no flashcard row makes getFlashCard throw.
            FlashCardsDB card = myDbHelper.getFlashCard(starred.get_flashcards_table_id());
            rows.add(card.getQuestion() + "\nAnswer: " + card.getAnswer());
        }
        ListView listView = findViewById(R.id.postListView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myDbHelper.close();
    }
}
