/*
 * A started Android service that, once its timer runs, polls two server endpoints every minute on
 * a background thread. Each tick requests the ad configuration and, without waiting for it, the
 * first-purchase dialog data. A successful ad response is written into the private "gdt_ad_info"
 * preferences and partly mirrored into static fields of Constant. An RxBus event then tells
 * listeners whether ads should be shown or hidden. A qualifying dialog response is forwarded on
 * RxBus as an Event.FisrtBuy. onStartCommand schedules the timer at most once per timer lifetime,
 * and onDestroy cancels it.
 */
package com.syritix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.entity.Advertises;
import com.syritix.entity.FirstBuyDialogEntity;
import com.syritix.event.Event;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class RequestVipService extends Service {

    /**
     * The single timer for polling. Non-null means polling is scheduled, which startTimer checks
     * so it does not schedule a second one; onDestroy resets it to null so a later start can
     * schedule again.
     */
    private Timer mTimer;
    private String routerVersion;
    private String offlineversion;

    /**
     * Initial delay and interval in milliseconds: 60 * 1000 = 60000, computed as an int and
     * widened to long.
     */
    private static final long minute = 60 * 1000;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //每隔1分钟请求网络

        startTimer();

        // Every start command reaches startTimer, but only the first after creation or after
        // onDestroy schedules anything; the return value is left to the base Service.
        return super.onStartCommand(intent, flags, startId);
    }

    public void startTimer() {

        // Guards against repeated start commands: calling startService three times still leaves
        // one timer and one pair of requests per minute, not three.
        if (mTimer == null) {
            Log.e("zzzz", "启动了 恩恩恩");
            mTimer = new Timer();

            SharedPreferences web_verson = MyApplication.getMyApplication()
                    .getSharedPreferences("web_versions", Context.MODE_PRIVATE);
            // Delay and period are both 60000 ms, so the first tick runs one minute after
            // starting, not at once. Later ticks are spaced a minute after the previous run began,
            // on the timer's single thread, so a tick that starts late pushes the following ones
            // back.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e("服务请求网络","请求网络");

                    //请求网络
                    RetrofitWithGsonHelper.getService().getadvertises()
                            .doOnSuccess(new Consumer<Advertises>() {
                                @Override
                                public void accept(Advertises advertises) throws Exception {
                                    // The preferences are written in doOnSuccess, ahead of the
                                    // empty subscriber callback, so saving is the real result
                                    // handling of this request.
                                    saveAdData(advertises);
                                }
                            })
                            .compose(RxUtil::toSimpleSingle)
                            .subscribe(advertises -> {
                            }, e -> {
                                // Errors are only printed. The previously saved configuration
                                // stays in the preferences, and the next tick retries a minute
                                // later.
                                e.printStackTrace();
                            });

                    // Runs right after the ad request is subscribed, not after it completes, so
                    // the two requests proceed independently and either may finish first.
                    firstBuyDialog();
                }
            }, minute, minute);//1分钟
        }
    }

    /*首次购买弹窗*/
    private void firstBuyDialog() {
        // As with the ad request, the work happens in doOnSuccess, and the subscriber callbacks do
        // nothing beyond printing errors.
        RetrofitWithGsonHelper.getService().getFirstBuyDialog()
                .doOnSuccess(new Consumer<FirstBuyDialogEntity>() {
                    @Override
                    public void accept(FirstBuyDialogEntity entity) throws Exception {
                        // Each check below silently drops the response: a null entity, status 0,
                        // missing data or data without an image URL all produce no event. Any
                        // nonzero status passes, not only 1; for example status 2 with an image
                        // URL still posts.
                        if (entity == null) {
                            return;
                        }
                        if (entity.getStatus() == 0) {
                            return;
                        }
                        if (entity.getData() == null) {
                            return;
                        }
                        if (entity.getData().getImgurl() == null) {
                            return;
                        }
                        Log.e("\u5567\u5567\u5567\u5567\u5567", "的风范");
                        // The whole entity, not just the image URL, travels in the event. Because
                        // this runs every minute, a response that keeps qualifying posts a new
                        // event on each tick.
                        Event.FisrtBuy fisrtBuy = new Event.FisrtBuy();
                        fisrtBuy.setFirstBuyDialogEntity(entity);
                        RxBus.getInstance().post(fisrtBuy);

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(entity -> {

                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Persists one ad configuration response. It returns without writing or posting anything when
     * the response is null or its status is not 1; for example, status 0 leaves both the stored
     * values and the ad visibility unchanged.
     */
    public void saveAdData(Advertises advertises) {
        if (advertises == null) {
            return;
        }
        if (advertises.getStatus() != 1) {
            return;
        }
        // The key strings below are the stored names, so renaming one leaves older saved data
        // under the previous key.
        SharedPreferences gdt_ad_info = MyApplication.getMyApplication()
                .getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // All puts are buffered in this one editor and reach the file only at the commit after the
        // try block.
        SharedPreferences.Editor gdt_ads = gdt_ad_info.edit();
        // The chained getters assume every nested section is present. If one is null, the
        // exception ends the try at that point. Keys put before it, and static Constant fields
        // assigned before it, still take effect because commit runs after the catch.
        try {
            //广告播放页面样式
            gdt_ads.putInt("ad_page_number", advertises.getData().getAd_page_number());
            gdt_ads.putInt("adview_ad_number", advertises.getData().getAdview_ad_number());
            gdt_ads.putInt("gdt_ad_number", advertises.getData().getGdt_ad_number());
            //1代表会员，0代表非会员
            gdt_ads.putInt("isAdVip", advertises.getIsAdVip());
            /*----------------------------分页广告------------------------------*/
            gdt_ads.putInt("fill_page_number", advertises.getData().getFill_page_number());
            gdt_ads.putInt("fill_chapter_number", advertises.getData().getFill_chapter_number());
            /*---------------------------ID-------------------------------*/
            gdt_ads.putString("reader_ad_id", advertises.getData().getReader_banner().getAdid());
            gdt_ads.putString("class_ad_id", advertises.getData().getClass_page().getAdid());
            gdt_ads.putString("reader_adid", advertises.getData().getReader_video().getReader_adid());
            gdt_ads.putString("reader_btnname", advertises.getData().getReader_video().getBtnname2());
            gdt_ads.putString("reward_guize", advertises.getData().getReader_video().getGuize());
            gdt_ads.putString("reward_sucess", advertises.getData().getReader_video().getReward_sucess());

            gdt_ads.putString("reader_chapter", advertises.getData().getChapter_end().getAdid());
            gdt_ads.putString("person_banner", advertises.getData().getPerson().getAdid());
            gdt_ads.putString("full_chaye", advertises.getData().getFull_page().getAdid());

            gdt_ads.putString("reader_video_mopubid", advertises.getData().getReader_video().getMopubid());
            gdt_ads.putString("reader_video_mintegralid", advertises.getData().getReader_video().getMintegralid());
            gdt_ads.putInt("reader_video_mopub", advertises.getData().getReader_video().getMopub_ad());
            gdt_ads.putInt("reader_video_google",
                    advertises.getData().getReader_video().getReader_adid_ad());
            gdt_ads.putInt("reader_video_mintegral", advertises.getData().getReader_video().getMintegral_ad());

            gdt_ads.putInt("reader_video_rule_type",
                    advertises.getData().getReader_video().getRule_type());

            //奖励视频广告 打开激励广告类型
            gdt_ads.putInt("reader_video_reward_type",
                    advertises.getData().getReader_video().getReward_type());

            //福利中心 奖励视频广告 只有mopub广告
            gdt_ads.putString("web_video_mopubid", advertises.getData().getWeb_video().getMopubid());


            /*---------------------------激励视频广告------------------------*/
            //福利中心 奖励视频广告 规则
            gdt_ads.putInt("web_video_reward_rule_type",
                    advertises.getData().getTaskcenterrewardvideo().getRule_type());
            // Each placement section pairs a rule type with per-network percents and IDs. Nothing
            // here checks their range or sum; each percent is stored exactly as the server sent
            // it.
            gdt_ads.putInt("web_video_reward_unity",
                    advertises.getData().getTaskcenterrewardvideo().getUnity_percent());
            gdt_ads.putString("web_video_reward_unity_id",
                    advertises.getData().getTaskcenterrewardvideo().getUnityid());
            //------------------------------
            gdt_ads.putInt("web_video_reward_mopub",
                    advertises.getData().getTaskcenterrewardvideo().getMopub_percent());
            gdt_ads.putString("web_video_reward_mopub_id",
                    advertises.getData().getTaskcenterrewardvideo().getMopubid());

            //阅读器中的广告 规则
            gdt_ads.putInt("reader_video_reward_rule_type",
                    advertises.getData().getUnlockrewardvideo().getRule_type());
            gdt_ads.putInt("reader_video_reward_unity",
                    advertises.getData().getUnlockrewardvideo().getUnity_percent());
            gdt_ads.putString("reader_video_reward_unity_id",
                    advertises.getData().getUnlockrewardvideo().getUnityid());
            //-----------------------------
            gdt_ads.putInt("reader_video_reward_mopub",
                    advertises.getData().getUnlockrewardvideo().getMopub_percent());
            gdt_ads.putString("reader_video_reward_mopub_id",
                    advertises.getData().getUnlockrewardvideo().getMopubid());

            //-----------------------------mintegral
            gdt_ads.putInt("reader_video_reward_mintegral",
                    advertises.getData().getUnlockrewardvideo().getMin_percent());
            gdt_ads.putString("reader_video_reward_mintegral_id",
                    advertises.getData().getUnlockrewardvideo().getMinid());


            /*----------------解锁全屏广告-------------------------*/
            //阅读器页中 全屏广告的规则
            gdt_ads.putInt("reader_fullpage_reward_rule_type",
                    advertises.getData().getUnlockfullscreen().getRule_type());

            gdt_ads.putInt("reader_fullpage_reward_unity",
                    advertises.getData().getUnlockfullscreen().getUnity_percent());
            gdt_ads.putString("reader_fullpage_reward_unity_id",
                    advertises.getData().getUnlockfullscreen().getUnityid());
            gdt_ads.putString("reader_fullpage_reward_unity_pl",
                    advertises.getData().getUnlockfullscreen().getUnity_pl());
            //-----------------------------mopub
            gdt_ads.putInt("reader_fullpage_reward_mopub",
                    advertises.getData().getUnlockfullscreen().getMopub_percent());
            gdt_ads.putString("reader_fullpage_reward_mopub_id",
                    advertises.getData().getUnlockfullscreen().getMopubid());

            //-----------------------------facebook
            gdt_ads.putInt("reader_fullpage_reward_facebook",
                    advertises.getData().getUnlockfullscreen().getFb_percent());
            gdt_ads.putString("reader_fullpage_reward_facebook_id",
                    advertises.getData().getUnlockfullscreen().getFacebookid());

            //-----------------------------google
            gdt_ads.putInt("reader_fullpage_reward_google",
                    advertises.getData().getUnlockfullscreen().getGoogle_percent());


            /*----------------------------看书n章后插入广告-------------------------------*/
            //看书n章后插入广告
            gdt_ads.putInt("readeredchapternum_nan", advertises.getData().getReaderedchapternum_nan());
            // Besides the stored key, the value is assigned to a static field of Constant, so the
            // running process sees it at once while the preference copy outlasts a restart.
            Constant.CUR_NUM = advertises.getData().getReaderedchapternum_nan();

            //看书n章后插入广告
            gdt_ads.putInt("readeredchapternum_nv", advertises.getData().getReaderedchapternum_nv());
            Constant.CUR_NUM_NV = advertises.getData().getReaderedchapternum_nv();
            //解锁n章后插入广告 必须大于0
            gdt_ads.putInt("unlockchapternum_nan", advertises.getData().getUnlockchapternum_nan());
            // Stored and assigned exactly as received; no check on the value happens here.
            Constant.once_num = advertises.getData().getUnlockchapternum_nan();
            gdt_ads.putInt("unlockchapternum_nv", advertises.getData().getUnlockchapternum_nv());
            Constant.once_num_nv = advertises.getData().getUnlockchapternum_nv();

            gdt_ads.putInt("startrewardvideonum", advertises.getData().getStartrewardvideonum());
            Constant.chaye_num = advertises.getData().getStartrewardvideonum();

            gdt_ads.putInt("videounlocknum", advertises.getData().getVideounlocknum());
            Constant.two_num = advertises.getData().getVideounlocknum();


            /*------------------------------ 首页 悬 浮-----------------------------------------*/

            gdt_ads.putString("index_icon_unity_id", advertises.getData().getIndex_icon().getUnityid());
            gdt_ads.putString("index_icon_unity_pl", advertises.getData().getIndex_icon().getUnity_pl());
            gdt_ads.putInt("index_icon_unity", advertises.getData().getIndex_icon().getUnity_percent());

            gdt_ads.putString("index_icon_facebook_id", advertises.getData().getIndex_icon().getFacebookid());
            gdt_ads.putInt("index_icon_facebook", advertises.getData().getIndex_icon().getFacebook_percent());

            gdt_ads.putString("index_icon_google_id", advertises.getData().getIndex_icon().getAdid());
            gdt_ads.putInt("index_icon_google", advertises.getData().getIndex_icon().getGoogle_percent());

            // The index icon and book detail sections each store a rule type plus a time value.
            gdt_ads.putInt("index_icon_rule_type", advertises.getData().getIndex_icon().getRule_type());
            gdt_ads.putInt("index_icon_time", advertises.getData().getIndex_icon().getTime());

            /*------------------------------ 书籍详情页面  全 屏 广 告-----------------------------------------*/

            gdt_ads.putString("bookdetail_fullscreen_unity_id", advertises.getData().getBookdetail_fullscreen().getUnityid());
            gdt_ads.putString("bookdetail_fullscreen_unity_pl", advertises.getData().getBookdetail_fullscreen().getUnity_pl());
            gdt_ads.putInt("bookdetail_fullscreen_unity", advertises.getData().getBookdetail_fullscreen().getUnity_percent());

            gdt_ads.putString("bookdetail_fullscreen_facebook_id", advertises.getData().getBookdetail_fullscreen().getFacebookid());
            gdt_ads.putInt("bookdetail_fullscreen_facebook", advertises.getData().getBookdetail_fullscreen().getFacebook_percent());

            gdt_ads.putString("bookdetail_fullscreen_google_id", advertises.getData().getBookdetail_fullscreen().getGoogle_adid());
            gdt_ads.putInt("bookdetail_fullscreen_google", advertises.getData().getBookdetail_fullscreen().getGoogle_percent());

            gdt_ads.putInt("bookdetail_fullscreen_rule_type", advertises.getData().getBookdetail_fullscreen().getRule_type());
            gdt_ads.putInt("bookdetail_fullscreen_time", advertises.getData().getBookdetail_fullscreen().getTime());

            /*------------------------------ 福利中心  全 屏 广 告-----------------------------------------*/

            gdt_ads.putString("taskcenter_fullscreen_unity_id", advertises.getData().getTaskcenter_fullscreen().getUnityid());
            gdt_ads.putString("taskcenter_fullscreen_unity_pl", advertises.getData().getTaskcenter_fullscreen().getUnity_pl());
            gdt_ads.putInt("taskcenter_fullscreen_unity", advertises.getData().getTaskcenter_fullscreen().getUnity_percent());

            gdt_ads.putString("taskcenter_fullscreen_facebook_id", advertises.getData().getTaskcenter_fullscreen().getFacebookid());
            gdt_ads.putInt("taskcenter_fullscreen_facebook", advertises.getData().getTaskcenter_fullscreen().getFacebook_percent());

            gdt_ads.putString("taskcenter_fullscreen_google_id", advertises.getData().getTaskcenter_fullscreen().getAdid());
            gdt_ads.putInt("taskcenter_fullscreen_google", advertises.getData().getTaskcenter_fullscreen().getGoogle_percent());

            // The task center section ends with its rule type and stores no time value, unlike the
            // index icon and book detail sections above.
            gdt_ads.putInt("taskcenter_fullscreen_rule_type", advertises.getData().getTaskcenter_fullscreen().getRule_type());

        } catch (Exception e2) {
            // Only prints, so execution continues to commit and to the visibility event, and a
            // partly read response still saves whatever was put so far.
            e2.printStackTrace();
        }
        System.out.println("保存数据" + advertises.getIsAdVip());
        // commit writes synchronously before returning, so the values are on disk before the event
        // below is posted, and listeners that read the preferences see the new configuration.
        gdt_ads.commit();


        // isAdVip is read from the response root, not from data, so this runs even when the try
        // stopped early. 0 posts openAdView; any other value, such as 1 for a member per the
        // comment above, posts closeAdView. An event goes out on every successful tick, even when
        // the value has not changed.
        if (advertises.getIsAdVip() == 0) {
            RxBus.getInstance().post(new Event.openAdView());
        } else {
            RxBus.getInstance().post(new Event.closeAdView());
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling discards pending ticks, but a tick already running finishes. Requests it
        // started are not kept anywhere, so their callbacks can still write preferences or post
        // events after destruction. Nulling the field lets a later onStartCommand create a new
        // timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            Log.e("服务停止请求网络","请求网络");

        }
    }

    /**
     * Returning null gives binders no interface, so the service is driven only through start
     * commands.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
