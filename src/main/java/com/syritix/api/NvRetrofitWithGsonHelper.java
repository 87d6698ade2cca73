/*
 * Sends the same requests as the Nan helper, but builds its RetrofitService from the Nv Gson
 * adapter in HttpUtils, so these calls go through a separately configured Retrofit instance. Apart
 * from the adapter, only getFlowInformation builds its request differently: it takes no
 * selectClassid parameter and instead sends "2" plus a value read through
 * Tools.getNvSelectClassid. getService creates one shared instance on first use. Whenever the
 * application's P33 is still null, it fills that value from Tools.getPasteString before returning.
 */
package com.syritix.api;

import com.syritix.application.MyApplication;
import com.syritix.entity.Advertises;
import com.syritix.entity.AllComment;
import com.syritix.entity.AuthorOtherBook;
import com.syritix.entity.BannerBean;
import com.syritix.entity.BookComment;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookStatus;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.Comment;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.HotTag;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.RecommendBook;
import com.syritix.entity.ReplyComment;
import com.syritix.entity.Search;
import com.syritix.entity.SendZanSuccess;
import com.syritix.entity.ShopDataBean;
import com.syritix.entity.UploadResult;
import com.syritix.tools.Tools;
import com.syritix.utils.HttpUtils;

import io.reactivex.Single;

public class NvRetrofitWithGsonHelper {

    /**
     * Shared helper returned by getService; it stays null until first requested.
     */
    private static NvRetrofitWithGsonHelper instance;
    /**
     * Proxy that every request method delegates to, bound to the Nv adapter.
     */
    private RetrofitService service = null;

    /**
     * Each construction creates a new proxy from HttpUtils.getRetrofitWithGsonNvAdapter.
     */
    public NvRetrofitWithGsonHelper() {
        service = HttpUtils.getRetrofitWithGsonNvAdapter().create(RetrofitService.class);
    }

    /**
     * The P33 check runs on every call, not only when the instance is created, so a null P33 is
     * filled again whenever the helper is fetched.
     */
    public static NvRetrofitWithGsonHelper getService() {
        if (instance == null) {
            instance = new NvRetrofitWithGsonHelper();
        }
        if (MyApplication.getMyApplication().getP33() == null)
            MyApplication.getMyApplication().setP33(Tools.getPasteString(MyApplication.getMyApplication()));
        return instance;
    }

    /**
     * 获取广告位
     *
     */
    public Single<Advertises> getadvertises() {
        return service.getadvertises();
    }

    /**
     * 首页banner
     *
     */
    public Single<BannerBean> getHomeBanner() {
        return service.getHomeBanner();
    }

    public Single<ListmodulesBean> getListmodules(String sex) {
        // A fixed "1" is the second argument, after sex.
        return service.getlistmodules(sex, "1");
    }

    public Single<ShopDataBean> getShopData() {
        return service.getShopData();
    }

    public Single<ListmodulesBean> getlistmodulesWithNew(String sex) {
        // Same request as getListmodules: both send sex with the fixed "1".
        return service.getlistmodules(sex, "1");
    }

    /**
     * @param page
     * @param sort
     */
    public Single<FlowBooksEntity> getFlowInformation(String classId, String page, String sort) {
        // Swaps page and sort into the service's order and fills the last two slots itself, with a
        // fixed "2" and the class id returned by Tools.getNvSelectClassid for the application
        // context. For example, getFlowInformation("5", "2", "hot") calls the service with ("5",
        // "hot", "2", "2", and then that stored class id).
        return service.getFlowInformation(classId, sort, page, "2", Tools.getNvSelectClassid(MyApplication.getMyApplication()));
    }

    public Single<HotTag> gethotwordslist(String classid) {
        return service.gethotwordslist(classid);
    }

    /**
     * 获取书籍信息 客户端
     *
     */
    public Single<ClientBookInfo> clientGetBookInfo(String bookId) {
        return service.clientGetBookInfo(bookId);
    }

    /**
     * 书籍详情
     *
     */
    public Single<BookEntity> getBookInfo(String book_id) {
        // The book id is followed by a fixed "1".
        return service.getBookInfo(book_id, "1");
    }

    /**
     * 推荐书籍 客户端
     *
     * @return
     */
    public Single<RecommendBook> clientGetRecommendBook(String bookId) {
        return service.clientGetRecommendBook(bookId);
    }

    /**
     * 获取书籍状态 客户端
     *
     */
    public Single<BookStatus> clientGetBookStatus(String bookId) {
        // Sends a hard-coded package-style string as the second argument, whatever the caller
        // passes.
        return service.clientGetBookStatus(bookId, "cn.xingread.free");
    }

    /**
     * 获取作者其他书籍 客户端 new
     *
     */
    public Single<AuthorOtherBook> clientGetAuthorOtherBook(String bookId) {
        return service.clientGetAuthorOtherBook(bookId);
    }

    /**
     * 获取热门评论列表 客户端
     *
     * @return
     */
    public Single<BookComment> clientGetBookComment(String bookId) {
        return service.clientGetBookComment(bookId);
    }

    /**
     * 点击热词
     *
     */
    public Single<Object> clickhotword(String word) {
        return service.clickhotword(word);
    }


    /**
     * 搜索
     *
     */
    public Single<Search> searchapi(String keyword,String key) {
        // The service's first argument is always the literal "searchtip", followed by keyword and
        // key.
        return service.searchapi("searchtip",keyword,key);
    }

    /**
     * 埋点
     */
    public Single<Object> landminePush(String tag, String sex, String ac,String error_code) {
        return service.landminePush(tag, sex, ac,error_code);
    }


    public Single<Object> getuuidcount(String p33) {
        return service.getuuidcount(p33);
    }

    /**
     * 收集用户行为
     *
     */
    public Single<Object> collectUserAction(String act, String pl, String key) {
        return service.collectUserAction(act, pl, key);
    }

    /**
     * 送花
     *
     */
    public Single<SendZanSuccess> clientSendFlower(String bookId, String flowerTxt, String count) {
        return service.clientSendFlower(bookId, flowerTxt, count);
    }

    /**
     * 获取评论列表
     *
     */
    public Single<AllComment> getcomment(String bookId, String ad, String key, String page, String pageSize, String sex) {
        // A fixed "1" goes in third position, between ad and key, and the remaining four arguments
        // keep their order.
        return service.getcomment(bookId, ad, "1", key, page, pageSize, sex);
    }

    public Single<UploadResult> uploadUrl(String api_token) {
        return service.uploadUrl(api_token);
    }

    /**
     * 发表评论
     *
     */
    public Single<Comment> addComment(String bookId, String characterTxt, String userId) {
        // A fixed "1" sits between characterTxt and userId.
        return service.addComment(bookId, characterTxt, "1", userId);
    }

    /**
     * 获取回复
     *
     * @param page
     * @param pageSize
     */
    public Single<ReplyComment> getreply(String bookId, String commentId, String key, String page, String pageSize, String sex, String data) {
        return service.getreply(bookId, commentId, key, page, pageSize, sex, data);
    }

    /**
     * 发表回复
     *
     */
    public Single<ReplyComment> addreply(String bookId, String commentId, String characterTxt, String content, String sourceToken, String userId, String following, String act) {
        // All eight reply fields pass through unchanged and in order.
        return service.addreply(bookId, commentId, characterTxt, content, sourceToken, userId, following, act);
    }

    /**
     * 热门分类（新版）
     *
     */
    public Single<HotTag> gethotwordsnewlist(String sex) {
        // Sends only sex, unlike gethotwordslist, which takes a class id.
        return service.gethotwordsnewlist(sex);
    }


}
