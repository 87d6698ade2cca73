/*
 * Tests the coin purchase flow end to end against the stub server. Each test starts the program
 * through AppDriver, opens PayActivity, waits for its amount list, and taps the first amount, so
 * the app starts GooglePayActivity with the order's "payid" and "productid" extras.
 * InAppBillingService.testPayNextPurchase decides whether the next purchase is paid. The tests
 * then watch the balance label, the latest toast, the billing service's unconsumed "inapp"
 * purchases and the GoogleOrderEntity rows read through DbSeeionHelper. buy() pays through the
 * billing service without starting GooglePayActivity, and save() writes order rows directly so
 * CheckPayService can be run against them.
 */
package com.syritix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.InAppBillingService;
import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.db.GoogleOrderEntity;
import com.syritix.pay.googlepay.GooglePayActivity;
import com.syritix.pay.googlepay.util.Purchase;
import com.syritix.service.CheckPayService;
import com.syritix.ui.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Buying coins: PayActivity's order, the Google Play purchase, its check with the server, and their recovery. */
@RunWith(StubServerRunner.class)
public class PaymentTest {

    @Test
    public void aCancelledPurchaseLeavesTheBalance() {
        AppDriver.startProgram();
        PayActivity pay = openPay();
        tapFirstAmount(pay);
        GooglePayActivity google = AppDriver.follow(pay, GooglePayActivity.class);
        // testPayNextPurchase is left unset, so GooglePayActivity finishes by itself with the
        // cancelled toast.
        AppDriver.waitFor(google::isFinishing);
        assertEquals(google.getString(R.string.google_pay_cancelled), ShadowToast.getTextOfLatestToast());
        // The balance label still shows zero coins, and no order row remains.
        assertEquals("账户余额：0书币+0赠币", balance(pay));
        assertTrue(orders().isEmpty());
    }

    @Test
    public void aPurchaseIsCreditedAfterTheServerVerifiesIt() {
        AppDriver.startProgram();
        PayActivity pay = openPay();
        // This is set before the tap, so the purchase that GooglePayActivity makes is paid.
        InAppBillingService.testPayNextPurchase = true;
        tapFirstAmount(pay);
        GooglePayActivity google = AppDriver.follow(pay, GooglePayActivity.class);
        // waitFor polls, because the credit shows only after the server has answered.
        AppDriver.waitFor(() -> balance(pay).equals("账户余额：100书币+0赠币"));
        assertEquals(google.getString(R.string.google_pay_success), ShadowToast.getTextOfLatestToast());
        // An empty list means the purchase was consumed, so it cannot be found again at the next
        // start.
        assertTrue(InAppBillingService.getPurchases(pay.getPackageName(), "inapp").isEmpty());
        AppDriver.waitFor(() -> orders().isEmpty());
    }

    @Test
    public void anUnconsumedPurchaseIsConsumedAndVerifiedAtStart() {
        AppDriver.startProgram();
        // buy() leaves a purchase that is paid but never consumed and never reported to the
        // server.
        Purchase left = buy(openPay());
        // The second start is what must find the leftover purchase, consume it and have it
        // verified.
        AppDriver.startProgram();
        AppDriver.waitFor(() -> InAppBillingService.getPurchases(left.getPackageName(), "inapp").isEmpty());
        PayActivity pay = openPay();
        AppDriver.waitFor(() -> balance(pay).equals("账户余额：100书币+0赠币"));
        AppDriver.waitFor(() -> orders().isEmpty());
    }

    @Test
    public void checkPayServiceDropsAConfirmedOrderAndKeepsAnUnconfirmedOne() {
        AppDriver.startProgram();
        // The intent that started CheckPayService at program start is kept so that the service can
        // be run by hand below; get() fails the test if the service was never started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> new Intent(RuntimeEnvironment.getApplication(), CheckPayService.class).filterEquals(i)).findFirst().get();
        PayActivity pay = openPay();
        Purchase paid = buy(pay);
        tapFirstAmount(pay);
        // The second tap creates another server order that is never paid; getNextStartedActivity
        // also removes its intent from the queue.
        String unpaid = shadowOf(pay).getNextStartedActivity().getStringExtra("payid");
        save(paid.getDeveloperPayload(), paid.getToken(), paid.getSku(), paid.getOrderId());
        // The unpaid row gets a receipt that matches no purchase and an empty order id.
        save(unpaid, "no-purchase", paid.getSku(), "");
        AppDriver.waitFor(() -> orders().size() == 2);

        // startCommand(0, 1) passes flags 0 and start id 1 with the captured intent.
        Robolectric.buildService(CheckPayService.class, service).create().startCommand(0, 1);
        AppDriver.waitFor(() -> orders().size() == 1);
        // Only the paid order is dropped; the unpaid row's payid is the one left.
        assertEquals(unpaid, orders().get(0).getPayid());
    }

    private static PayActivity openPay() {
        // setup() takes the activity through create, start and resume; the wait then holds until
        // the amounts have arrived as list rows.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        RecyclerView amounts = pay.findViewById(R.id.pay_recyclerview);
        AppDriver.waitFor(() -> amounts.getChildCount() > 0);
        return pay;
    }

    /** Taps the first amount: the server's order comes back as the intent for GooglePayActivity. */
    private static void tapFirstAmount(PayActivity pay) {
        ((RecyclerView) pay.findViewById(R.id.pay_recyclerview)).getChildAt(0).performClick();
        // peek leaves the intent queued, so that follow or getNextStartedActivity can still take
        // it.
        AppDriver.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
    }

    /** The user orders the first amount and pays it on Google Play, and the app ends before it hears of it. */
    private static Purchase buy(PayActivity pay) {
        tapFirstAmount(pay);
        // Taking the intent here means GooglePayActivity is never started for this order.
        Intent order = shadowOf(pay).getNextStartedActivity();
        InAppBillingService.testPayNextPurchase = true;
        try {
            // The order's payid goes in as buy's last argument; save() later reads it back as the
            // purchase's developer payload.
            return new Purchase("inapp", InAppBillingService.buy(RuntimeEnvironment.getApplication().getPackageName(),
                    order.getStringExtra("productid"), "inapp", order.getStringExtra("payid")));
        } catch (Exception e) {
            // Checked exceptions from the billing stub become test failures.
            throw new AssertionError(e);
        }
    }

    private static void save(String payid, String recp, String productid, String orderid) {
        // The arguments are, in order, payid, the app's package, productid, receipt and orderid,
        // after a leading null.
        GoogleOrderEntity order = new GoogleOrderEntity(null, payid, RuntimeEnvironment.getApplication().getPackageName(), productid, recp, orderid);
        DbSeeionHelper.getInstance().saveGoogleOrderData(order);
    }

    private static String balance(PayActivity pay) {
        return ((TextView) pay.findViewById(R.id.pay_usermoney)).getText().toString();
    }

    private static List<GoogleOrderEntity> orders() {
        return DbSeeionHelper.getInstance().getGoogleOrderDataFromDB();
    }
}
