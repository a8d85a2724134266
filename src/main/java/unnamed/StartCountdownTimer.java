package unnamed;

import android.os.CountDownTimer;

import com.quatano.FragmentQuiz;

import java.util.ArrayList;

/**
 * Counts down before the game: each second keeps the time left on the quiz, so a countdown cut
 * short by onPause goes on from there, and the last four seconds read 3, 2, 1, GO!.
 */
public final class StartCountdownTimer extends CountDownTimer {

    final FragmentQuiz quiz;

    public StartCountdownTimer(FragmentQuiz quiz, long millis) {
        super(millis, 1000);
        this.quiz = quiz;
    }

    @Override
    public final void onTick(long millisLeft) {
        FragmentQuiz.setTimerDuration(quiz, millisLeft);
        ArrayList<String> labels = FragmentQuiz.getCountdownLabels(quiz);
        int index = (int) ((millisLeft - 1) / 1000);
        if (index < labels.size()) {
            quiz.countdownText.setText(labels.get(index));
            // Key 3 is the count sound.
            quiz.playSound(3);
        }
    }

    @Override
    public final void onFinish() {
        FragmentQuiz.markTimerFinished(quiz);
        quiz.resetGame();
    }
}
