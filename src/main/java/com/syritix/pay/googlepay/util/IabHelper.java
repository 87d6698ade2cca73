/*
 * Wraps InAppBillingService calls for one package: a support check at setup, buying, consuming and
 * listing owned purchases. Each operation calls the service synchronously on the caller's thread,
 * builds an IabResult, and posts the listener call to the main looper. startSetup must succeed
 * before any other operation, which otherwise throws IllegalStateException. dispose drops every
 * result not yet delivered.
 */
package com.syritix.pay.googlepay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Talks to the Play Store's in-app billing service: setup, the owned purchases, buying and consuming.
 * Every result reaches its listener later, on the main thread.
 */
public class IabHelper {

    /**
     * BILLING_RESPONSE_RESULT_OK is compared with service responses; the negative codes are ones
     * this class builds itself, alongside codes passed through from the service.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Another billing operation has not finished yet (operations here finish at once, so it is not thrown). */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final String packageName;
    /**
     * Bound to the main looper, so results reach listeners on the main thread whatever thread made
     * the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by a successful startSetup and cleared by dispose; every operation except
     * startSetup requires it.
     */
    private boolean setupDone;
    /**
     * Decided once during setup; without it subscription purchases fail and the inventory lists
     * in-app items only.
     */
    private boolean subscriptionsSupported;
    private boolean disposed;

    /** base64PublicKey checks purchase signatures on a device; the stand-in billing service here signs nothing. */
    public IabHelper(Context ctx, String base64PublicKey) {
        // Only the application context's package name is kept; each service call is made for it.
        this.packageName = ctx.getApplicationContext().getPackageName();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // A failed setup leaves setupDone false, so startSetup may be called again; a second call
        // after success throws.
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        int response = InAppBillingService.isBillingSupported(packageName, ITEM_TYPE_INAPP);
        IabResult result;
        if (response != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(response, "Error checking for billing support.");
        } else {
            setupDone = true;
            // Subscription support is probed only when in-app billing works.
            subscriptionsSupported = InAppBillingService.isBillingSupported(packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        }
        deliver(() -> listener.onIabSetupFinished(result));
    }

    /** Buys one item; the payload (here the server's pay id) comes back in the purchase. */
    public void launchPurchaseFlow(String sku, String itemType, String payload, final OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        IabResult result;
        Purchase purchase = null;
        // No service call is made when subscriptions are unsupported.
        if (ITEM_TYPE_SUBS.equals(itemType) && !subscriptionsSupported) {
            result = new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available.");
        } else {
            String data = InAppBillingService.buy(packageName, sku, itemType, payload);
            // The service returns null when no purchase happened, reported as a user cancel; on
            // any failure the listener gets a null purchase.
            if (data == null) {
                result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            } else {
                try {
                    purchase = new Purchase(itemType, data);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        final IabResult r = result;
        final Purchase p = purchase;
        deliver(() -> listener.onIabPurchaseFinished(r, p));
    }

    /** The purchases owned and not consumed yet, in-app items and subscriptions. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        Inventory inventory = new Inventory();
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        try {
            // In-app items are read before subscriptions; if parsing fails partway, purchases
            // added so far stay in the inventory, which is still delivered with the
            // IABHELPER_BAD_RESPONSE result.
            addPurchases(inventory, ITEM_TYPE_INAPP);
            if (subscriptionsSupported) {
                addPurchases(inventory, ITEM_TYPE_SUBS);
            }
        } catch (JSONException e) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        final IabResult r = result;
        deliver(() -> listener.onQueryInventoryFinished(r, inventory));
    }

    private void addPurchases(Inventory inventory, String itemType) throws JSONException {
        // Inventory keys purchases by sku, so a second purchase with the same sku replaces the
        // first.
        for (String data : InAppBillingService.getPurchases(packageName, itemType)) {
            inventory.addPurchase(new Purchase(itemType, data));
        }
    }

    /** Uses up a bought in-app item so that it can be bought again; subscriptions cannot be consumed. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("consume");
        IabResult result;
        // Only in-app items reach the service; a subscription gets IABHELPER_INVALID_CONSUMPTION
        // without a service call.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            result = new IabResult(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        } else {
            int response = InAppBillingService.consumePurchase(packageName, purchase.getToken());
            result = response == BILLING_RESPONSE_RESULT_OK
                    ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                    : new IabResult(response, "Error consuming sku " + purchase.getSku());
        }
        final IabResult r = result;
        deliver(() -> listener.onConsumeFinished(purchase, r));
    }

    /** After this no result reaches a listener any more. */
    public void dispose() {
        // Clearing setupDone makes later operations throw; a startSetup after dispose can run, but
        // its result is dropped because disposed stays true.
        disposed = true;
        setupDone = false;
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void deliver(Runnable callback) {
        handler.post(() -> {
            // disposed is read when the posted task runs, not when it is posted, so a dispose in
            // between still suppresses the call.
            if (!disposed) {
                callback.run();
            }
        });
    }
}
