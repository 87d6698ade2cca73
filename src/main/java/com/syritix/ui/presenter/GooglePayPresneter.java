/*
 * Sends a purchase receipt to a server for checking and hands the raw reply to the view, and saves
 * or removes pending purchase records in the local database. verifyPayment builds a form POST from
 * the purchase fields plus fixed flags, runs it blocking on a GeekThreadManager worker, and passes
 * the body string, or null on any exception, to verifyPaymentResult together with payid. The two
 * database methods hand straight to the DbSeeionHelper singleton.
 */
package com.syritix.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.syritix.base.Constant;
import com.syritix.base.RxPresenter;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.db.GoogleOrderEntity;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.ui.view.GooglePayContact;
import com.syritix.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class GooglePayPresneter extends RxPresenter<GooglePayContact.GooglePayContactView> implements GooglePayContact.GooglePayPresenter {
    public GooglePayPresneter() {
    }

    @Override
    public void verifyPayment(final String payid, final String recp, final String productid, final String packageName, final String orderid) {

        // Call.execute() below blocks, so the whole request is queued on a worker thread instead
        // of the caller's thread.
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                Request request = null;
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("recp", recp);
                builder.add("payid", payid);
                builder.add("packageName", packageName);
                builder.add("productid", productid);
                builder.add("orderid", orderid);
                builder.add("orderid",orderid);


                // These flag fields are constant and go out with every check request, after the
                // per-purchase values.
                builder.add("action", "check");
                builder.add("type","rsync");


                builder.add("env", "live");
                request = new Request.Builder()
                        .url(Constant.checkgooglepay)
                        .post(builder.build())
                        .build();
                Call call = HttpUtils.getOkhttpClick().newCall(request);
                try {
                    // A network failure, or a failure while reading the body, throws and falls to
                    // the catch block below.
                    Response response = call.execute();
                    Log.e("resonese", response.toString());
                    String st = response.body().string();
                    Log.e("resonesedasdas", st);
                    // The view may be gone when the reply arrives, so it is only called when set;
                    // payid lets it match the reply to its purchase.
                    if (mView != null) {
                        mView.verifyPaymentResult(st, payid);
                    }
                } catch (Exception e) {
                    // A null reply is the failure signal, sent for every exception type, including
                    // a failed body read.
                    if (mView != null) {
                        mView.verifyPaymentResult(null, payid);
                    }
                    e.printStackTrace();
                }
            }
        }, ThreadType.NORMAL_THREAD);

    }

    @Override
    public void saveGoogleOrderToDb(GoogleOrderEntity entity) {
        DbSeeionHelper.getInstance().saveGoogleOrderData(entity);
    }

    @Override
    public void deleteGoogleOrderToDb(String orderId) {
        // A null or empty id returns without touching the database.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        DbSeeionHelper.getInstance().deleteGoogleOrderEntity(orderId);
    }

}
