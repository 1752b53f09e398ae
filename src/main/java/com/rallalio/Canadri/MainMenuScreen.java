/*
 * Runs the app's main menu. It starts a background task that prepares the question database, loads
 * a banner and an interstitial ad, and wires three navigation buttons and a help button. Each
 * navigation button follows the same pattern. If isDBReady is set, it opens a list screen with a
 * TESTMODE extra and the myStateIs value; otherwise it shows waitMsg as a toast. Either way it
 * then shows the interstitial if that ad has loaded. isDBReady is set to true only in the task's
 * onPostExecute, so navigation works only after onCreate has started the task and the task has
 * finished.
 */
package com.rallalio.Canadri;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MainMenuScreen extends Activity {
    /**
     * Starts false and is flipped by the database task once it completes; every navigation handler
     * reads it before leaving this screen.
     */
    private Boolean isDBReady = false;
    String myState;
    /**
     * Requested once in onCreate; the handlers call show only after isLoaded reports true, so a
     * tap before the ad arrives shows nothing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Toast text for a tap that comes before the database task has finished.
     */
    private String waitMsg = "Please wait a few more seconds. App is still setting up now.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_menu);

        // The Mobile Ads SDK is initialized here, before any ad object below is created or asked
        // to load.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loading starts now so the ad has the most time to arrive before the first button tap.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // open and create database in the background thread.
        DatabaseSetupAsyncTask myTask = new DatabaseSetupAsyncTask(this);
        // execute returns at once, so the buttons below are wired while the database work is still
        // running; that is why each handler checks isDBReady.
        myTask.execute();

        Button testButton = findViewById(R.id.test_36);
            testButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // TEST and CRAMMING open the same list screen and differ only in the TESTMODE
                // extra, which the list passes on to the question screen.
                if (isDBReady) {
                    Intent intent = new Intent(
                            MainMenuScreen.this,
                            MultipleTestList.class);
                    // Passing some data to a new page.
                    intent.putExtra("TESTMODE","TEST");
                    intent.putExtra("myStateIs", myState);
                    startActivity(intent);
                } else {
                    Toast.makeText(
                            MainMenuScreen.this,
                            waitMsg,
                            Toast.LENGTH_SHORT).show();
                }

                // This check sits outside the readiness branch, so the interstitial can appear
                // after a navigation or after the wait toast.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

        });

        Button crammingButton = findViewById(R.id.all_answers);
        crammingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same flow as the test button, with CRAMMING as the mode.
                if (isDBReady) {
                    Intent intent = new Intent(
                            MainMenuScreen.this,
                            MultipleTestList.class);
                    // Passing some data to a new page.
                    intent.putExtra("TESTMODE", "CRAMMING");
                    intent.putExtra("myStateIs", myState);
                    startActivity(intent);
                } else {
                    Toast.makeText(
                            MainMenuScreen.this,
                            waitMsg,
                            Toast.LENGTH_SHORT).show();
                }

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

        });

        Button starredButton = findViewById(R.id.starred);
        starredButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starred questions use a separate screen, which receives ALL as its mode.
                if (isDBReady) {
                    Intent intent = new Intent(
                            MainMenuScreen.this,
                            StarredCards.class);
                    // Passing some data to a new page.
                    intent.putExtra("TESTMODE", "ALL");
                    intent.putExtra("myStateIs", myState);
                    startActivity(intent);
                } else {
                    Toast.makeText(
                            MainMenuScreen.this,
                            waitMsg,
                            Toast.LENGTH_SHORT).show();
                }

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        Button helpButton = findViewById(R.id.help);
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showMessage("Help",
                        "TEST - This contains 22 sets of questions for provinces. The question sets will reshuffle every time.\n\nSTARRED - When you click on the star in the TEST or CRAMMING mode, the question will be saved here.\n\n" +
                        "CRAMMING - All available multiple-choice questions and answers are revealed help you quickly familiarize with the questions and answers.\n\n");
            }
        });
        // The banner gets its own request and does not depend on database readiness.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds a cancelable dialog. The OK handler is empty because an AlertDialog button already
     * dismisses the dialog when tapped.
     */
    public void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    /**
     * The task is a static nested class and holds the activity only through a WeakReference, so a
     * running task does not keep a destroyed menu screen in memory.
     */
    private static class DatabaseSetupAsyncTask extends AsyncTask<Void, Integer, Boolean> {

        private WeakReference<MainMenuScreen> activityWeakReference;

        DatabaseSetupAsyncTask(final MainMenuScreen context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final MainMenuScreen activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing() ) {
                return;
            }

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Returns false early when the activity has been collected or is finishing, since
            // DatabaseHelper needs a live context.
            MainMenuScreen threadActivity = activityWeakReference.get();
            if (threadActivity == null || threadActivity.isFinishing() ) {
                return false;
            }

            DatabaseHelper myDbHelper = new DatabaseHelper(threadActivity);
            try {
                // An IOException from createDataBase is rethrown as an Error, which is unchecked,
                // so it leaves doInBackground and no result is returned.
                myDbHelper.createDataBase(); // create databases
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            final MainMenuScreen activity = activityWeakReference.get();
            // onPostExecute runs on the main thread after doInBackground, so the screen may have
            // closed meanwhile; this check stops the flag from being written on a finishing
            // activity.
            if (activity == null || activity.isFinishing() ) {
                return;
            }

            // aBoolean is not read here; doInBackground returns false only when the activity is
            // gone or finishing, and that case is tested again just above.
            activity.isDBReady = true;
        }
    }
}
