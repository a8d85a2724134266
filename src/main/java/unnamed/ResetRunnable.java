/*
 * Runnable that sets the given timer activity's state to 0 when it runs.
 */
package unnamed;

final class ResetRunnable implements Runnable {

    final ActivityTimer host;

    ResetRunnable(ActivityTimer timer) {
        host = timer;
    }

    @Override
    public final void run() {
        host.setState(0);
    }
}
