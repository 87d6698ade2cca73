package com.syritix.otherapp;

import android.util.Log;

import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.tools.Tools;
import com.syritix.utils.RxUtil;

import io.reactivex.Single;

/**
 * Task-centre rewards (jifen = points): asks the server to credit a finished task and hands its reply
 * ({status, message}) to the caller on the main thread.
 */
public class JiFenTool {

    private static final String TAG = "JiFenTool";
    /** Task code of "share a book" in the task centre. */
    static final String SHARE_TASK_CODE = "share";
    private static final String SIGN_SALT = "TASK_SIGN_SALT_PLACEHOLDER";
    private static final String FAILURE = "{\"status\":0,\"message\":\"奖励发放失败,请稍后重试\"}";

    public interface AdReword {
        void rewordAns(String json);
    }

    public interface ChayeAdReword {
        void rewordChayeAns(String json);
    }

    /** A rewarded video was watched for the task tId (code pCode) of the task centre: POST /drawtaskjudge.do. */
    public static void rewordAd(String pCode, String tId, AdReword callback) {
        request(drawTaskJudge(pCode, tId, ""), callback::rewordAns);
    }

    /** A full-screen ad was watched to double the gold: POST /taskdouble.do. */
    public static void rewordChayeAd(ChayeAdReword callback) {
        request(RetrofitWithStringHelper.getService().taskdouble(), callback::rewordChayeAns);
    }

    /** A book was shared: the share task is judged done (POST /taskjudge.do). */
    public static void shareJudge() {
        long time = System.currentTimeMillis() / 1000;
        request(RetrofitWithStringHelper.getService().taskjudge(SHARE_TASK_CODE, time, sign(SHARE_TASK_CODE, "" + time)),
                result -> Log.i(TAG, "share task: " + result));
    }

    /** POST /drawtaskjudge.do for the task taskId (code) of the task centre. */
    static Single<String> drawTaskJudge(String code, String taskId, String option) {
        String time = "" + System.currentTimeMillis() / 1000;
        return RetrofitWithStringHelper.getService().drawtaskjudge(code, time, taskId, sign(code, time), option);
    }

    /** MD5 of code, time (seconds) and the salt, upper case. */
    static String sign(String code, String time) {
        return Tools.Md5(code + time + SIGN_SALT).toUpperCase();
    }

    interface Reply {
        void onReply(String json);
    }

    /** Hands the server's reply, or {status:0, message} when the request failed, to the reply. */
    static void request(Single<String> call, Reply reply) {
        call.compose(RxUtil::toSimpleSingle)
                .subscribe(reply::onReply, e -> {
                    Log.e(TAG, "task request failed", e);
                    reply.onReply(FAILURE);
                });
    }
}
