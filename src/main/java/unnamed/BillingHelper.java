/*
 * Binds to the store's billing service and checks that in-app billing, and then subscriptions, are
 * supported. After that it serves two paths: queryInventory pages through owned in-app purchases,
 * and handleActivityResult turns the result of a purchase screen into an IabResult and a Purchase
 * for purchaseListener. Both paths pass each purchase's JSON and signature to verify, which checks
 * them against the public key given at construction. flagStartAsync and flagEndAsync allow one
 * asynchronous operation at a time. Codes are store codes or negative local ones, which
 * describeResponse turns into text.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the store's in-app billing service (version 3): setup, owned purchases and the result
 * of a purchase flow. Every purchase must carry a signature that verifies against the public key.
 */
public final class BillingHelper {

    /**
     * Used for binding, for unbinding and for the package name sent with every service call.
     */
    public Context context;
    /**
     * Set from the binder in onServiceConnected and nulled in onServiceDisconnected, so calls made
     * while disconnected find null.
     */
    public IInAppBillingService billingService;
    /**
     * Asked about only after in-app billing answered 0; otherwise it stays false.
     */
    public boolean subscriptionsSupported;
    // -1 until a purchase flow sets it, so no other activity result is taken for a purchase
    public int requestCode = -1;
    /**
     * Called once for each activity result whose request code matches, so it must be set before a
     * purchase flow returns.
     */
    public OnIabPurchaseFinishedListener purchaseListener;
    public String itemType;

    /**
     * Base64 X.509 key; verify decodes it on every call and treats an empty string as no key.
     */
    private final String publicKey;
    private ServiceConnection connection;
    private boolean bound;
    /**
     * True only after the in-app check answered 0 with no remote failure; checkSetupDone relies on
     * it.
     */
    private boolean setupDone;
    /**
     * Name of the running asynchronous operation, null when none; only the synchronized flag
     * methods touch it.
     */
    private String asyncOperation;

    /**
     * Thrown by queryInventory when the store answers with a non-zero response code.
     */
    static final class ResponseException extends Exception {

        /**
         * The store or local code, kept so QueryInventoryTask can report it in its IabResult; the
         * message is its describeResponse text, e.g. 7 gives "7:Item already owned".
         */
        final int response;

