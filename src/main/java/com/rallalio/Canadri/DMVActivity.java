/*
 * Runs a quiz over one question set whose mode, name and number arrive as the TESTMODE, TESTSET
 * and TESTSETNUMBER extras. onCreate loads the cards, shuffles them only for TEST and wires the
 * four choices, next and star; show then fills the card at index. The answered flag gates answer
 * so that only the first tap on a card can raise correct. next advances index and, after the last
 * TEST card, saves the score through DatabaseHelper.updateScore.
 */
package com.rallalio.Canadri;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

/**
 * One question set, a question at a time. TEST reshuffles the set, scores each first tap and saves
 * the result after the last question; CRAMMING shows each answer in the set's order.
 */
public class DMVActivity extends Activity {

    private DatabaseHelper myDbHelper;
    private List<FlashCardsDB> cards;
    private String testSetNumber;
    private boolean testMode;
    /**
     * True once the current card can no longer be scored; show resets it for each card, and the
     * final score screen sets it for good.
     */
    private boolean answered;
    private int index;
    private int correct;
    private TextView question;
    private TextView result;
    private final Button[] choices = new Button[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmv_activity);

        Intent currentIntent = getIntent();
        // Any other value, including a missing extra, gives CRAMMING behaviour.
        testMode = "TEST".equals(currentIntent.getStringExtra("TESTMODE"));
        testSetNumber = currentIntent.getStringExtra("TESTSETNUMBER");
        setTitle(currentIntent.getStringExtra("TESTSET"));

        myDbHelper = new DatabaseHelper(this);
        myDbHelper.openDataBase();
        cards = myDbHelper.getFlashCards(testSetNumber);
        if (testMode) {
            Collections.shuffle(cards);
        }

        question = findViewById(R.id.question);
        result = findViewById(R.id.result);
        int[] ids = {R.id.choice_a, R.id.choice_b, R.id.choice_c, R.id.choice_d};
        for (int i = 0; i < ids.length; i++) {
            choices[i] = findViewById(ids[i]);
            // Each button passes its own label, so scoring compares displayed text with the stored
            // answer.
            choices[i].setOnClickListener(v -> answer(((Button) v).getText().toString()));
        }
        findViewById(R.id.next).setOnClickListener(v -> next());
        findViewById(R.id.star).setOnClickListener(v -> {
            myDbHelper.addStarredCard(new StarredCardsDB(cards.get(index).getID()));
            Toast.makeText(this, "Starred", Toast.LENGTH_SHORT).show();
        });
        // Needs at least one card, since show reads cards.get(0).
        show();
    }

    private void show() {
        FlashCardsDB card = cards.get(index);
        question.setText((index + 1) + ". " + card.getQuestion());
        for (int i = 0; i < choices.length; i++) {
            choices[i].setText(card.getChoices()[i]);
        }
        // In CRAMMING the answer is shown at once and taps are not scored.
        answered = !testMode;
        result.setText(testMode ? "" : "Answer: " + card.getAnswer());
    }

    private void answer(String choice) {
        if (answered) {
            return;
        }
        answered = true;
        String answer = cards.get(index).getAnswer();
        if (choice.equals(answer)) {
            correct++;
            result.setText("Right!");
        } else {
            result.setText("Wrong. The answer is: " + answer);
        }
    }

    private void next() {
        // At the last card in CRAMMING the tap does nothing.
        if (index + 1 < cards.size()) {
            index++;
            show();
        } else if (testMode) {
            // Stops further taps on the last card, which stays on screen, from changing correct
            // after it is saved.
            answered = true;
            // Integer division rounds down: 2 of 4 gives 50, 2 of 3 gives 66.
            int percent = correct * 100 / cards.size();
            myDbHelper.updateScore(testSetNumber, correct, percent);
            result.setText("Score: " + correct + " of " + cards.size() + " (" + percent + "%)");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myDbHelper.close();
    }
}
