/*
 * Drives the app end to end under Robolectric, starting from MainMenuScreen. tap clicks a view and
 * builds the activity its intent names, openSet clicks a list row, and tapChoice clicks a right or
 * wrong choice. AsyncTask work started by the menu is held on a paused executor, so each test
 * decides when finishSetup lets the database copy finish. The assertions depend on the bundled
 * database: three sets, the first with four questions.
 */
package com.rallalio.Canadri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Each job run from MainMenuScreen, following the intents that the app starts. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final PausedExecutorService background = new PausedExecutorService();
    private MainMenuScreen menu;

    @Before
    public void startMenu() {
        // Must run before the menu is built, so that its AsyncTask is queued on the paused
        // executor instead of starting at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
        menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
    }

    private void finishSetup() {
        // Runs the queued background work, then idles the main looper so the results posted back
        // to the menu are delivered.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and opens the screen that the tap started. */
    private static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return open(from);
    }

    private static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds whichever class the started intent names; it throws if the click started nothing.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Activity openSet(Activity list, int row) throws Exception {
        ListView sets = list.findViewById(R.id.postListView);
        // A null view is passed, and the list's item listener gets the row as both position and
        // id.
        sets.performItemClick(null, row, row);
        return open(list);
    }

    private static void tapChoice(Activity quiz, String answer, boolean right) {
        for (int id : new int[]{R.id.choice_a, R.id.choice_b, R.id.choice_c, R.id.choice_d}) {
            // With right true it clicks the choice whose text equals answer, otherwise the first
            // choice that differs; if none fits, nothing is clicked.
            if (text(quiz, id).equals(answer) == right) {
                quiz.findViewById(id).performClick();
                return;
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tapBeforeSetupShowsWaitThenOpensScreen() throws Exception {
        menu.findViewById(R.id.test_36).performClick();
        assertEquals("Please wait a few more seconds. App is still setting up now.", ShadowToast.getTextOfLatestToast());
        // The early tap starts no screen.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        finishSetup();
        assertTrue(menu.getDatabasePath("canadri.db").exists());
        assertTrue(tap(menu, R.id.starred) instanceof StarredCards);
    }

    @Test
    public void helpShowsDialog() {
        menu.findViewById(R.id.help).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listShowsEverySetAndOpensItInItsMode() throws Exception {
        finishSetup();
        Activity list = tap(menu, R.id.all_answers);
        ListView sets = list.findViewById(R.id.postListView);
        // The bundled database holds three sets, and row 1 is set number 2.
        assertEquals(3, sets.getAdapter().getCount());
        TextView row = sets.getAdapter().getView(1, null, sets).findViewById(android.R.id.text1);
        assertEquals("2. Government", row.getText().toString());

        sets.performItemClick(null, 1, 1);
        Intent quiz = shadowOf(list).getNextStartedActivity();
        assertEquals(DMVActivity.class.getName(), quiz.getComponent().getClassName());
        // Sets opened from all_answers run in CRAMMING.
        assertEquals("CRAMMING", quiz.getStringExtra("TESTMODE"));
        assertEquals("Government", quiz.getStringExtra("TESTSET"));
        assertEquals("2", quiz.getStringExtra("TESTSETNUMBER"));
    }

    @Test
    public void testScoresEachFirstTapAndListShowsScore() throws Exception {
        finishSetup();
        Activity quiz = openSet(tap(menu, R.id.test_36), 0);
        // Row 0 of the TEST list is Geography, set number 1.
        assertEquals("Geography", quiz.getTitle().toString());
        // A second helper on the same file reads the answers without going through the quiz.
        DatabaseHelper db = new DatabaseHelper(quiz);
        db.openDataBase();
        List<FlashCardsDB> set = db.getFlashCards("1");
        for (int q = 0; q < set.size(); q++) {
            String shown = text(quiz, R.id.question);
            // The quiz is shuffled, so the shown text, for example "3. " plus a question, is
            // matched to its card by suffix.
            String answer = set.stream().filter(c -> shown.endsWith(c.getQuestion())).findFirst().get().getAnswer();
            // The first two are answered right; the others wrong, then right, which must not count.
            tapChoice(quiz, answer, q < 2);
            tapChoice(quiz, answer, true);
            quiz.findViewById(R.id.next).performClick();
        }
        // Two right answers out of four: 2 * 100 / 4 = 50.
        assertEquals("Score: 2 of 4 (50%)", text(quiz, R.id.result));

        // Reopening the TEST list rereads the saved row, which CustomAdapter shows as total 2 and
        // percent 50.
        ListView sets = tap(menu, R.id.test_36).findViewById(R.id.postListView);
        TextView row = sets.getAdapter().getView(0, null, sets).findViewById(android.R.id.text2);
        assertEquals("Last score: 2 (50%)", row.getText().toString());
    }

    @Test
    public void crammingShowsAnswersInOrder() throws Exception {
        finishSetup();
        Activity quiz = openSet(tap(menu, R.id.all_answers), 2);
        // CRAMMING keeps _id order, so the first card of set 3 comes first with its answer already
        // shown.
        assertEquals("1. In what year did Confederation take place?", text(quiz, R.id.question));
        assertEquals("Answer: 1867", text(quiz, R.id.result));
        // answered is already true in CRAMMING, so this tap leaves the result text alone.
        quiz.findViewById(R.id.choice_a).performClick();
        quiz.findViewById(R.id.next).performClick();
        assertEquals("Answer: John A. Macdonald", text(quiz, R.id.result));
    }

    @Test
    public void starredQuestionIsListedOnce() throws Exception {
        finishSetup();
        Activity quiz = openSet(tap(menu, R.id.all_answers), 0);
        quiz.findViewById(R.id.star).performClick();
        // A second star on the same card must not add a row.
        quiz.findViewById(R.id.star).performClick();

        ListView starred = tap(menu, R.id.starred).findViewById(R.id.postListView);
        assertEquals(1, starred.getAdapter().getCount());
        assertEquals("What is the capital of Canada?\nAnswer: Ottawa", starred.getAdapter().getItem(0));
    }
}
