/*
 * Builds a BillingHelper on the test application with an empty key string, sets its requestCode,
 * purchaseListener or billingService fields directly, and calls handleActivityResult,
 * queryInventory and the async-flag methods. result() starts an operation before each call.
 * Because the next call would throw if that operation were still open, the run of result() calls
 * also shows that handleActivityResult ends the operation on every path it takes. Each listener
 * call records its response code and purchase.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BillingHelper's purchase results, its refusal of purchases whose signature does not verify, and
 * its one-operation rule. The key is the program's: its pieces are empty.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    /**
     * Purchase JSON for remove_ads. It has no signature unless a test adds one.
     */
    static final String DATA = "{\"productId\":\"remove_ads\"}";

    final BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), "");
    final List<Integer> responses = new ArrayList<>();
    final List<Purchase> purchases = new ArrayList<>();

    /**
     * 12434 is the requestCode set by the test, so the helper claims the result and returns true.
     * The last recorded response is that call's outcome.
     */
    int result(int resultCode, Intent data) {
        helper.flagStartAsync("launchPurchaseFlow");
        assertTrue(helper.handleActivityResult(12434, resultCode, data));
        return responses.get(responses.size() - 1);
    }

    @Test
    public void purchaseResultsReachTheListener() {
        helper.requestCode = 12434;
        helper.purchaseListener = (result, purchase) -> {
            responses.add(result.response);
            purchases.add(purchase);
        };
        // Request code 1 is not the helper's own, so it returns false and the listener is not
        // called.
        assertFalse(helper.handleActivityResult(1, Activity.RESULT_OK, new Intent()));
        // Outcomes by case: -1005 when cancelled, -1002 for OK without data, the store's own code
        // 7 when RESPONSE_CODE is given, -1008 for purchase data with no signature, and -1006 for
        // any other result code, such as 5.
        assertEquals(-1005, result(Activity.RESULT_CANCELED, null));
        assertEquals(-1002, result(Activity.RESULT_OK, null));
        assertEquals(7, result(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7)));
        assertEquals(-1008, result(Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", DATA)));
        assertEquals(-1006, result(5, new Intent()));
        // A signed purchase that does not verify is refused.
        assertEquals(-1003, result(Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", DATA)
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl")));
        // Six outcomes are recorded, each with a null purchase: none of these paths hands a
        // Purchase to the listener.
        assertEquals(Arrays.asList(null, null, null, null, null, null), purchases);
    }

    @Test
    public void inventoryLeavesOutPurchasesThatDoNotVerify() throws Exception {
        // getPurchases answers with one remove_ads purchase carrying a signature that does not
        // verify. The other two calls give 0 and null.
        helper.billingService = new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                return null;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle owned = new Bundle();
                owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(DATA)));
                owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList("c2lnbmF0dXJl")));
                return owned;
            }
        };
        // The unverified purchase is left out, so nothing is stored under remove_ads.
        assertNull(helper.queryInventory().purchases.get("remove_ads"));
    }

    @Test
    public void operationsWaitForSetupAndRunOneAtATime() {
        assertThrows(IllegalStateException.class, () -> helper.checkSetupDone("queryInventory"));
        helper.flagStartAsync("refresh inventory");
        // A second start while one operation is open throws. flagEndAsync frees it for the next
        // start.
        assertThrows(IllegalStateException.class, () -> helper.flagStartAsync("launchPurchaseFlow"));
        helper.flagEndAsync();
        helper.flagStartAsync("launchPurchaseFlow");
    }
}
