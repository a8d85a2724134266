package unnamed;

import android.view.View;

import com.quatano.FragmentQuiz;

/**
 * Run 10 s after an answer: does what a tap on the question panel does.
 */
public final class QuestionTimeoutRunnable implements Runnable {

    final FragmentQuiz quiz;

    public QuestionTimeoutRunnable(FragmentQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public final void run() {
        FragmentQuiz.clearFlipPending(quiz);
        quiz.fastForwardIcon.setVisibility(View.INVISIBLE);
        quiz.nextQuestion();
    }
}
