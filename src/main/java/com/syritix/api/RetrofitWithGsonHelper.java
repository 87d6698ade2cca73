/*
 * Wraps a Retrofit-generated RetrofitService, built from the Gson-converting Retrofit instance
 * that HttpUtils supplies, so each call returns an RxJava Single of a parsed entity object rather
 * than raw text. Callers get the object through getService. That method lazily creates one shared
 * instance and, on every call, fills the application's P33 value from Tools.getPasteString when it
 * is still null. Each public method forwards to a matching service method. Some methods add fixed
 * arguments, reorder parameters or choose a value from the current reader setting before
 * forwarding.
 */
package com.syritix.api;

import com.syritix.application.MyApplication;
import com.syritix.entity.Advertises;
import com.syritix.entity.AllComment;
import com.syritix.entity.AuthorOtherBook;
import com.syritix.entity.BannerBean;
import com.syritix.entity.BannerBeanWithStatus;
import com.syritix.entity.BookComment;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookSelectBean;
import com.syritix.entity.BookShelfRecommendEntity;
import com.syritix.entity.BookStatus;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.Comment;
import com.syritix.entity.DialogEntity;
import com.syritix.entity.FirstBuyDialogEntity;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.HotTag;
import com.syritix.entity.InviteResult;
import com.syritix.entity.InvitedStatusBean;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.MoneyStatus;
import com.syritix.entity.NeiZhiBookEntity;
import com.syritix.entity.OtherLoginResponse;
import com.syritix.entity.RecommendBook;
import com.syritix.entity.ReplyComment;
import com.syritix.entity.Search;
import com.syritix.entity.SendZanSuccess;
import com.syritix.entity.ShopDataBean;
import com.syritix.entity.UploadResult;
import com.syritix.entity.VersionNumber;
import com.syritix.newoffline.bean.CheckVersionBean;
import com.syritix.newoffline.bean.FullBackBean;
import com.syritix.offline.OfflineEntity;
import com.syritix.offline.OfflineVersionEntity;
import com.syritix.tools.Tools;
import com.syritix.utils.HttpUtils;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * 获取对象访问服务接口
 */
public class RetrofitWithGsonHelper {
    /**
     * Assigned once in the constructor and then used by every forwarding method.
     */
    private RetrofitService service = null;

    /**
     * Created on the first getService call and returned unchanged on every later call.
     */
    private static RetrofitWithGsonHelper instance;

    public static RetrofitWithGsonHelper getService() {
        if (instance == null)
            instance = new RetrofitWithGsonHelper();
        // The check runs on every call, not only when the instance is first created. A P33 that is
        // null again later is refilled the next time any caller asks for the service. Any
        // exception thrown while reading the pasted string is not caught here, so it reaches the
        // caller.
        if (MyApplication.getMyApplication().getP33() == null)
            MyApplication.getMyApplication().setP33(Tools.getPasteString(MyApplication.getMyApplication()));
        return instance;
    }

    public RetrofitWithGsonHelper() {
        // Builds the proxy from the Gson adapter, so response bodies are converted into the entity
        // types that RetrofitService declares for each method.
        service = HttpUtils.getRetrofitWithGsonAdapter().create(RetrofitService.class);
    }

    public Single<NeiZhiBookEntity> clientBangBook(String type) {
        return service.clientBangBook(type);
    }

    public Single<List<BookSelectBean>> queryCategoryDataInNetNew() {
        return service.queryCategoryDataInNetNew();
    }

    public Single<BookShelfRecommendEntity> getBookShelfRecommend() {
        return service.getBookShelfRecommend();
    }

    public Single<InvitedStatusBean> invitedstatus() {
        return service.invitedstatus();
    }

    public Single<InviteResult> submitinviteCode(String inviteCode, String alert) {
        return service.submitinviteCode(inviteCode, alert);
    }

    public Single<Advertises> getadvertises() {
        return service.getadvertises();
    }


    public Single<MoneyStatus> getMoneyStatus() {
        return service.getMoneyStatus();
    }

    public Single<BannerBean> getHomeBanner() {
        return service.getHomeBanner();
    }

    public Single<ListmodulesBean> getListmodules(String isNew) {
        // The second argument is always the constant "1". getlistmodulesWithNew makes this same
        // call.
        return service.getlistmodules(isNew, "1");
    }


    public Single<ShopDataBean> getShopData() {
        return service.getShopData();
    }


    public Single<ListmodulesBean> getlistmodulesWithNew(String isNew) {
        return service.getlistmodules(isNew, "1");
    }

    public Single<FlowBooksEntity> getFlowInformation(String delflag, String year, String pages) {
        // Year and pages reach the service in swapped order, and a fourth argument is added from
        // Tools.isCurrentBoy(): true sends "0" and false sends "2". For example,
        // getFlowInformation("d", "y", "p") with isCurrentBoy() true calls
        // service.getFlowInformation("d", "p", "y", "0").
        return service.getFlowInformation(delflag, pages, year, Tools.isCurrentBoy() ? "0" : "2");
    }

