/*
 * Runs one Google Play purchase for a server order and turns the outcome into a toast and a
 * finish. The flow is a chain of main-thread callbacks: initData starts IabHelper setup, its
 * result launches the purchase, onPurchaseFinished stores the order and consumes it or not, verify
 * hands off to the presenter, and verifyPaymentResult closes the screen. Each outcome ends in
 * finishWith.
 */
package com.syritix.pay.googlepay;

import android.text.TextUtils;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.entity.db.GoogleOrderEntity;
import com.syritix.event.Event;
import com.syritix.pay.googlepay.util.IabHelper;
import com.syritix.pay.googlepay.util.IabResult;
import com.syritix.pay.googlepay.util.Purchase;
import com.syritix.ui.presenter.GooglePayPresneter;
import com.syritix.ui.view.GooglePayContact;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play recharge: buys the product `productid` for the server order `payid` (a subscription when
 * `dingyue`), records the purchase in google_order, consumes it and has the server verify it. When the server
 * credits it (status 2) the order row is deleted and Event.PaySuccess is posted; otherwise the row stays for
 * CheckPayService to send again.
 */
public class GooglePayActivity extends BaseActivity<GooglePayPresneter> implements GooglePayContact.GooglePayContactView {

    private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    private IabHelper iabHelper;
    private TextView tvMessage;
    private String payid;
    private String productid;
    private boolean dingyue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_google_pay;
    }

    @Override
    protected GooglePayPresneter initPresenter() {
        return new GooglePayPresneter();
    }

    @Override
    protected void configViews() {
        tvMessage = findViewById(R.id.google_pay_message);
    }

    @Override
    protected void initData() {
        payid = getIntent().getStringExtra("payid");
        productid = getIntent().getStringExtra("productid");
        dingyue = getIntent().getBooleanExtra("dingyue", false);
        // Both extras are needed: payid becomes the purchase payload and productid the sku, so a
        // missing one ends the screen before billing is touched.
        if (TextUtils.isEmpty(payid) || TextUtils.isEmpty(productid)) {
            finishWith(R.string.google_pay_failed);
            return;
        }
        iabHelper = new IabHelper(this, LICENSE_KEY);
        // IabHelper posts the setup result to the main thread, so the purchase is launched on a
        // later main-thread turn, not from inside startSetup.
        iabHelper.startSetup(result -> {
            if (result.isFailure()) {
                finishWith(R.string.google_pay_unavailable);
                return;
            }
            try {
                iabHelper.launchPurchaseFlow(productid, dingyue ? IabHelper.ITEM_TYPE_SUBS : IabHelper.ITEM_TYPE_INAPP,
                        payid, this::onPurchaseFinished);
            } catch (IabHelper.IabAsyncInProgressException e) {
                finishWith(R.string.google_pay_failed);
            }
        });
    }

    private void onPurchaseFinished(IabResult result, Purchase purchase) {
        if (result.isFailure()) {
            // IabHelper reports a null purchase from the store as IABHELPER_USER_CANCELLED; any
            // other failure gets the generic message.
            finishWith(result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED
                    ? R.string.google_pay_cancelled : R.string.google_pay_failed);
            return;
        }
        GoogleOrderEntity order = new GoogleOrderEntity();
        order.setPayid(payid);
        order.setRecp(purchase.getToken());
        order.setProductid(purchase.getSku());
        order.setPackageName(getPackageName());
        order.setOrderid(purchase.getOrderId());
        // The order is stored before consuming or verifying, so the purchase token survives if
        // either step never completes.
        mPresenter.saveGoogleOrderToDb(order);
        tvMessage.setText(R.string.google_pay_verifying);

        // Subscriptions cannot be consumed, so they go straight to verification.
        if (!IabHelper.ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            verify(purchase);
            return;
        }
        try {
            // paid either way: a purchase left unconsumed is consumed again by HomeActivity's check
            iabHelper.consumeAsync(purchase, (consumed, consumeResult) -> verify(consumed));
        } catch (IabHelper.IabAsyncInProgressException e) {
            verify(purchase);
        }
    }

    private void verify(Purchase purchase) {
        // payid comes from the intent, not from the purchase's payload; the presenter answers
        // through verifyPaymentResult.
        mPresenter.verifyPayment(payid, purchase.getToken(), purchase.getSku(), getPackageName(), purchase.getOrderId());
    }

    /** GooglePayPresneter calls this from its worker thread with (server reply, payid). */
    @Override
    public void verifyPaymentResult(String response, String payId) {
        // Both branches finish the activity, but only the credited one deletes the stored order
        // and posts PaySuccess, and it does so even when the activity is already finishing.
        runOnUiThread(() -> {
            if (isCredited(response)) {
                mPresenter.deleteGoogleOrderToDb(payId);
                RxBus.getInstance().post(new Event.PaySuccess());
                finishWith(R.string.google_pay_success);
            } else {
                finishWith(R.string.google_pay_pending);
            }
        });
    }

    private static boolean isCredited(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            // Only status 2 counts: a status of 1, a missing status read as 0, or text that is not
            // JSON all give false and the pending message.
            return new JSONObject(response).optInt("status") == 2;
        } catch (JSONException e) {
            return false;
        }
    }

    private void finishWith(int messageId) {
        // A second finish request, such as a late reply after the screen closed, shows no toast
        // and does nothing more.
        if (isFinishing()) {
            return;
        }
        MyToast.showShortToast(this, getString(messageId));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (iabHelper != null) {
            // After dispose IabHelper drops results it has already posted, so no purchase callback
            // runs on a destroyed activity.
            iabHelper.dispose();
        }
        super.onDestroy();
    }
}
