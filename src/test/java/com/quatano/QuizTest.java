/*
 * Drives FragmentQuiz inside ActivityManager by clicking the play button and then a mode button,
 * and reads the screen back through view ids and Robolectric shadows. The helpers work together:
 * row() finds the question bank's row for the question on screen, answer() picks a right or wrong
 * button by comparing its text with that row's right answer, and answerAndTap() answers and then
 * taps the question view to move on. answerAfter() rewrites the quiz's questionStartTime to score
 * a slow answer without waiting. startQuiz must run first, because every helper reads the manager
 * and quiz fields it sets.
 */
package com.quatano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * FragmentQuiz as the player meets it: countdown, questions, answers, survival's lives, scoring
 * and the game's end.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The four answer buttons, in the order answer() searches them, so the first matching button
     * in this order is the one returned.
     */
    static final int[] ANSWERS = {R.id.btnAnswer1, R.id.btnAnswer2, R.id.btnAnswer3, R.id.btnAnswer4};

    /**
     * Set by startQuiz, and read by every helper below.
     */
    ActivityController<ActivityManager> controller;
    ActivityManager manager;
    FragmentQuiz quiz;

    /**
     * adsRemoved goes to Host.startManager; mode is the id of the mode button clicked after
     * btnPlay, such as R.id.btnTen or R.id.btnSurvival. The cast fails if the frame then holds any
     * other fragment.
     */
    void startQuiz(boolean adsRemoved, int mode) {
        controller = Host.startManager(adsRemoved);
        manager = controller.get();
        Host.click(manager, R.id.btnPlay);
        Host.click(manager, mode);
        quiz = (FragmentQuiz) Host.frame(manager);
    }

    /** The question bank's row of the question on screen. */
    String[] row() {
        String question = text(R.id.txtQuestion);
        // Matches on column 0, the question text, and returns the first row that matches.
        for (String[] row : (String[][]) ReflectionHelpers.getField(quiz, "questionBank")) {
            if (row[0].equals(question)) {
                return row;
            }
        }
        throw new AssertionError("not in the bank: " + question);
    }

    /**
     * Column 1 of the bank row is the right answer.
     */
    Button answer(boolean right) {
        return answer(right, row()[1]);
    }

    /**
     * Takes the right answer's text so that it can be used once the question text is no longer on
     * screen.
     */
    Button answer(boolean right, String rightAnswer) {
        for (int id : ANSWERS) {
            Button button = manager.findViewById(id);
            // With right true this returns the button showing the right answer; with right false
            // it returns the first of the four that shows anything else.
            if (rightAnswer.equals(button.getText().toString()) == right) {
                return button;
            }
        }
        throw new AssertionError("no such answer");
    }

    void answerAndTap(boolean right) {
        answer(right).performClick();
        // After 250 ms the explanation is showing (see the first test), and the tap on the
        // question view then moves to the next question.
        Host.advance(250);
        manager.findViewById(R.id.viewQuestion).performClick();
        Host.idle();
    }

    /** A right answer the given time after the question showed (the quiz times by the wall clock). */
    void answerAfter(long millis) {
        long shown = ReflectionHelpers.getField(quiz, "questionStartTime");
        // Moving the start time back by millis makes the answer count as given that long after the
        // question showed. For example, 10000 gives the 10 s case in scoreFollowsTimeAndStreak.
        ReflectionHelpers.setField(quiz, "questionStartTime", shown - millis);
        answerAndTap(true);
    }

    String text(int id) {
        return ((TextView) manager.findViewById(id)).getText().toString();
    }

    int resource(int id) {
        ImageView view = manager.findViewById(id);
        // getCreatedFromResId gives the resource id that the drawable was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void countdownThenQuestionsAnswersExplanationsAndTheNext() {
        startQuiz(true, R.id.btnTen);
        List<String> countdown = new ArrayList<>();
        // Each one-second step reads the countdown once.
        for (int second = 0; second < 4; second++) {
            Host.advance(1000);
            countdown.add(text(R.id.txtCountdown));
        }
        assertEquals(Arrays.asList("3", "2", "1", "GO!"), countdown);
        SoundPool sounds = ReflectionHelpers.getField(quiz, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.count_fx));
        // One more second after GO! brings up the first question. That makes five seconds in all,
        // which is the 5000 ms wait the other tests use.
        Host.advance(1000);

        assertEquals("1/10", text(R.id.txtNumQuestion));
        String[] row = row();
        List<String> shown = new ArrayList<>();
        for (int id : ANSWERS) {
            shown.add(text(id));
        }
        // The buttons show columns 1 to 4 in an order that is not fixed, so only membership is
        // checked.
        assertTrue(shown.containsAll(Arrays.asList(row[1], row[2], row[3], row[4])));

        Button right = answer(true);
        right.performClick();
        assertEquals("100", text(R.id.txtScore));
        assertEquals(R.drawable.ic_correct, resource(R.id.icCorrect));
        assertEquals(R.drawable.btn_correct, background(right));
        Host.advance(250);
        // 250 ms after the answer, the question area holds column 5 of the row, the explanation.
        assertEquals(row[5], text(R.id.txtQuestion));
        manager.findViewById(R.id.viewQuestion).performClick();
        assertEquals("2/10", text(R.id.txtNumQuestion));

        Button wrong = answer(false);
        // Read before the wrong click, while the question text on screen still matches the bank.
        String rightAnswer = row()[1];
        wrong.performClick();
        assertEquals(R.drawable.btn_wrong, background(wrong));
        assertEquals(R.drawable.btn_correct, background(answer(true, rightAnswer)));
        assertEquals("100", text(R.id.txtScore));
        // With no tap, the quiz reaches question 3 on its own within 10 s.
        Host.advance(10000);
        assertEquals("3/10", text(R.id.txtNumQuestion));
    }

    @Test
    public void survivalEndsOnTheThirdWrongAnswer() {
        startQuiz(true, R.id.btnSurvival);
        Host.advance(5000);
        assertEquals("1/50", text(R.id.txtNumQuestion));
        assertTrue(manager.findViewById(R.id.viewHeartContainer).isShown());
        answerAndTap(false);
        // The first wrong answer marks the third heart, so lives are spent starting from the last
        // heart.
        assertEquals(R.drawable.ic_wrong, resource(R.id.imgHeart3));
        answerAndTap(true);
        answerAndTap(false);
        // The answers so far are wrong, right, wrong. The next wrong answer is the third one.
        assertEquals("4/50", text(R.id.txtNumQuestion));
        answerAndTap(false);
        assertTrue(Host.frame(manager) instanceof FragmentFinish);
        assertEquals("1", text(R.id.txtCorrectDisplay));
        // One right answer out of four asked is shown as 25.00%, with two decimals.
        assertEquals("25.00%", text(R.id.txtPercentDisplay));
    }

    @Test
    public void scoreFollowsTimeAndStreak() {
        startQuiz(true, R.id.btnTwenty);
        Host.advance(5000);
        // Quick answers: full 100 points, times the streak from 3, capped at 10.
        int[] totals = {100, 200, 500, 900, 1400, 2000, 2700, 3500, 4400, 5400, 6400};
        // The step from one total to the next is the points for that answer: 100, 100, 300, 400 …
        // 1000, 1000. The 10th and 11th answers both earn 1000, which shows the cap of 10.
        for (int total : totals) {
            answerAndTap(true);
            assertEquals(String.valueOf(total), text(R.id.txtScore));
        }
        // After eleven right answers in a row the icon shows the capped streak of ten.
        assertEquals(R.drawable.ic_correct_ten, resource(R.id.icCorrect));
        // 10 s costs 30 points; past 30 s an answer earns the floor of 10.
        answerAfter(10000);
        // The 12th answer in the streak: (100 − 30) × 10 = 700, so 6400 + 700 = 7100.
        assertEquals("7100", text(R.id.txtScore));
        answerAfter(34000);
        // At 34 s the floor of 10 applies, times 10 for the streak, adding 100.
        assertEquals("7200", text(R.id.txtScore));
        answerAfter(40000);
        // 40 s also gives the floor, adding another 100.
        assertEquals("7300", text(R.id.txtScore));
        // A wrong answer ends the streak.
        answerAndTap(false);
        answerAndTap(true);
        answerAndTap(true);
        answerAndTap(true);
        // The streak starts again after the wrong answer: 100 + 100 + 300 = 500, so 7300 + 500 =
        // 7800.
        assertEquals("7800", text(R.id.txtScore));
        assertEquals(R.drawable.ic_correct_three, resource(R.id.icCorrect));
    }

    @Test
    public void aTapRightAfterAnAnswerKeepsTheNextQuestion() {
        startQuiz(true, R.id.btnTen);
        Host.advance(5000);
        answer(true).performClick();
        // A tap before the 250 ms have passed already moves to question 2.
        manager.findViewById(R.id.viewQuestion).performClick();
        String next = text(R.id.txtQuestion);
        Host.advance(250);
        assertEquals("2/10", text(R.id.txtNumQuestion));
        // The 250 ms step that follows must not replace or skip the question the tap brought up.
        assertEquals(next, text(R.id.txtQuestion));
    }

    /** A ten-question game, every answer right, up to its end. */
    void playTenRight(boolean adsRemoved) {
        startQuiz(adsRemoved, R.id.btnTen);
        Host.advance(5000);
        for (int i = 0; i < 10; i++) {
            answerAndTap(true);
        }
    }

    @Test
    public void gameEndShowsTheLoadedAdBeforeTheResults() {
        playTenRight(false);
        // With ads on, the quiz stays on screen after the last answer.
        assertTrue(Host.frame(manager) instanceof FragmentQuiz);
        // Pausing and stopping, then restarting and resuming around Host.closeAd, walks the
        // activity through the lifecycle that a covering ad activity would cause.
        controller.pause().stop();
        Host.closeAd(manager);
        controller.restart().resume();
        assertTrue(Host.frame(manager) instanceof FragmentFinish);
        assertEquals("10", text(R.id.txtCorrectDisplay));
    }

    @Test
    public void gameEndWithoutAnAdShowsTheResultsAtOnce() {
        playTenRight(true);
        // With ads removed, the results replace the quiz straight away.
        assertTrue(Host.frame(manager) instanceof FragmentFinish);
        assertEquals("10", text(R.id.txtCorrectDisplay));
    }
}
