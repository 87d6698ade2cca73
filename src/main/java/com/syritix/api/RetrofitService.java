/*
 * Declares the backend HTTP endpoints for Retrofit, which turns each abstract method into one
 * request. The path, verb and parameters of that request come from the method's annotations.
 * Callers get an implementation from a Retrofit instance, and each method returns a lazy RxJava
 * Single that sends nothing until subscribed; every subscription sends its own request. The two
 * methods returning Call send only when executed or enqueued. Form fields travel in a url-encoded
 * body and query values in the URL; unless the type is wrapped in Response, the Single fails on a
 * non-2xx status instead of emitting the converted body. The interface holds no state, and every
 * endpoint under the offline comments carries the same ver and sign query pair.
 */
package com.syritix.api;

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

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitService {
    /**
     * Both values go as url-encoded form fields in declaration order; for example types "a" and
     * pagename "b" give the body types=a&pagename=b. Retrofit leaves a field out of the body when
     * its argument is null.
     */
    @POST("/ajax/getpopup.do")
    @FormUrlEncoded
    Single<String> getpopup(@Field("types") String types, @Field("pagename") String pagename);

    @POST("/ajax/getpopupconfig.do")
    Single<String> getpopupconfig();

    /**
     * The Java parameter version is sent under the form key P33, beside the code field; the reply
     * is returned unparsed as a String.
     */
    @POST("/Sdk/getWechatUserinfo.do")
    @FormUrlEncoded
    Single<String> getWechatUserinfo(@Field("code") String code, @Field("P33") String version);

    /**
     * The paytype argument is URL-encoded and substituted into the path, so "x" calls /Sdk/x.do,
     * and a slash in the argument is escaped rather than adding a path level. channel and amount
     * go as form fields, with amount passed as text.
     */
    @POST("/Sdk/{paytype}.do")
    @FormUrlEncoded
    Single<String> paytype(@Path("paytype") String paytype, @Field("channel")String channel, @Field("amount")String amount);

    //客户端检查更新接口
    @POST("/clientcheckupdate.do")
    @FormUrlEncoded
    Single<String> getversion(@Field("action") String action, @Field("uuid") String uuid, @Field("device") String device, @Field("packagename") String packagename, @Field("channel") String channel, @Field("curver") String curver);

    //书籍查询接口
    @POST("/getbooks")
    @FormUrlEncoded
    Single<String> getsearch(@Field("keyword") String keyword, @Field("pagenum") String pagenum, @Field("pagesize") String pagesize, @Field("order") String order, @Field("sex_flag") String sex_flag, @Field("finish") String finish, @Field("charnum") String charnum, @Field("classid") String classid);


    //首页新接口
    @POST("/listmodules")
    @FormUrlEncoded
    Single<ListmodulesBean> getlistmodules(@Field("pageconfig") String pageconfig);

    //首页新接口
    @POST("/listmodules")
    @FormUrlEncoded
    Single<ListmodulesBean> getlistmodules(@Field("pageconfig") String pageconfig, @Field("classimg") String classimg);

    //首页新接口
    @POST("/listmodules")
    @FormUrlEncoded
    Single<String> getlistmodulesWithString(@Field("pageconfig") String pageconfig);

    //信息流书籍数据
    @POST("/getInformationFlowBooks")
    @FormUrlEncoded
    Single<String> getFlowInformationWithString(@Field("pageconfig") String pageconfig, @Field("classid2") String classid2, @Field("init") String init, @Field("classid") String classid);

    //信息流书籍数据
    @POST("/getInformationFlowBooks")
    @FormUrlEncoded
    Single<FlowBooksEntity> getFlowInformation(@Field("pageconfig") String pageconfig, @Field("classid2") String classid2, @Field("init") String init, @Field("classid") String classid);

    //信息流书籍数据
    @POST("/getInformationFlowBooksNew")
    @FormUrlEncoded
    Single<FlowBooksEntity> getFlowInformation(@Field("pageconfig") String pageconfig, @Field("classid2") String classid2, @Field("init") String init, @Field("classid") String classid,@Field("juheid") String juheid);


    //查看导航栏热词
    @POST("/gethotwordslist")
    @FormUrlEncoded
    Single<HotTag> gethotwordslist(@Field("action") String action);

    //查看导航栏热词
    @POST("/gethotwordslist")
    @FormUrlEncoded
    Single<String> gethotwordslistWithString(@Field("number") String number);

    //查看配置获得的新热词接口
    @POST("/gethotwordsnewlist")
    @FormUrlEncoded
    Single<HotTag> gethotwordsnewlist(@Field("action") String action);

    /**
     * Empty-bodied POST; only the server's reply text is returned.
     */
    @POST("/clientloginout.do")
    Single<String> clientloginout();

    /**
     * Empty-bodied POST; the reply comes back as text rather than a parsed entity.
     */
    @POST("/userajax/getadvipinfo")
    Single<String> renewalVip();

    /**
     * Empty-bodied POST to getreadtime.do; the result is plain text for the caller to parse.
     */
    @POST("/getreadtime.do")
    Single<String> getReadTime();

    /**
     * Five form fields are sent in the order code, time, task_id, sign, option. sign is passed in
     * ready-made, so whatever it covers must be computed by the caller before this call.
     */
    @POST("/drawtaskjudge.do")
    @FormUrlEncoded
    Single<String> drawtaskjudge(@Field("code")String code, @Field("time")String time, @Field("task_id") String task_id, @Field("sign") String sign, @Field("option")String option);

    //引导分享机制信息获取
    @POST("/restsajax/getfenxiang")
    @FormUrlEncoded
    Single<String> getFenxiang(@Field("bid") String bid, @Field("type") String type);

    //引导分享机制信息获取
    @POST("/restsajax/getfenxiang")
    @FormUrlEncoded
    Single<String> getFenxiangPerson(@Field("fenxiang_last_time") String time, @Field("type") String type);


    /**
     * Three-field form of taskjudge; the overload below adds an option field ahead of code, and
     * both post to the same path.
     */
    @POST("/taskjudge.do")
    @FormUrlEncoded
    Single<String> taskjudge(@Field("code") String code, @Field("time") String time, @Field("sign") String sign);

    /**
     * Java picks the overload by argument count. A four-string call sends option, code, time and
     * sign, while a three-string call sends no option field at all.
     */
    @POST("/taskjudge.do")
    @FormUrlEncoded
    Single<String> taskjudge(@Field("option") String option, @Field("code") String code, @Field("time") String time, @Field("sign") String sign);

    //获取书城的精选内容
    @POST("/clientgetjuhe")
    Single<List<BookSelectBean>> queryCategoryDataInNetNew();

    //积分商城信息
    @POST("/jifenshopmsg")
    Single<ShopDataBean> getShopData();

    //阅读时长积分奖励
    @POST("/jifenreadtimereward")
    @FormUrlEncoded
    Single<String> jifenreadreward(@Field("read_type") int read_type, @Field("bid") int bid, @Field("chapterid") int chapterid,
                                   @Field("read_time") long read_time, @Field("is_auto") String is_auto, @Field("divisor") String divisor,
                                   @Field("channelname") String channelname, @Field("sign") String sign, @Field("pagenum") String pagenum);

    //阅读时长积分奖励
    @POST("/jifenreadtimereward")
    @FormUrlEncoded
    Single<String> jifenreadrewardWith(@Field("read_type") int read_type, @Field("bid") int bid, @Field("chapterid") int chapterid,
                                       @Field("read_time") long read_time, @Field("is_auto") String is_auto,
                                       @Field("channelname") String channelname, @Field("sign") String sign, @Field("pagenum") String pagenum);

    //获取菜单配置
    @POST("/getmenuconfig.do")
    @FormUrlEncoded
    Single<String> getmenuconfig(@Field("type") String types);

    /**
     * 书籍内页
     */

    @POST("/startread.do")
    @FormUrlEncoded
    Single<BookEntity> getBookInfo(@Field("bid") String bid, @Field("ajax") String type);

    /**
     * GET with bid appended as a query parameter; for example bid "12" requests
     * /Bookajax/downloadchapterlist.do?bid=12, and the list returns as text.
     */
    @GET("/Bookajax/downloadchapterlist.do")
    Single<String> downloadchapterlist(@Query("bid") String bid);

    //新版内页
    @POST("/startread.do")
    @FormUrlEncoded
    Call<ResponseBody> getBookInfo1(@Field("bid") String bid, @Field("ajax") String type);


    //获取下载地址
    @POST("getdownloadurl")
    @FormUrlEncoded
    Call<ResponseBody> getdownloadurl(@Field("bid") String bid, @Field("type") String type);

    //新版内页,购买章节
    @POST("/Bookajax/getOrderInfo.do")
    @FormUrlEncoded
    Single<String> getOrderInfo(@Field("action") String action, @Field("bid") String bid);

    //新版内页,获取用户消息
    @GET("/Bookajax/getUserMsgNum.do")
    Single<String> getUserMsgNum();

    /**
     * Because of the Response wrapper, the Single emits even for non-2xx statuses, so callers must
     * check isSuccessful() and the code themselves; body() is null in that case. The int ids are
     * written as decimal text, and the parameter vip fills the isdownload query key.
     */
    @GET("/Bookajax/downloadchapter.do")
    Single<Response<String>> getChapterInfo(@Query("bid") int bid,
                                            @Query("chpid") int chpid,
                                            @Query("isdownload") String vip);


    /**
     * Same request as the overload above with an extra is_next query key; Java selects it when a
     * fourth string is passed.
     */
    @GET("/Bookajax/downloadchapter.do")
    Single<Response<String>> getChapterInfo(@Query("bid") int bid,
                                            @Query("chpid") int chpid,
                                            @Query("isdownload") String vip,
                                            @Query("is_next") String is_next);

    /**
     * Empty-bodied POST whose body is converted straight into Advertises, so a conversion failure
     * reaches the subscriber as an error.
     */
    @POST("/getadvertisesnew")
    Single<Advertises> getadvertises();

    /**
     * 小说评论模块
     */
    //增加书籍评论
    @POST("/addComment")
    @FormUrlEncoded
    Single<Comment> addComment(@Field("bid") String bid, @Field("chapterid") String chapterid, @Field("ajax") String uid, @Field("content") String content);

    //获取书籍评论
    @POST("/getcomment.do")
    @FormUrlEncoded
    Single<AllComment> getcomment(@Field("bid") String bid, @Field("chapterid") String chapterid, @Field("ajax") String ajax,
                                  @Field("pagenum") String pagenum, @Field("type") String type, @Field("clientuse") String clientuse, @Field("order") String order);


    /**
     * Returns Single<Object>, so the caller receives whatever the registered converter makes of
     * the body and must cast or ignore it.
     */
    @POST("/getuuidcount.do")
    @FormUrlEncoded
    Single<Object> getuuidcount(@Field("type")String type);

    //收集用户行为
    @POST("/collectUserAction")
    @FormUrlEncoded
    Single<Object> collectUserAction(@Field("data") String data, @Field("muid") String muid, @Field("sign") String sign);

    /**
     * Posts only bid and converts the reply into BookComment.
     */
    @POST("/clientGetBookComment")
    @FormUrlEncoded
    Single<BookComment> clientGetBookComment(@Field("bid") String bid);

    /**
     * This overload posts bid and parses the reply into RecommendBook, while the next one posts
     * two other fields to the same path and returns raw text.
     */
    @POST("/clientGetRecommendBook")
    @FormUrlEncoded
    Single<RecommendBook> clientGetRecommendBook(@Field("bid") String bid);

    /**
     * Parameter names and form keys cross over here: the argument named ajax is sent as pagesize
     * and the argument named bid as ajax. Pass values by the key they fill.
     */
    @POST("/clientGetRecommendBook")
    @FormUrlEncoded
    Single<String> clientGetRecommendBook(@Field("pagesize") String ajax, @Field("ajax") String bid);


    /**
     * Posts the bid form field and parses the result into ClientBookInfo.
     */
    @POST("/clientGetBookInfo")
    @FormUrlEncoded
    Single<ClientBookInfo> clientGetBookInfo(@Field("bid") String bid);

    //书籍推送开关
    @POST("/Pushajax/bookPushSwitch.do")
    @FormUrlEncoded
    Single<String> bookPushSwitch(@Field("handle") String handle, @Field("bid") String bid, @Field("clientid") String clientid);

    //加入书架
    @POST("/addbookbshelf.do")
    @FormUrlEncoded
    Single<String> addbookbshelf(@Field("bid") String bid);

    /**
     * Sends bid together with a bang form field and parses the reply into BookStatus.
     */
    @POST("/clientGetBookStatus")
    @FormUrlEncoded
    Single<BookStatus> clientGetBookStatus(@Field("bid") String bid, @Field("bang") String bang);

    //获取作者其他作品
    @POST("/clientGetAuthorOtherBook")
    @FormUrlEncoded
    Single<AuthorOtherBook> clientGetAuthorOtherBook(@Field("bid") String bid);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root. With a base URL ending in /api/, it calls
     * /api/clientGetAuthorInfoAndOtherBook. Paging comes from the pagenum and pagesize strings.
     */
    @POST("clientGetAuthorInfoAndOtherBook")
    @FormUrlEncoded
    Single<String> clientGetAuthorInfoAndOtherBook(@Field("bid")String bid,@Field("pagenum")String pagenum,@Field("pagesize")String pagesize);

    /**
     * Empty-bodied POST whose reply is parsed into MoneyStatus.
     */
    @POST("/getmoneystatus")
    Single<MoneyStatus> getMoneyStatus();

    //获取书籍打赏信息
    @POST("/clientGetBookDaShang")
    @FormUrlEncoded
    Single<String> clientGetBookDaShang(@Field("bid") String bid, @Field("type") String type);

    //打赏
    @POST("/clientDaShang")
    @FormUrlEncoded
    Single<String> clientDaShang(@Field("bid") String bid, @Field("pid") String pid, @Field("num") String num);

    @POST("/clientGetDaShangPrize")
    Single<String> clientGetDaShangPrize(@Query("bid") String ajax);

    //获取红票信息
    @POST("/clientGetRedTicketInfo")
    @FormUrlEncoded
    Single<String> clientGetRedTicketInfo(@Field("bid") String bid, @Field("type") String type);

    //赠送鲜花
    @POST("/clientSendFlower")
    @FormUrlEncoded
    Single<SendZanSuccess> clientSendFlower(@Field("bid") String bid, @Field("pid") String pid, @Field("num") String num);

    //赠送红票
    @POST("/clientSendRedTicket")
    @FormUrlEncoded
    Single<String> clientSendRedTicket(@Field("bid") String bid, @Field("pid") String pid, @Field("num") String num);

    //弹窗统计
    @POST("/counttanchuang")
    @FormUrlEncoded
    Single<String> counttanchuang(@Field("action") String action, @Field("type") String type);

    /**
     * Posts three form fields, bid, chapterid and type, and returns the server reply as text.
     */
    @POST("/counttip.do")
    @FormUrlEncoded
    Single<String> counttip(@Field("bid") String bid, @Field("chapterid") String chapterid, @Field("type") String type);

    //分享书籍成功的回调
    @POST("/clientShareBookCallBack")
    @FormUrlEncoded
    Single<String> clientShareBookCallBack(@Field("bid") String bid, @Field("type") String type);

    //渠道号传递接口
    @POST("/changequdaohao")
    Single<String> commitChannel();

    //删除所有收藏记录
    @POST("/delfavall")
    Single<String> delfavall();

    //下载小说扣费
    @POST("/clientDownLoadDeductMoney")
    @FormUrlEncoded
    Single<String> clientDownloadDeuctMoney(@Field("bid") String bid);

    //图片上传
    @POST("/uploadavatar.do")
    @FormUrlEncoded
    Single<UploadResult> uploadUrl(@Field("pic") String pic);

    //facebook账号绑定
    @POST("/facebookbind")
    @FormUrlEncoded
    Single<String> facebookbind(@Field("uid") String uid);

    /**
     * Sends uid as a form field and converts the reply into OtherLoginResponse. facebookbind above
     * posts the same key but returns raw text.
     */
    @POST("/Sdk/getfacebookUserinfo")
    @FormUrlEncoded
    Single<OtherLoginResponse> loginByFaceBook(@Field("uid") String uid);

    //上报激活
    @POST("/gdtAdActivate.do")
    @FormUrlEncoded
    Single<String> gdtAdActivate(@Field("muid") String muid, @Field("action_time") String action_time,
                                 @Field("time") String time, @Field("channel_flag") String channel_flag, @Field("sign") String sign);

    /**
     * Relative path without a leading slash, resolved against the base URL's path as for
     * clientGetAuthorInfoAndOtherBook; the two push identifiers go as form fields.
     */
    @POST("clientCountPushMessage")
    @FormUrlEncoded
    Single<String> clientCountPush(@Field("pushfromsid") String pushfromsid,
                                   @Field("pushplatform") String pushplatform);

    /**
     * The Java parameter uuid supplies the paytype form field; the recharge info returns as text.
     */
    @POST("/getRechargeInfo")
    @FormUrlEncoded
    Single<String> getRechargeInfo(@Field("paytype") String uuid);

    //检查用户id是否正确
    @GET("/Userajax/checkusercode")
    Single<String> checkUserCode();

    //自动设备注册接口
    @GET("/Userajax/autoregister")
    Single<String> autoRegister(@Query("action") String action, @Query("P28") String packge);

    //微信绑定接口
    @POST("/wechatbind")
    @FormUrlEncoded
    Single<String> wechatbind(@Field("code") String code);

    //提交用户行为
    @POST("/Pushajax/addUserBehavior")
    @FormUrlEncoded
    Single<String> pushSubmitUserBehavior(@Field("bid") String bid, @Field("type") String type, @Field("clientid") String clientid);

    //检测书籍更新状态
    @POST("/Bookajax/getchapternum.do")
    @FormUrlEncoded
    Single<String> checkAllBookUpdate(@Field("bids") String bids, @Field("clientid") String clientid);

    //绑定客户端推送
    @POST("/Pushajax/bindDevice")
    @FormUrlEncoded
    Single<String> pushBindDevice(@Field("client_id") String client_id, @Field("push_platform") String push_platform,
                                  @Field("client_type") String client_type);

    /**
     * Overload of pushBindDevice with the same path and the same client_id and push_platform keys,
     * but it sends device_model and channel instead of client_type. Java chooses it when four
     * strings are passed.
     */
    @POST("/Pushajax/bindDevice")
    @FormUrlEncoded
    Single<String> pushBindDevice(@Field("client_id") String client_id, @Field("push_platform") String push_platform,
                                  @Field("device_model") String device_model, @Field("channel") String channel);

    //新版书架上,推荐
    @GET("/getBookShelfRecommend")
    Single<BookShelfRecommendEntity> getBookShelfRecommend();

    //加入收藏
    @GET("/userajax/insertfav.do")
    Single<String> insertfav(@Query("bid") String bid, @Query("ajax") String ajax);

    /**
     * Posts the method and uuid form fields and returns the reply as text.
     */
    @POST("/Androidajax/newandroidrequest")
    @FormUrlEncoded
    Single<String> newandroidrequest(@Field("method") String method, @Field("uuid") String uuid);

    //获取内置书籍列表
    @POST("/clientBangBook")
    @FormUrlEncoded
    Single<NeiZhiBookEntity> clientBangBook(@Field("type") String useless);

    //邀请码判断
    @FormUrlEncoded
    @POST("/invitedoutline.do")
    Single<InviteResult> submitinviteCode(@Field("invite_code") String invate_code, @Field("type") String type);

    //邀请注册
    @POST("/inviteregister")
    @FormUrlEncoded
    Single<String> inviteregister(@Field("invite_code") String invite_code);

    /**
     * Four form fields, with sign supplied by the caller. As with the other Object-typed calls,
     * the result has no fixed type.
     */
    @POST("/landminePush")
    @FormUrlEncoded
    Single<Object> landminePush(@Field("landmine") String landmine, @Field("time") String time, @Field("action_time") String action_time, @Field("sign") String sign);

    //首页滚动条的内容获取
    @POST("/clientbanner")
    @FormUrlEncoded
    Single<BannerBeanWithStatus> clientbanner(@Field("type") String useless);

    //首页滚动条的内容获取
    @POST("/clientbanner")
    Single<BannerBean> getHomeBanner();

    /**
     * Empty-bodied POST whose reply is parsed into InvitedStatusBean.
     */
    @POST("/invitedstatus")
    Single<InvitedStatusBean> invitedstatus();

    //任务集合
    @GET("/taskclientgetall")
    Single<String> taskclientgetall();

    /**
     * Retrofit ignores annotation order. task_code, page and pagesize are posted as form fields,
     * with page and pagesize passed as strings rather than numbers.
     */
    @FormUrlEncoded
    @POST("/taskgetbook.do")
    Single<String> taskgetbook(@Field("task_code") String task_code,
                               @Field("page") String page,
                               @Field("pagesize") String pagesize
    );

    //领取任务奖励
    @GET("/taskgetreward.do")
    Single<String> taskgetreward(@Query("id") String id);

    //点击任务跳转接口
    @GET("/taskgo.do")
    Single<String> taskgo(@Query("id") String id);

    /**
     * Posts bid, cid and ajax as form fields and returns the reply as text.
     */
    @POST("/topnums.do")
    @FormUrlEncoded
    Single<String> topnums(@Field("bid") String bid, @Field("cid") String cid, @Field("ajax") String ajax);

    //获取评论回复
    @POST("/getreply.do")
    @FormUrlEncoded
    Single<ReplyComment> getreply(@Field("bid") String bid,
                                  @Field("ajax") String ajax,
                                  @Field("comment_id") String comment_id,
                                  @Field("active_id") String active_id,
                                  @Field("pagenum") String pagenum,
                                  @Field("pagesize") String pagesize,
                                  @Field("type") String type);

    /**
     * Sends eight form fields in this order. Retrofit URL-encodes each value, so names in
     * mnickname or reply_name with non-ASCII characters need no escaping by the caller. The reply
     * is parsed into ReplyComment, the same type getreply returns.
     */
    @POST("/addreply.do")
    @FormUrlEncoded
    Single<ReplyComment> addreply(@Field("bid") String bid,
                                  @Field("ajax") String ajax,
                                  @Field("comment_id") String comment_id,
                                  @Field("content") String content,
                                  @Field("muid") String muid,
                                  @Field("mnickname") String mnickname,
                                  @Field("reply_uid") String reply_uid,
                                  @Field("reply_name") String reply_name);

    //评论点赞
    @POST("/Bookajax/sendZan")
    @FormUrlEncoded
    Single<String> sendZan(@Field("bid") String bid, @Field("comment_id") String comment_id);

    //统计热词点击
    @POST("/clickhotword")
    @FormUrlEncoded
    Single<Object> clickhotword(@Field("id") String id);

    /**
     * Empty-bodied POST; the reply is returned as text.
     */
    @POST("/vipRecharge")
    Single<String> vipRecharge();

    /**
     * Empty-bodied POST whose reply is returned as text for the caller to interpret.
     */
    @POST("/taskdouble.do")
    Single<String> taskdouble();

    //搜索
    @GET("/channelajax/searchapi")
    Single<Search> searchapi(@Query("action") String action,
                             @Query("sex") String sex,
                             @Query("keyword") String keyword);

    //用户中心弹窗
    @GET("/getusercentertanchuang")
    Single<DialogEntity> getusercentertanchuang();

    //首购弹窗
    @POST("/getshougoutanchuang.do")
    Single<FirstBuyDialogEntity> getFirstBuyDialog();

    //视频广告回调
    @POST("/admob/checkadfree15")
    @FormUrlEncoded
    Single<String> submitVideoAD(@Field("user_id") String user_id);

    //视频广告金币回调
    @GET("/admob/checkMoneyFree20")
    Single<String> submitVideoGoldAD(@Query("user_id") String user_id, @Query("transaction_id") String transaction_id);



    //-----------------老离线
    @GET("/offline/fullpack")
    Single<OfflineEntity> fullpack(@Query("ver") String ver, @Query("sign") String sign);

    /**
     * GET with three query values: ver and sign as in the other offline calls, plus html_name. The
     * reply is parsed into OfflineVersionEntity.
     */
    @GET("/offline/checkstatus")
    Single<OfflineVersionEntity> checkstatus(@Query("ver") String ver, @Query("sign") String sign,@Query("html_name") String html_name);

    /**
     * Mixes URL and body: ver and sign go in the query string, while each entry of params becomes
     * a form field, so {"a":"1"} adds a=1 to the body. An empty map sends an empty body. Retrofit
     * throws on a null map, or on a null key or value inside it.
     */
    @POST("/offline/lostfiles")
    @FormUrlEncoded
    Single<OfflineEntity> lostfiles(@Query("ver") String ver, @Query("sign") String sign, @FieldMap Map<String, String> params);

    /**
     * Sends ver and sign as query values plus a single file form field. The path begins with an
     * upper-case Offline segment, unlike its neighbours, and is sent exactly as written.
     */
    @POST("/Offline/versionNumber")
    @FormUrlEncoded
    Single<VersionNumber> versionNumber(@Query("ver") String ver, @Query("sign") String sign, @Field("file") String file);

    //离线包更新检测接口路由
    @GET("/offline/getrouter")
    Single<String> getrouter(@Query("ver") String ver, @Query("sign") String sign);

    //离线包更新接口
    @GET("/offline/Incrementpack")
    Single<OfflineEntity> Incrementpack(@Query("ver") String ver, @Query("sign") String sign);

    //----------------------------新离线------------------------------------
    //离线包版本号
    @GET("offlineversionnum")
    Single<String> offlineversionnum(@Query("ver") String ver, @Query("sign") String sign);

    //获取配置的json
    @GET("getofflineversion")
    Single<CheckVersionBean> getofflineversion(@Query("ver") String ver, @Query("sign") String sign);

    //离线包更新服务接口
    @GET("offlinefullpack")
    Single<FullBackBean> offlinefullpack(@Query("ver") String ver, @Query("sign") String sign);





}
