package unnamed;

/**
 * Holds the state that ResetRunnable puts back to 0.
 */
final class ActivityTimer {

    int state;

    final void setState(int state) {
        this.state = state;
    }
}
