/*
 * Runs the home screen's network calls and passes each result to the attached HomeView.View. Each
 * request is registered through addDisposable from RxPresenter, and every callback checks mView
 * for null because the view can detach before a reply arrives. The ad reply drives a chain:
 * getadvertises stores settings through RequestVipService and saveHomeAdData into the
 * "gdt_ad_info" preferences, then runs checkOfflineVersion. requestExitData and PageLoader's lock
 * page later read keys from that same file. Pop-up handling also has an order: getPopWindowConfig
 * records each type's cycle in the database, and getPopWindoInfo uses those records to choose
 * which types to ask for.
 */
package com.syritix.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.Advertises;
import com.syritix.entity.UserEntity;
import com.syritix.entity.UserMessageEntity;
import com.syritix.entity.VersionEntity;
import com.syritix.entity.db.PopWindow;
import com.syritix.newoffline.OfflineUtils;
import com.syritix.service.RequestVipService;
import com.syritix.tools.Tools;
import com.syritix.ui.view.HomeView;
import com.syritix.utils.RxUtil;
import com.syritix.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomePresenter extends RxPresenter<HomeView.View> implements HomeView.Presenter {

    /** HomeActivity calls it as (code, "0" app link | "1" dialog), the order of /invitedoutline.do. */
    @Override
    public void submitInviteCode(String inviteCode, String type) {
        // The reply goes to the view unchanged, and a failure is reported as
        // inviteCodeResult(null), so the view's handler has to treat null as the error case.
        addDisposable(RetrofitWithGsonHelper.getService().submitinviteCode(inviteCode, type)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    if (mView != null) mView.inviteCodeResult(result);
                }, e -> {
                    e.printStackTrace();
                    if (mView != null) mView.inviteCodeResult(null);
                }));
    }

    @Override
    public void inviteregister(String inviteCode) {
        // Only errors are acted on, and only by logging them; the view never hears about this
        // call.
        addDisposable(RetrofitWithStringHelper.getService().inviteregister(inviteCode)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                }, e -> e.printStackTrace()));
    }

    /** The exit dialog's picture and link, as the last /getadvertisesnew reply stored them for the current channel. */
    @Override
    public void requestExitData() {
        // Reads the keys that saveHomeAdData writes, picking the half for the current reader. For
        // example, a boy reader reads "exit_app_set_nan_img" and "exit_app_set_nan_link". If
        // nothing has been stored yet, both come back as "".
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        String sex = Tools.isCurrentBoy() ? "nan" : "nv";
        String img = sp.getString("exit_app_set_" + sex + "_img", "");
        String link = sp.getString("exit_app_set_" + sex + "_link", "");
        try {
            JSONObject json = new JSONObject();
            json.put("img_url", img);
            json.put("url", link);
            // status is 1 only when a picture URL is stored. An empty img, which is also what a
            // never-saved key gives, yields 0 even if a link exists.
            json.put("status", TextUtils.isEmpty(img) ? 0 : 1);
            if (mView != null) mView.exitData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestVersionUpdate() {
        MyApplication application = MyApplication.getMyApplication();
        // The query carries the fixed action "getver", the device id, the phone model, the package
        // name, a fixed string and the version code as decimal text.
        addDisposable(RetrofitWithStringHelper.getService()
                .getversion("getver", MyApplication.mDeviceId, Build.MODEL, application.getPackageName(),
                        "wwwxingreadcn", Integer.toString(application.mVesrionCode))
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    // An empty body or a detached view ends the call silently, with no update
                    // callback.
                    if (TextUtils.isEmpty(s) || mView == null) return;
                    try {
                        // The TypeToken subclass lets Gson read VersionEntity as the target type.
                        // A parse failure is logged, and the view is not called.
                        VersionEntity versionEntity = new Gson().fromJson(s, new VersionEntityType(this).getType());
                        mView.requestVersionUpdateSucess(versionEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> e.printStackTrace()));
    }

    /**
     * Asks for the pop-up of a page among the pop-up types whose cycle (days) has passed since they last showed.
     * The reply's data {img, link, type[, showpage]} is a floating button for showpage when set, else a dialog for this page.
     */
    @Override
    public void getPopWindoInfo(String page) {
        // An empty page name sends no request at all.
        if (TextUtils.isEmpty(page)) return;
        StringBuilder types = new StringBuilder();
        List<PopWindow> configs = DbSeeionHelper.getInstance().getPopConfigList();
        // Stored lasttime values are compared in epoch seconds, so now is taken in seconds too.
        long now = System.currentTimeMillis() / 1000;
        if (configs != null) {
            for (PopWindow config : configs) {
                if (TextUtils.isEmpty(config.getType())) continue;
                long last = 0;
                try {
                    // An empty or non-numeric lasttime leaves last at 0, which counts as never
                    // shown.
                    last = Long.parseLong(config.getLasttime());
                } catch (Exception ignored) {
                }
                // A type is due if it was never shown, or if at least cycle days have passed.
                // Example with cycle 3: a last time 200000 s ago is under 259200 s, so it is
                // skipped. A cycle of 0 makes the type due on every call.
                if (last == 0 || now - last >= config.getCycle() * 86400L) {
                    // The due types are joined as "a,b,c" with no spaces.
                    if (types.length() > 0) types.append(",");
                    types.append(config.getType());
                }
            }
        }
        // The request is sent even when no type is due; types is then "", and the server decides.
        addDisposable(RetrofitWithStringHelper.getService().getpopup(types.toString(), page)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s) || mView == null) return;
                    JSONObject obj;
                    try {
                        obj = new JSONObject(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Only a parsed body with status 1 and a data object reaches the view. The
                    // page argument is passed back so the view knows which page asked.
                    if (obj.optInt("status") != 1) return;
                    JSONObject data = obj.optJSONObject("data");
                    if (data == null) return;
                    mView.getPopInfoSucess(data.optString("showpage", ""), data, page);
                }, e -> e.printStackTrace()));
    }

    /** Stores each pop-up type's {type, title, cycle} of the config reply, keeping its last show time. */
    @Override
    public void getPopWindowConfig() {
        // Unlike the other calls here, this one uses toNewThreadSingle. A body that is not valid
        // JSON throws out of this consumer before getPopConfigSucess is reached.
        addDisposable(RetrofitWithStringHelper.getService().getpopupconfig()
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject obj = new JSONObject(s);
                        JSONArray data = obj.optJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                String type = item.optString("type");
                                if (TextUtils.isEmpty(type)) continue;
                                // The previous record is read so that saving a new title and cycle
                                // keeps its last show time. A type seen for the first time is
                                // stored with lasttime "". getPopWindoInfo then fails to parse
                                // that value and treats the type as due.
                                com.syritix.entity.popupWindowEntity old = DbSeeionHelper.getInstance().getPopupWindow(type);
                                String lasttime = old == null || old.lasttime == null ? "" : old.lasttime;
                                DbSeeionHelper.getInstance().setPoupConfig(type, item.optString("title"), item.optInt("cycle"), lasttime);
                            }
                        }
                    }
                    // The view is told even when the body was empty or had no data array, so it
                    // can go on after any successful response.
                    if (mView != null) mView.getPopConfigSucess();
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getInviteInfo() {
        // Follows the same contract as submitInviteCode: the bean on success, null on any error.
        addDisposable(RetrofitWithGsonHelper.getService().invitedstatus()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    if (mView != null) mView.getInviteInfoSucess(bean);
                }, e -> {
                    e.printStackTrace();
                    if (mView != null) mView.getInviteInfoSucess(null);
                }));
    }

    @Override
    public void getUserMessageNumber() {
        // The body is parsed here rather than by Retrofit. An empty body, a detached view or bad
        // JSON all end without a callback.
        addDisposable(RetrofitWithStringHelper.getService().getUserMsgNum()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s) || mView == null) return;
                    try {
                        UserMessageEntity entity = new Gson().fromJson(s, new UserMessageEntityType(this).getType());
                        mView.getUserMsgNum(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getadvertises() {
        // doOnSuccess sits before compose, so both saves finish before the subscriber sees the
        // value. The offline check therefore runs only after the ad settings are stored. An
        // exception from either save turns into the error path, and checkOfflineVersion is then
        // skipped.
        addDisposable(RetrofitWithGsonHelper.getService().getadvertises()
                .doOnSuccess(advertises -> {
                    new RequestVipService().saveAdData(advertises);
                    saveHomeAdData(advertises);
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(advertises -> checkOfflineVersion(), e -> e.printStackTrace()));
    }

    /** The ad settings RequestVipService does not store: exit dialog, app wall, back-key ads, web reward video, reader native ads, tips. */
    private void saveHomeAdData(Advertises advertises) {
        // A null reply or a status other than 1 writes nothing, so the values stored earlier stay
        // in effect.
        if (advertises == null || advertises.getStatus() != 1) return;
        SharedPreferences.Editor editor = MyApplication.getMyApplication()
                .getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit();
        // The try covers only the getters. editor.apply() is outside it, so keys put before an
        // exception are still saved.
        try {
            Advertises.exit_app_set exit = advertises.getExit_app_set();
            if (exit != null) {
                // Each reader half is written only when present. A reply without the nv part keeps
                // the old nv picture and link.
                if (exit.getNan() != null) {
                    editor.putString("exit_app_set_nan_img", exit.getNan().getImg());
                    editor.putString("exit_app_set_nan_link", exit.getNan().getLink());
                }
                if (exit.getNv() != null) {
                    editor.putString("exit_app_set_nv_img", exit.getNv().getImg());
                    editor.putString("exit_app_set_nv_link", exit.getNv().getLink());
                }
            }
            Advertises.DataBean data = advertises.getData();
            if (data != null) {
                if (data.getApp_wall() != null) {
                    editor.putString("app_wall_id", data.getApp_wall().getWallid());
                }
                if (data.getFull_page_back() != null) {
                    editor.putString("index_back_mopubid", data.getFull_page_back().getMopubid());
                    editor.putString("index_back_facebookid", data.getFull_page_back().getFacebookid1());
                    editor.putInt("index_back_time", data.getFull_page_back().getTime());
                }
                if (data.getTaskcenter_back() != null) {
                    editor.putString("taskcenter_back_mopubid", data.getTaskcenter_back().getMopubid());
                    editor.putString("taskcenter_back_facebookid", data.getTaskcenter_back().getFacebookid());
                    editor.putInt("taskcenter_back_time", data.getTaskcenter_back().getTime());
                }
                if (data.getTaskcenterrewardvideo() != null) {
                    editor.putString("web_video_reward_google_id", data.getTaskcenterrewardvideo().getGoogleid());
                    editor.putString("web_video_reward_unity_pl", data.getTaskcenterrewardvideo().getUnity_pl());
                    editor.putInt("web_video_reward_type", data.getTaskcenterrewardvideo().getRule_type());
                }
                if (data.getReader_page() != null) {
                    editor.putInt("reader_page_rule_type", data.getReader_page().getRule_type());
                    editor.putInt("reader_page_admob_native", data.getReader_page().getGoogle_native_ad());
                    editor.putInt("reader_page_facebook_native", data.getReader_page().getFacebook_native_ad());
                    editor.putInt("reader_page_mopub_native", data.getReader_page().getMopub_native_ad());
                }
                // The global tip list is replaced entirely by the map's values, in the map's
                // iteration order. This happens only when both the map and the list exist.
                // PageLoader shows one of these tips as MESSAGE_TIP on a chapter's last page.
                Map<String, String> tips = data.getMessage_tips();
                if (tips != null && MyApplication.messagetips != null) {
                    MyApplication.messagetips.clear();
                    MyApplication.messagetips.addAll(tips.values());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All keys put above are written as a single asynchronous batch.
        editor.apply();
    }

    /** GET getofflineversion with the offline package sign; HomeActivity decides whether to download. */
    private void checkOfflineVersion() {
        // The parameter map is used only to compute the sign; the request itself carries just ver
        // and sign.
        MyApplication application = MyApplication.getMyApplication();
        UserEntity user = MyApplication.getUserEntity(application);
        String userCode = user == null || user.usercode == null ? "" : user.usercode;
        // "0" is sent when no offline package version has been saved yet.
        String ver = SharedPreferencesUtil.getInstance().getString("offline_version", "0");
        Map<String, String> params = new HashMap<>();
        params.put("ver", ver);
        params.put("version", "1.4.8");
        // Several values are URI-encoded before signing, so the sign covers the encoded forms.
        // P35, P34, P33 and P31 go in as they are, and changing either the encoding or the set of
        // keys changes the sign.
        params.put("P30", Uri.encode(userCode));
        params.put("P27", Uri.encode(application.mVersionName));
        params.put("P29", Uri.encode(MyApplication.mClientId));
        params.put("P35", MyApplication.mChannel);
        // "zh-cn" is chosen only when the current language's country equals that of
        // Locale.SIMPLIFIED_CHINESE. Any other locale gets "zh-tw".
        params.put("P34", Tools.getCurrentLanguage(application).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");
        params.put("P33", application.getP33());
        params.put("P31", application.getSexFlag(application));
        params.put("client", Uri.encode("android"));
        String sign = OfflineUtils.getInstance().getSign(params);
        addDisposable(RetrofitWithGsonHelper.getService().getofflineversion(ver, sign)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    // Only a bean with status 1 reaches the view, and the download decision is
                    // left to the view.
                    if (mView != null && bean != null && bean.getStatus() == 1) mView.getOfflineVerSuccess(bean);
                }, e -> e.printStackTrace()));
    }

    /** Reports the install's activation once (POST /gdtAdActivate.do). */
    public void gdtAdActivate(String imei) {
        // An empty imei sends nothing and leaves the flag unset.
        if (TextUtils.isEmpty(imei)) return;
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_activate", Context.MODE_PRIVATE);
        // The "activated" flag lives in its own preferences file, so the report is sent until one
        // reply succeeds.
        if (sp.getBoolean("activated", false)) return;
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // sign is Tools.Md5 of the imei, the seconds timestamp and a fixed string, concatenated in
        // that order. The same timestamp is passed twice in the request.
        String sign = Tools.Md5(imei + time + "ACTIVE_SIGN_SALT_PLACEHOLDER");
        addDisposable(RetrofitWithStringHelper.getService()
                .gdtAdActivate(imei, time, time, MyApplication.mChannel, sign)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> sp.edit().putBoolean("activated", true).apply(), e -> e.printStackTrace()));
    }

    /**
     * Fire-and-forget: the reply is ignored and errors are only logged.
     */
    public void commitChannel() {
        addDisposable(RetrofitWithStringHelper.getService().commitChannel()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                }, e -> e.printStackTrace()));
    }

    public void commonWindowStatistic(String action, String type) {
        // Both action and type must be non-empty, otherwise no request is made.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(type)) return;
        addDisposable(RetrofitWithStringHelper.getService().counttanchuang(action, type)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                }, e -> e.printStackTrace()));
    }

    /** At most once a day: the VIP renewal reminder (POST /userajax/getadvipinfo). */
    public void renewalVip() {
        // The formatted date is used only as a per-day key. The date format must stay the same for
        // the comparison with the stored value to work.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("openVipDialog1", Context.MODE_PRIVATE);
        // Once today's date has been stored, later calls that day return here without any request.
        if (today.equals(preferences.getString("openVipDialog", ""))) return;
        addDisposable(RetrofitWithStringHelper.getService().renewalVip()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    if (mView == null) return;
                    JSONObject obj;
                    try {
                        obj = new JSONObject(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The date is stored only after a reply that parses as JSON while the view is
                    // attached. A network error, a detached view or a bad body leaves the day open
                    // for another try.
                    preferences.edit().putString("openVipDialog", today).apply();
                    mView.getRenewalVipMessage(obj.optInt("status"), obj.optString("message"));
                }, e -> e.printStackTrace()));
    }

    /**
     * Gson reads VersionEntity from this subclass's generic superclass.
     */
    private static class VersionEntityType extends TypeToken<VersionEntity> {
        final HomePresenter presenter;

        VersionEntityType(HomePresenter presenter){
            super();
            this.presenter=presenter;
        }
    }

    /**
     * Gson reads UserMessageEntity from this subclass's generic superclass.
     */
    private static class UserMessageEntityType extends TypeToken<UserMessageEntity> {
        final HomePresenter presenter;

        UserMessageEntityType(HomePresenter presenter){
            super();
            this.presenter=presenter;
        }
    }
}
