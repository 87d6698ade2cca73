/*
 * Wraps a RetrofitService built from HttpUtils' string-converting Retrofit instance, so most
 * methods return the raw response body as a Single<String> for callers to parse themselves.
 * getService lazily creates one shared instance and, on each call, fills the application's P33
 * value when it is null. It catches and prints any failure from that step, so the instance is
 * still returned. Most methods forward directly to the service, and some add fixed arguments,
 * timestamps or a reader-setting flag, turn numbers into strings or reorder parameters. The
 * getChapterInfo overloads return the full Retrofit Response, and getdownloadurl and getBookInfo
 * return a Call<ResponseBody> that the caller runs.
 */
package com.syritix.api;

import com.syritix.application.MyApplication;
import com.syritix.tools.Tools;
import com.syritix.utils.HttpUtils;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 获取字符串访问服务接口
 */
public class RetrofitWithStringHelper {
    /**
     * Assigned once in the constructor and then shared by every forwarding method.
     */
    private RetrofitService service = null;

    /**
     * Created on the first getService call and reused by every later call.
     */
    private static RetrofitWithStringHelper instance;

    public static RetrofitWithStringHelper getService() {
        if (instance == null)
            instance = new RetrofitWithStringHelper();
        // A failure while reading the pasted string is printed and ignored. The instance is
        // returned either way, and P33 stays null, so the next getService call tries again.
        try {
            if (MyApplication.getMyApplication().getP33() == null)
                MyApplication.getMyApplication().setP33(Tools.getPasteString(MyApplication.getMyApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public RetrofitWithStringHelper() {
        // Uses the string adapter, so the service's String-typed methods receive the body text
        // without any entity parsing.
        service = HttpUtils.getRetrofitWithStringAdapter().create(RetrofitService.class);
    }

    public Single<String> clientGetAuthorInfoAndOtherBook(String authorId, String bookId, String authorName) {
        return service.clientGetAuthorInfoAndOtherBook(authorId, bookId, authorName);
    }

    public Single<String> submitVideoGoldADResult(String mark) {
        // Adds the current time in milliseconds as a decimal string, so each submission carries a
        // new value. For example, a clock reading of 1234 ms is sent as "1234".
        return service.submitVideoGoldAD(mark, "" + System.currentTimeMillis());
    }

    public Single<Response<String>> getChapterInfo(int bookid, int chapterid) {
        // Returns the whole Response rather than only the body, so callers can check the status
        // code and headers. The third argument is fixed to "N".
        return service.getChapterInfo(bookid, chapterid, "N");
    }

    public Single<Response<String>> getChapterInfo(int bookid, int chapterid, String Html) {
        // Same as the two-argument overload, except that Html is also forwarded as the fourth
        // argument after the fixed "N".
        return service.getChapterInfo(bookid, chapterid, "N", Html);
    }


    public Single<String> getChapterList(String bookid) {
        // The map returns each body as it is, so the resulting Single carries exactly the value
        // that downloadchapterlist emits.
        return service.downloadchapterlist(bookid).map(body -> body);
    }

    public Single<String> getFlowInformation(String delflag, String p) {
        // Fixes the first argument to "informationbook" and sends p before delflag. The last
        // argument comes from Tools.isCurrentBoy(): true gives "0" and false gives "2".
        return service.getFlowInformationWithString("informationbook", p, delflag, Tools.isCurrentBoy() ? "0" : "2");
    }

    public Single<String> getListmodules(String isNew) {
        return service.getlistmodulesWithString(isNew);
    }

    public Single<String> inviteregister(String alert) {
        return service.inviteregister(alert);
    }

    public Single<String> clientDaShang(String alertID, String alertType, String coinType) {
        return service.clientDaShang(alertID, alertType, coinType);
    }

    public Single<String> clientGetBookDaShang(String bookID, String alertType) {
        return service.clientGetBookDaShang(bookID, alertType);
    }

    public Single<String> clientGetRedTicketInfo(String bookID, String alertType) {
        return service.clientGetRedTicketInfo(bookID, alertType);
    }

    public Single<String> clientSendRedTicket(String bookID, String alertType, String coinType) {
        return service.clientSendRedTicket(bookID, alertType, coinType);
    }

    public Single<String> clientGetDaShangPrize(String bookID) {
        return service.clientGetDaShangPrize(bookID);
    }

    public Single<String> clientShareBookCallBack(String bookID, String uuid) {
        return service.clientShareBookCallBack(bookID, uuid);
    }


    public Single<String> taskjudge(String taskid, long time, String tk) {
        // Turns the long into a string by concatenation, so a time of 90 is sent as "90". The
        // four-argument overload below does the same for end_time and passes start_time through
        // unchanged.
        return service.taskjudge(taskid, time + "", tk);
    }

    public Single<String> taskjudge(String taskid, String start_time, long end_time, String tk) {
        return service.taskjudge(taskid, start_time, end_time + "", tk);
    }

    public Single<String> checkUserCode() {
        return service.checkUserCode();
    }

    public Single<String> getfenxiang(String delflag, String p) {
        return service.getFenxiang(delflag, p);
    }

    public Single<String> getfenxiangPerson(String p, String p1) {
        // p1 is sent first and p second, the reverse of this method's parameter order. For
        // example, getfenxiangPerson("a", "b") calls getFenxiangPerson("b", "a").
        return service.getFenxiangPerson(p1, p);
    }


    public Single<String> autoRegister() {
        // Both arguments are fixed, "get" and "android", so the request takes no caller input.
        return service.autoRegister("get", "android");
    }


    public Single<String> getUserMsgNum() {
        return service.getUserMsgNum();
    }

    public Single<String> newandroidrequest(String appver) {
        // Fixes the first argument to "checkpoint". Only the app version comes from the caller.
        return service.newandroidrequest("checkpoint", appver);
    }

    public Single<String> getmenuconfig(String delflag) {
        return service.getmenuconfig(delflag);
    }

    public Single<String> vipRecharge() {
        return service.vipRecharge();
    }

    public Single<String> taskclientgetall() {
        return service.taskclientgetall();
    }

    public Single<String> taskgo(String category_id) {
        return service.taskgo(category_id);
    }

    public Single<String> taskgetreward(String category_id) {
        return service.taskgetreward(category_id);
    }

    public Single<String> taskgetbook(String delflag, String p, String clearaction) {
        return service.taskgetbook(delflag, p, clearaction);
    }

    public Single<String> getpopupconfig() {
        return service.getpopupconfig();
    }

    public Single<String> getpopup(String key, String type) {
        return service.getpopup(key, type);
    }

    public Single<String> counttanchuang(String key, String openid) {
        return service.counttanchuang(key, openid);
    }

    public Single<String> sendZan(String tk, String giftcode) {
        return service.sendZan(tk, giftcode);
    }

    public Single<String> getversion(String version, String appid, String channel, String vers, String edition, String appver) {
        return service.getversion(version, appid, channel, vers, edition, appver);
    }

    public Single<String> clientloginout() {
        return service.clientloginout();
    }

    public Single<String> gdtAdActivate(String conv_type, String app_type, String app_id, String muid, String click_id) {
        return service.gdtAdActivate(conv_type, app_type, app_id, muid, click_id);
    }

    public Single<String> getOrderInfo(String orderid) {
        // Passes "getOrderInfo" as a fixed first argument, ahead of the order id.
        return service.getOrderInfo("getOrderInfo", orderid);
    }


    public Single<String> counttip(String delflag, String p, String sort) {
        return service.counttip(delflag, p, sort);
    }


    public Single<String> topnums(String delflag, String p) {
        // Appends the constant "1" as a third argument after delflag and p.
        return service.topnums(delflag, p, "1");
    }


    public Single<String> jifenreadreward(int pageid, int readendtime, int readlenghtfinal, long index, String category_id, String picture,
                                          String fengmian, String bookname, String uuid) {
        // Forwards all nine values in order, ending with uuid. jifenreadrewardWith below sends the
        // same first eight values without uuid.
        return service.jifenreadreward(pageid, readendtime, readlenghtfinal, index, category_id, picture, fengmian, bookname, uuid);
    }

    public Single<String> jifenreadrewardWith(int pageid, int readendtime, int readlenghtfinal, long index, String category_id, String picture,
                                              String fengmian, String bookname) {
        return service.jifenreadrewardWith(pageid, readendtime, readlenghtfinal, index, category_id, picture, fengmian, bookname);
    }

    public Single<String> pushBindDevice(String novelIds, String clientId, String delflag) {
        return service.pushBindDevice(novelIds, clientId, delflag);
    }

    public Single<String> pushBindDevice(String novelIds, String clientId, String newid, String delflag) {
        // Differs from the three-argument overload only by inserting newid before delflag.
        return service.pushBindDevice(novelIds, clientId, newid, delflag);
    }

    public Single<String> clientCountPushMessage(String pageid, String clientId) {
        // Forwards to a service method with a different name, clientCountPush, passing pageid and
        // clientId in the same order.
        return service.clientCountPush(pageid, clientId);
    }

    public Single<String> insertfav(String category_id) {
        // Adds the constant "1" as a second argument after category_id.
        return service.insertfav(category_id, "1");
    }

    public Single<String> addbookbshelf(String category_id) {
        return service.addbookbshelf(category_id);
    }

    public Single<String> pushSubmitUserBehavior(String novelIds, String clientId, String delflag) {
        return service.pushSubmitUserBehavior(novelIds, clientId, delflag);
    }

    public Single<String> checkAllBookUpdate(String novelIds, String delflag) {
        return service.checkAllBookUpdate(novelIds, delflag);
    }

    public Single<String> gethotwordslistWithString(String delflag) {
        return service.gethotwordslistWithString(delflag);
    }

    public Single<String> clientGetRecommendBook(String bookId) {
        // Unlike the Gson helper's clientGetRecommendBook, this call adds "1" as a second argument
        // and returns the unparsed body.
        return service.clientGetRecommendBook(bookId, "1");
    }

    public Single<String> getsearch(String delflag, String name, String p, String type, String style, String end, String orders, String classid) {
        return service.getsearch(delflag, name, p, type, style, end, orders, classid);
    }

    public Single<String> delfavall() {
        return service.delfavall();
    }

    public Single<String> getWechatUserinfo(String url, String code) {
        return service.getWechatUserinfo(url, code);
    }

    public Single<String> wechatbind(String sign) {
        return service.wechatbind(sign);
    }

    public Single<String> facebookbind(String sign) {
        return service.facebookbind(sign);
    }

    public Single<String> paytype(String channel, String vers, String page) {
        return service.paytype(channel, vers, page);
    }

    public Single<String> getRechargeInfo(String channelId) {
        return service.getRechargeInfo(channelId);
    }

    public Single<String> clientDownloadDeuctMoney(String goldType) {
        return service.clientDownloadDeuctMoney(goldType);
    }

    public Single<String> submitVideoResult(String amount) {
        // Forwards to submitVideoAD with only the amount. Unlike submitVideoGoldADResult, no
        // timestamp is added.
        return service.submitVideoAD(amount);
    }

    public Single<String> getrouter(String channel, String vers) {
        return service.getrouter(channel, vers);
    }

    public Single<String> commitChannel() {
        return service.commitChannel();
    }

    public Single<String> drawtaskjudge(String draw_id, String start_time, String end_time, String task_id, String draw_result) {
        return service.drawtaskjudge(draw_id, start_time, end_time, task_id, draw_result);
    }

    public Single<String> renewalVip() {
        return service.renewalVip();
    }

    public Single<String> getReadTime() {
        return service.getReadTime();
    }

    public Single<String> bookPushSwitch(String uid, String start_time, String online) {
        return service.bookPushSwitch(uid, start_time, online);
    }

    public Single<String> offlineversionnum(String uid, String start_time) {
        return service.offlineversionnum(uid, start_time);
    }

    public Call<ResponseBody> getdownloadurl(String uid, String start_time) {
        // Returns an unexecuted Call, so no request is sent until the caller executes or enqueues
        // it. The caller must also close the returned ResponseBody.
        return service.getdownloadurl(uid, start_time);
    }

    public Call<ResponseBody> getBookInfo(String bookId) {
        // Forwards to getBookInfo1 with the constant "1" and returns a raw Call<ResponseBody>
        // instead of a parsed entity or a Single.
        return service.getBookInfo1(bookId, "1");
    }

    public Single<String> taskdouble(){
        return service.taskdouble();
    }
}
