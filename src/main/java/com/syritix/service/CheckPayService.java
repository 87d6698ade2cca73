/*
 * Runs on the IntentService worker thread: it loads the stored order rows, posts each one to the
 * check endpoint, and deletes a row only when the reply carries status 2. Rows with an empty payid
 * are skipped. A failed request or an unreadable reply is logged and leaves its row for a later
 * run, so one bad order does not stop the loop over the rest.
 */
package com.syritix.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.db.GoogleOrderEntity;
import com.syritix.utils.HttpUtils;

import org.json.JSONObject;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the Google Play orders still recorded in google_order (paid, but not yet credited by the server) to
 * Constant.checkgooglepay again, and deletes those the server has credited (status 2).
 */
public class CheckPayService extends IntentService {

    private static final String TAG = "CheckPayService";

    public CheckPayService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<GoogleOrderEntity> orders = DbSeeionHelper.getInstance().getGoogleOrderDataFromDB();
        for (GoogleOrderEntity order : orders) {
            // payid is both a sent field and the key used for deletion, so a row without one can
            // be neither checked nor removed.
            if (TextUtils.isEmpty(order.getPayid())) {
                continue;
            }
            try {
                if (isCredited(order)) {
                    DbSeeionHelper.getInstance().deleteGoogleOrderEntity(order.getPayid());
                }
            } catch (Exception e) {
                // Catching per order keeps the loop going; the row stays in the table and is tried
                // again on the next start of the service.
                Log.e(TAG, "check of order " + order.getPayid() + " failed", e);
            }
        }
    }

    /**
     * The form always carries action check, type rsync and env live next to the stored order
     * fields.
     */
    private boolean isCredited(GoogleOrderEntity order) throws Exception {
        FormBody body = new FormBody.Builder()
                .add("recp", nonNull(order.getRecp()))
                .add("payid", order.getPayid())
                .add("packageName", nonNull(order.getPackageName()))
                .add("productid", nonNull(order.getProductid()))
                .add("orderid", nonNull(order.getOrderid()))
                .add("action", "check")
                .add("type", "rsync")
                .add("env", "live")
                .build();
        Request request = new Request.Builder().url(Constant.checkgooglepay).post(body).build();
        // try-with-resources closes the response on every path, including when parsing throws.
        try (Response response = HttpUtils.getOkhttpClick().newCall(request).execute()) {
            String result = response.body() == null ? "" : response.body().string();
            // Example: a body of {"status":2} gives true. {"status":1}, or a body without status
            // (optInt gives 0), gives false. Non-JSON text throws, and the caller logs it.
            return !TextUtils.isEmpty(result) && new JSONObject(result).optInt("status") == 2;
        }
    }

    /**
     * Missing entity fields are sent as empty values rather than left out of the form.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
