/*
 * Reports analytics events to the app's own backend and to Firebase Analytics. pointCount sends an
 * event id through the signed submiteventId request and then logs the same name to Firebase.
 * submitClientActive posts a page-activity event keyed by the device IMEI, but only while
 * collection is switched on in SharedPreferences and the app is still inside its keep window after
 * first install. Each network call follows the same chain: build the request from
 * RetrofitWithGsonHelper's service, print the response on success, apply RxUtil::toSimpleSingle,
 * then subscribe without using the result here.
 */
package com.syritix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.tools.Tools;

import io.reactivex.functions.Consumer;

public class EventTool {

    public static void submiteventId(String eventID) {
        if (eventID.length() == 0) {
            return;
        }
        long time = System.currentTimeMillis();
        // Integer division drops the milliseconds, so 1234567 ms becomes 1234; that same seconds
        // value is sent as two parameters and used in the sign.
        long t1 = time / 1000;
        // Request signature: MD5 of event id, timestamp in seconds and salt
        String sign = Tools.Md5(eventID + "" + t1 + "EVENT_SIGN_SALT_PLACEHOLDER").toUpperCase();
        RetrofitWithGsonHelper.getService().landminePush(eventID, "" + t1, "" + t1, sign)
                .doOnSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        System.out.println("自有统计" + o.toString() + ",name:" + eventID);
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe();
    }


    /**
     * Only prints the id, and skips null or empty ids.
     */
    public static void pointCountNotSelf(String eventID) {
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        try {
            System.out.println("除自有成功埋点ID" + eventID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户活跃度提交埋点
     */
    public static void submitClientActive(String eventID) {
        if (eventID.length() == 0) {
            return;
        }
        System.out.println("用户活跃提交的页面名字" + eventID);
        SharedPreferences msh = MyApplication.getMyApplication().getSharedPreferences("collect_config_file", MyApplication.getMyApplication().MODE_PRIVATE);

        // A missing online flag counts as enabled, and a missing keep_time counts as 0.
        boolean online = msh.getBoolean("online", true);

        int keepTime = msh.getInt("keep_time", 0);

        if (!online) {
            return;
        }

        SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("first_install_time", Context.MODE_PRIVATE);
        // Example: with ftime 1000 and keepTime 600, a call at second 1500 gives 500 and reports,
        // while a call at second 1601 gives 601 and returns. An unset ftime of 0 makes the
        // difference the full current seconds.
        long ftime = sharedPreferences.getLong("first_install_time", 0L);

        // Only report while still within keep_time seconds of the first install
        if (System.currentTimeMillis() / 1000 - ftime > keepTime) {
            return;
        }

        String imei = MyApplication.IMEI;

        // The IMEI is both a request field and part of the sign, so nothing is sent without it.
        if (TextUtils.isEmpty(imei)) {
            return;
        }

        String sing = Tools.Md5(eventID + imei + "ACTIVE_SIGN_SALT_PLACEHOLDER").toUpperCase();

        RetrofitWithGsonHelper.getService()
                .collectUserAction(eventID, imei, sing)
                .doOnSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        System.out.println("提交用户活跃页面结果" + o.toString() + "," + eventID);
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe();

    }


    /**
     * Unlike the other senders, this has no empty check and no sign, and its success handler does
     * nothing.
     */
    public static void getuuidcount(String eventID) {
        RetrofitWithGsonHelper.getService().getuuidcount(eventID)
                .doOnSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe();
    }

    public static void pointCount(String eventID) {
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        // The id goes to the own backend first, then to Firebase, both under the same name.
        submiteventId(eventID);
        System.out.println("成功埋点ID" + eventID);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getMyApplication());
        // A null parameter bundle logs the event name alone.
        firebaseAnalytics.logEvent(eventID, null);
    }

}
