// Stands in for the Play Store's in-app billing service (com.android.vending.billing.IInAppBillingService).
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * There is no Play Store here: the service answers that billing is supported, that the user owns nothing, and
 * that every purchase is cancelled by the user. Only a test may set testPayNextPurchase: the next purchase then
 * succeeds, Google Play's record on the server stand-in notes it, and it stays owned until it is consumed.
 */
public final class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    /** Test hook only: nothing in the app sets it. */
    public static volatile boolean testPayNextPurchase;

    /** Owned, not yet consumed purchases: {item type, purchase token, purchase data JSON}. */
    private static final List<String[]> owned = new ArrayList<>();

    private InAppBillingService() {
    }

    public static int isBillingSupported(String packageName, String itemType) {
        return RESULT_OK;
    }

    /** The purchase data (JSON) of the items of this type the user owns. */
    public static synchronized List<String> getPurchases(String packageName, String itemType) {
        List<String> list = new ArrayList<>();
        for (String[] purchase : owned) {
            if (purchase[0].equals(itemType)) {
                list.add(purchase[2]);
            }
        }
        return list;
    }

    /** Buys one item: the purchase data (JSON) when paid, null when the user cancelled. */
    public static synchronized String buy(String packageName, String sku, String itemType, String developerPayload) {
        if (!testPayNextPurchase) {
            return null;
        }
        testPayNextPurchase = false;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("packageName", packageName);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("developerPayload", developerPayload);
            String token = UUID.randomUUID().toString();
            json.put("purchaseToken", token);
            owned.add(new String[]{itemType, token, json.toString()});
            stubserver.StubServer.playPurchase(json.toString());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uses up a bought item, so that it can be bought again. */
    public static synchronized int consumePurchase(String packageName, String purchaseToken) {
        for (Iterator<String[]> it = owned.iterator(); it.hasNext(); ) {
            if (it.next()[1].equals(purchaseToken)) {
                it.remove();
            }
        }
        return RESULT_OK;
    }
}