    public Single<HotTag> gethotwordslist(String delflag) {
        return service.gethotwordslist(delflag);
    }

    public Single<ClientBookInfo> clientGetBookInfo( String bid) {
        return service.clientGetBookInfo( bid);
    }

    public Single<BookEntity> getBookInfo(String bookId) {
        // Adds the constant "1" as a second argument after the book id.
        return service.getBookInfo(bookId, "1");
    }

    public Single<RecommendBook> clientGetRecommendBook(String bookId) {
        return service.clientGetRecommendBook(bookId);
    }

    public Single<BookStatus> clientGetBookStatus(String bookId) {
        // The second argument is a fixed identifier string, not a caller value, so every status
        // request carries the same one.
        return service.clientGetBookStatus(bookId, "cn.xingread.free");
    }

    public Single<AuthorOtherBook> clientGetAuthorOtherBook(String authorId) {
        return service.clientGetAuthorOtherBook(authorId);
    }

    public Single<BookComment> clientGetBookComment(String bookId) {
        return service.clientGetBookComment(bookId);
    }

    public Single<Object> clickhotword(String word) {
        return service.clickhotword(word);
    }

    public Single<Search> searchapi(String name, String sort) {
        // The first argument is fixed to "searchtip", so callers supply only the name and the sort
        // order.
        return service.searchapi("searchtip", name, sort);
    }

    public Single<Object> landminePush(String push_name, String push_id, String push_avatar, String push_message) {
        return service.landminePush(push_name, push_id, push_avatar, push_message);
    }

    public Single<Object> getuuidcount(String uuid) {
        return service.getuuidcount(uuid);
    }

    public Single<Object> collectUserAction(String act_type_code, String mfr_id, String mfr_type) {
        return service.collectUserAction(act_type_code, mfr_id, mfr_type);
    }


    public Single<SendZanSuccess> clientSendFlower(String tk, String giftcode, String bookId) {
        return service.clientSendFlower(tk, giftcode, bookId);
    }

    public Single<AllComment> getcomment(String type, String sorttype, String article, String p, String status, String ck) {
        // Inserts the constant "1" as the third service argument, between sorttype and article.
        // The remaining parameters keep their order.
        return service.getcomment(type, sorttype, "1", article, p, status, ck);
    }

    public Single<UploadResult> uploadUrl(String url) {
        return service.uploadUrl(url);
    }

    public Single<Comment> addComment(String newid, String content, String clientkey) {
        // Adds "1" as the third argument, just before clientkey.
        return service.addComment(newid, content, "1", clientkey);
    }

    public Single<ReplyComment> getreply(String newId, String category_id, String p, String pagenum, String status, String ck, String categoryId) {
        return service.getreply(newId, category_id, p, pagenum, status, ck, categoryId);
    }

    public Single<ReplyComment> addreply(String utk, String cid, String puid, String puname, String pageurl, String content, String pic, String uid) {
        return service.addreply(utk, cid, puid, puname, pageurl, content, pic, uid);
    }

    public Single<HotTag> gethotwordsnewlist(String delflag) {
        return service.gethotwordsnewlist(delflag);
    }

    public Single<OtherLoginResponse> loginByFaceBook(String code) {
        return service.loginByFaceBook(code);
    }

    public Single<OfflineEntity> fullpack(String page, String pagenum) {
        // Full and incremental offline packages take the same page and pagenum pair and return the
        // same OfflineEntity type. Only the service endpoint differs.
        return service.fullpack(page, pagenum);
    }

    public Single<OfflineEntity> Incrementpack(String page, String pagenum) {
        return service.Incrementpack(page, pagenum);
    }

    public Single<OfflineVersionEntity> checkstatus(String channel, String vers, String page) {
        return service.checkstatus(channel, vers, page);
    }

    public Single<OfflineEntity> lostfiles(String page, String pagenum, Map<String, String> params) {
        // The params map is passed through as given, together with the page and pagenum values.
        return service.lostfiles(page, pagenum, params);
    }


    public Single<VersionNumber> versionNumber(String channel, String vers, String version) {
        return service.versionNumber(channel, vers, version);
    }

    public Single<DialogEntity> getusercentertanchuang() {
        return service.getusercentertanchuang();
    }


    public Single<BannerBeanWithStatus> clientbanner(String time) {
        return service.clientbanner(time);
    }

    public Single<CheckVersionBean> getofflineversion(String vers, String lan) {
        // Offline version check for the new offline flow. It returns a CheckVersionBean, while
        // checkstatus returns OfflineVersionEntity.
        return service.getofflineversion(vers, lan);
    }

    public Single<FullBackBean> offlinefullpack(String page, String lan) {
        return service.offlinefullpack(page, lan);
    }

    public Single<FirstBuyDialogEntity>getFirstBuyDialog(){
        return service.getFirstBuyDialog();
    }

}
