/*
 * Runs queryInventory on whatever thread executes it and turns each checked failure into an
 * IabResult code. It ends the helper's async operation, then posts the outcome so the listener
 * runs on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import org.json.JSONException;

/**
 * Queries the inventory off the main thread, ends the helper's asynchronous operation and posts
 * the result back through the handler.
 */
public final class QueryInventoryTask implements Runnable {

    final BillingHelper helper;
    final Handler handler;
    final OnQueryInventoryFinishedListener listener;

    public QueryInventoryTask(BillingHelper helper, Handler handler, OnQueryInventoryFinishedListener listener) {
        this.helper = helper;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Starts as success and is replaced by whichever catch fires; inventory stays null on any
        // failure.
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        Inventory inventory = null;
        try {
            inventory = helper.queryInventory();
        } catch (BillingHelper.ResponseException e) {
            // Keeps the store's code, e.g. 6, or -1002 for unpaired lists.
            result = new IabResult(e.response, "Error refreshing inventory (querying owned items).");
        } catch (RemoteException e) {
            result = new IabResult(-1001, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            result = new IabResult(-1002, "Error parsing JSON response while refreshing inventory.");
        }
        // The async flag is ended before posting, so the listener may start another operation.
        helper.flagEndAsync();

        // Copied into final locals so the lambda can capture them.
        final IabResult finalResult = result;
        final Inventory finalInventory = inventory;
        handler.post(() -> listener.onQueryInventoryFinished(finalResult, finalInventory));
    }
}
