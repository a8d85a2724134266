/*
 * Ends games through ActivityManager's onButtonSelected and checks the finish screen's figures. It
 * also checks the top-three high scores stored per mode in the "sharedBunny" preferences, and the
 * Retry, Menu and Share buttons.
 */
package com.quatano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FragmentFinish: the results, the top three of each mode and the Retry, Menu and Share buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {

    /**
     * Ads are removed, so the ads-free layout is used.
     */
    ActivityManager manager = Host.startManager(true).get();
    SharedPreferences prefs = manager.getSharedPreferences("sharedBunny", Context.MODE_PRIVATE);

    /** Ends a game as FragmentQuiz does, handing its results to the activity. */
    void finish(int score, int questions, boolean survival) {
        // The keys are those the finish screen reads; time is fixed at 125 seconds, the streak at
        // 4 and the correct answers at 7.
        Bundle results = new Bundle();
        results.putInt("totalScore", score);
        results.putInt("totalTime", 125);
        results.putInt("hiStreak", 4);
        results.putInt("numCorrect", 7);
        results.putInt("numQuestions", questions);
        results.putBoolean("survival", survival);
        View panel = new View(manager);
        // The panel's id routes the call the way the quiz's own hand-off would.
        panel.setId(R.id.viewQuestion);
        manager.onButtonSelected(panel, results);
        Host.idle();
    }

    String text(int id) {
        return ((TextView) manager.findViewById(id)).getText().toString();
    }

    boolean star() {
        return manager.findViewById(R.id.imgStar).getVisibility() == View.VISIBLE;
    }

    @Test
    public void resultsShowAndTheButtonsWork() {
        Host.click(manager, R.id.btnPlay);
        finish(1234, 10, false);
        // 125 s shows as 2 minutes and 5 seconds, and 7 of 10 correct shows as 70.00%.
        assertEquals("2:5s", text(R.id.txtTimeDisplay));
        assertEquals("4", text(R.id.txtStreakDisplay));
        assertEquals("7", text(R.id.txtCorrectDisplay));
        assertEquals("70.00%", text(R.id.txtPercentDisplay));
        assertEquals("1234", text(R.id.txtScoreDisplay));
        assertEquals("1234", text(R.id.txtHiScoreDisplay));
        assertTrue(star());
        // Ten-question games save under the "ten" keys, and slot 1 holds the best score.
        assertEquals(1234, prefs.getInt("ten1", 0));

        Host.click(manager, R.id.btnShare);
        Intent chooser = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("beat my score of 1234"));

        Host.click(manager, R.id.btnRetry);
        FragmentQuiz retry = (FragmentQuiz) Host.frame(manager);
        assertEquals(10, retry.getArguments().getInt("numQuestions"));

        // Retry opened a new quiz, so a game ends again here before Menu can be tapped.
        finish(10, 10, false);
        Host.click(manager, R.id.btnMenu);
        assertTrue(Host.frame(manager) instanceof FragmentMain);
    }

    @Test
    public void topThreeInsertShiftAndTies() {
        // Stars mark a new best only: 50 and 90 earn one, but the tie at 90 does not. After seven
        // twenty-question games the top three are 90, 90 and 70, since a tie takes its own slot
        // and pushes the rest down. The ten-question keys stay unset.
        int[] scores = {50, 90, 70, 70, 90, 10, 0};
        boolean[] stars = {true, true, false, false, false, false, false};
        for (int i = 0; i < scores.length; i++) {
            finish(scores[i], 20, false);
            assertEquals("game " + i, stars[i], star());
            assertEquals("90".equals(text(R.id.txtHiScoreDisplay)), i > 0);
        }
        assertEquals(90, prefs.getInt("twenty1", 0));
        assertEquals(90, prefs.getInt("twenty2", 0));
        assertEquals(70, prefs.getInt("twenty3", 0));
        assertEquals(0, prefs.getInt("ten1", 0));
    }

    @Test
    public void modesKeepTheirOwnKeysAndRetryTheirCount() {
        // Each pair is a question count and a survival flag. Survival saves under "survival" and
        // retries with -1, and fifty saves under "fifty" and retries with 50. Both 38 and 7 fall
        // into "all" and retry with 0. Scores rise by one each game, so each new one takes slot 1.
        int[][] games = {{3, 1}, {50, 0}, {38, 0}, {7, 0}};
        String[] keys = {"survival1", "fifty1", "all1", "all1"};
        int[] retries = {-1, 50, 0, 0};
        for (int i = 0; i < games.length; i++) {
            finish(100 + i, games[i][0], games[i][1] == 1);
            assertEquals(100 + i, prefs.getInt(keys[i], 0));
            Host.click(manager, R.id.btnRetry);
            assertEquals(retries[i], ((FragmentQuiz) Host.frame(manager)).getArguments().getInt("numQuestions"));
        }
    }
}