        ResponseException(int response) {
            super(describeResponse(response));
            this.response = response;
        }
    }

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.publicKey = base64PublicKey;
    }

    /**
     * Binding is asynchronous: the listener hears the outcome later from onServiceConnected, or at
     * once with code 3 when bindService refuses. Calls made before that find billingService null.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                String packageName = context.getPackageName();
                int response;
                billingService = IInAppBillingService.Stub.asInterface(service);
                try {
                    // API version 3 for in-app items; subscriptions are asked about only when this
                    // answers 0.
                    response = billingService.isBillingSupported(3, packageName, "inapp");
                    if (response == 0) {
                        subscriptionsSupported = billingService.isBillingSupported(3, packageName, "subs") == 0;
                    }
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(-1001, "Remote exception while setting up in-app billing."));
                    return;
                }
                if (response != 0) {
                    listener.onIabSetupFinished(new IabResult(response, "Billing v3 is not supported."));
                    return;
                }
                // Set before the listener runs, so the listener may start queries from its
                // callback.
                setupDone = true;
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }
        };

        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // bound records whether there is a connection for dispose to undo.
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }
    }

    /**
     * Unbinds only once; a second call, or a call after a refused bind, does nothing.
     */
    public void dispose() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

    /**
     * Logs, then throws IllegalStateException naming the operation, whenever setup has not
     * succeeded.
     */
    public void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Billing is not set up; cannot run " + operation);
            throw new IllegalStateException("Billing is not set up; cannot run " + operation);
        }
    }

    /**
     * Throws IllegalStateException naming both operations when another is in progress, so each
     * start needs a flagEndAsync before the next start.
     */
    public synchronized void flagStartAsync(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException("Cannot start " + operation + " while " + asyncOperation + " is in progress");
        }
        asyncOperation = operation;
        logDebug("Starting async operation: " + operation);
    }

    /**
     * Clears without checking, so a call with nothing in progress only logs null.
     */
    public synchronized void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = null;
    }

    /**
     * Owned "inapp" purchases, page by page; a purchase whose signature does not verify is left
     * out.
     */
    @SuppressWarnings("unchecked")
    public Inventory queryInventory() throws RemoteException, JSONException, ResponseException {
        // Each getPurchases page carries a continuation token: the loop sends null first, then
        // each returned token, and stops once the token is null or empty.
        Inventory inventory = new Inventory();
        String token = null;
        do {
            Bundle owned = billingService.getPurchases(3, context.getPackageName(), "inapp", token);
            int response = getResponseCode(owned);
            if (response != 0) {
                logError("getPurchases failed: " + describeResponse(response));
                throw new ResponseException(response);
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Signature i belongs to data i, so both lists must exist and be the same length;
            // otherwise the query fails with -1002.
            if (dataList == null || signatureList == null || dataList.size() != signatureList.size()) {
                logError("getPurchases answered without matching purchase and signature lists");
                throw new ResponseException(-1002);
            }
            for (int i = 0; i < dataList.size(); i++) {
                if (verify(dataList.get(i), signatureList.get(i))) {
                    // Parsing may throw JSONException, which aborts the whole query; a later entry
                    // with the same SKU overwrites the earlier one.
                    Purchase purchase = new Purchase(dataList.get(i));
                    inventory.purchases.put(purchase.sku, purchase);
                } else {
                    logDebug("Purchase signature does not verify, left out: " + dataList.get(i));
                }
            }
            token = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(token));
        return inventory;
    }

    /**
     * Returns false without touching any state for other request codes, so callers can pass every
     * activity result through. A match ends the async operation before the result is judged, which
     * lets the listener start a new flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        flagEndAsync();

        IabResult result;
        Purchase purchase = null;
        // Checks run in this order: canceled gives -1005, any other non-OK code -1006, no Intent
        // -1002, a store error its own code, missing data or signature -1008, a failed signature
        // -1003 and bad JSON -1002. Only the last branch yields a Purchase.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(-1005, "User canceled the purchase.");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(-1006, "Unknown purchase result code: " + resultCode);
        } else if (data == null) {
            result = new IabResult(-1002, "Null data in purchase result.");
        } else {
            Bundle extras = data.getExtras();
            // With no extras the response counts as 0, so the decision falls to the data and
            // signature extras.
            int response = extras == null ? 0 : getResponseCode(extras);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (response != 0) {
                result = new IabResult(response, "Problem purchasing item.");
            } else if (purchaseData == null || signature == null) {
                result = new IabResult(-1008, "Purchase data or signature missing from the result.");
            } else if (!verify(purchaseData, signature)) {
                result = new IabResult(-1003, "Signature verification failed for the purchase.");
            } else {
                try {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(0, "Purchase successful.");
                } catch (JSONException e) {
                    result = new IabResult(-1002, "Failed to parse purchase data.");
                }
            }
        }
        if (result.isFailure()) {
            logError("Purchase failed: " + result);
        }
        // The listener hears every matched result, success or failure, and purchase stays null
        // unless it both verified and parsed.
        purchaseListener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * RESPONSE_CODE of a store answer; absent means 0 (OK).
     */
    @SuppressWarnings("deprecation")
    public int getResponseCode(Bundle bundle) {
        // The code may arrive as Integer or as Long, which is narrowed with intValue; any other
        // type gives -1002.
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        } else if (code instanceof Integer) {
            return (Integer) code;
        } else if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        logError("Unexpected type for RESPONSE_CODE: " + code.getClass().getName());
        return -1002;
    }

    /**
     * The number is kept in front of the text, so unknown codes stay visible: -1005 gives
     * "-1005:User canceled" and 42 gives "42:Unknown response".
     */
    public static String describeResponse(int code) {
        String text = switch (code) {
            case 0 -> "OK";
            case 1 -> "User canceled";
            case 2 -> "Service unavailable";
            case 3 -> "Billing unavailable";
            case 4 -> "Item unavailable";
            case 5 -> "Developer error";
            case 6 -> "Error";
            case 7 -> "Item already owned";
            case 8 -> "Item not owned";
            case -1001 -> "Remote exception";
            case -1002 -> "Bad response from the store";
            case -1003 -> "Purchase signature verification failed";
            case -1004 -> "Send intent failed";
            case -1005 -> "User canceled";
            case -1006 -> "Unknown purchase result";
            case -1008 -> "Purchase data missing";
            case -1009 -> "Subscriptions not available";
            default -> "Unknown response";
        };
        return code + ":" + text;
    }

    public void logDebug(String message) {
        Log.d("BillingHelper", message);
    }

    public void logError(String message) {
        Log.e("BillingHelper", message);
    }

    /**
     * SHA1withRSA check of the purchase data against the base64 X.509 public key. An empty or
     * undecodable key or signature verifies nothing.
     */
    private boolean verify(String purchaseData, String signature) {
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            logError("No public key or no signature; purchase not verified.");
            return false;
        }
        try {
            // The key is decoded and parsed afresh for every purchase, and the data is fed in as
            // UTF-8 bytes.
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            check.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return check.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | RuntimeException e) {
            logError("Signature check failed: " + e);
            return false;
        }
    }
}
