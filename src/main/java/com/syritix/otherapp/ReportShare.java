package com.syritix.otherapp;

import android.util.Log;

import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.utils.RxUtil;

/**
 * Tells the server that a book was shared (POST /clientShareBookCallBack).
 */
public class ReportShare {

    private static final String TAG = "ReportShare";

    /** @param type the channel the book went to ("wechat", "wxcircle") */
    public static void reportShare(String bid, String type) {
        RetrofitWithStringHelper.getService().clientShareBookCallBack(bid, type)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> Log.i(TAG, "share of " + bid + " reported: " + result),
                        e -> Log.e(TAG, "share of " + bid + " not reported", e));
    }
}
