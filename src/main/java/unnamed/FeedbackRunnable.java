package unnamed;

import com.quatano.FragmentQuiz;

/**
 * Run 250 ms after an answer, as the panel flips: shows the answered question's explanation.
 */
public final class FeedbackRunnable implements Runnable {

    final FragmentQuiz quiz;

    public FeedbackRunnable(FragmentQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public final void run() {
        quiz.questionText.setText(FragmentQuiz.getExplanation(quiz));
    }
}
