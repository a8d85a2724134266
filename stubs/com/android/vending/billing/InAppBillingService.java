// A plain stand-in for the store's in-app billing service (com.android.vending), not the real
// one: it answers as for an unpaid user (billing supported for "inapp", nothing owned) and hands
// out a buy intent for the store's purchase screen, which is not rebuilt here.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public final class InAppBillingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // 3: billing unavailable
                return "inapp".equals(type) ? 0 : 3;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0,
                        new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending"),
                        PendingIntent.FLAG_IMMUTABLE));
                return answer;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                return answer;
            }
        };
    }
}
