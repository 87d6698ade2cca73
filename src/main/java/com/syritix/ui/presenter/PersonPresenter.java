/*
 * Presenter for a personal-center screen that calls backend services for user info, message
 * counts, sign-in status, menu configuration, tasks, VIP recharge, a dialog and book details, then
 * passes the parsed entities to the attached view. String responses are parsed with Gson or
 * org.json, while the Gson-based service returns typed entities directly. Each subscription is
 * registered through addDisposable from RxPresenter. Menu and task responses are cached in ACache
 * for 86400 seconds, which is one day. Cached menu JSON is replayed through the same getMenuList
 * flattening as fresh server data, so both sources produce the same list shape for the view.
 */
package com.syritix.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.entity.BookEntity;
import com.syritix.entity.CheckPointEntity;
import com.syritix.entity.DialogEntity;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.entity.PersonMenuGroupEntity;
import com.syritix.entity.TaskGetRewardEntity;
import com.syritix.entity.TaskGoEntity;
import com.syritix.entity.TaskGroupEntity;
import com.syritix.entity.TaskListInterfaceEntity;
import com.syritix.entity.UserEntity;
import com.syritix.entity.UserMessageEntity;
import com.syritix.tools.Tools;
import com.syritix.ui.view.PersonContact;
import com.syritix.utils.ACache;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mView, inherited from RxPresenter, can be null when a response arrives. Many callbacks check it
 * first, but not every one does.
 */
public class PersonPresenter extends RxPresenter<PersonContact.PersonView> implements PersonContact.PersonPresenter<PersonContact.PersonView> {
    /**
     * ACache key that holds the person-center menu's "data" JSON array, not the full response; it
     * is written by savePersonMenu and read by readCachePersonMenu and getPersonMenuData.
     */
    public static final String PERSON_MENU_LIST_FILENAME = "person_menu";
    public static final String SHARE_PERSON_MENU_REQUEST_KEY = "person_menu_request";

    /***
     * 获取用户信息
     */
    @Override
    public void getUserInfo() {

        // An empty response is ignored, and a parse failure is caught and printed, so in both
        // cases the view receives no call.
        addDisposable(RetrofitWithStringHelper.getService().checkUserCode().compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    if (TextUtils.isEmpty(result)) return;
                    try {
                        Type type = new TypeToken<UserEntity>() {
                        }.getType();
                        // Pretty printing and disabled HTML escaping only change Gson's output, so
                        // parsing here behaves the same as with a plain Gson instance.
                        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                        UserEntity userEntity = gson.fromJson(result, type);
                        if (mView != null) {
                            mView.getUserInfo(userEntity);
                        }
                    } catch (Exception e) {
                        System.out.println("PersonPresenter个人中心数据解析异常" + e.toString());
                    }
                }, e -> e.printStackTrace()));

    }

    @Override
    public void getUserMessage() {
        // Only JsonSyntaxException is caught inside the success callback; failures of the request
        // itself go to the error consumer, which just prints them.
        addDisposable(RetrofitWithStringHelper.getService().getUserMsgNum().compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    if (TextUtils.isEmpty(result)) return;
                    try {
                        Type type = new TypeToken<UserMessageEntity>() {
                        }.getType();
                        UserMessageEntity userMessageEntity = new Gson().fromJson(result, type);
                        if (mView != null) {
                            mView.getMessageNumber(userMessageEntity);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getUserSignInStatus() {
        // Without a device id no request is sent and the view is not notified.
        if (MyApplication.mDeviceId == null) {
            return;
        } else {
            addDisposable(RetrofitWithStringHelper.getService().newandroidrequest(MyApplication.mDeviceId)
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(result -> {
                        if (TextUtils.isEmpty(result)) return;
                        Type type = new TypeToken<CheckPointEntity>() {
                        }.getType();
                        // The whole response body is mapped to CheckPointEntity and handed to the
                        // view unchanged.
                        CheckPointEntity entity = new Gson().fromJson(result, type);
                        if (mView != null) {
                            mView.getUserSignInStatus(entity);
                        }
                    }, e -> e.printStackTrace()));
        }
    }

    @Override
    public void readCachePersonMenu() {
        String menuJson = null;
        try {
            // A missing or empty cache entry makes getMenuList return at once, so nothing reaches
            // the view.
            menuJson = ACache.get(MyApplication.getMyApplication()).getAsString(PERSON_MENU_LIST_FILENAME);
            getMenuList(menuJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens groups into one list for the view: each group becomes a synthetic entry with
     * item_id "header", item_type "group" and empty text, followed by its sub items. For example,
     * groups with 3 and 2 sub items give 7 entries: header, 3 items, header, 2 items.
     */
    private void getMenuList(String result) {
        if (TextUtils.isEmpty(result)) return;
        Type type = new TypeToken<List<PersonMenuGroupEntity>>() {
        }.getType();
        List<PersonMenuGroupEntity> personMenuGroupList = new Gson().fromJson(result, type);
        List<PersonMenuEntity> mPersonMenu = new ArrayList<>();

        // Gson yields null for a JSON null literal, and that case stops here before the view is
        // touched.
        if (personMenuGroupList == null) {
            return;
        }
        for (int i = 0; i < personMenuGroupList.size(); i++) {
            PersonMenuGroupEntity groupEntity = personMenuGroupList.get(i);
            PersonMenuEntity menuEntity = new PersonMenuEntity();
            menuEntity.setItem_title("");
            menuEntity.setItem_subtitle("");
            menuEntity.setShowRedPoint(false);
            menuEntity.setItem_id("header");
            menuEntity.setItem_target("");
            menuEntity.setItem_icon("");
            menuEntity.setItem_type("group");
            mPersonMenu.add(menuEntity);
            // A group with no sub list makes getSub() return null and throws here; both callers
            // catch Exception, so the view is then left without an update.
            for (int j = 0; j < groupEntity.getSub().size(); j++) {
                PersonMenuEntity personMenuEntity = groupEntity.getSub().get(j);
                // Red points are cleared on every sub item, so cached and fresh menus start
                // without badges.
                personMenuEntity.setShowRedPoint(false);
                personMenuEntity.setShowRedPoint(false);
                mPersonMenu.add(personMenuEntity);
            }
        }
        Log.e("PersonPresenter", result);
        if (mView != null) {
            mView.getPersonMenuList(mPersonMenu);
        }
    }


    @Override
    public void uploadUserIcon(Bitmap bitmap, String path, Uri file) {

        // Only the path is sent. A success hands the result to the view, and a failure dismisses
        // the upload dialog so the view does not stay in its uploading state.
        addDisposable(RetrofitWithGsonHelper.getService().uploadUrl(path)
                .compose(RxUtil::toSimpleSingle).subscribe(result -> {
                    mView.updateUserIcon(result);
                }, e -> {
                    this.mView.dismissUploadDialog();
                    e.printStackTrace();
                }));
    }

    @Override
    public void requestUserButton() {
        Log.e("获取个人中心菜单", "i 就是大祭司大");

        // Fetches the "userbutton" menu config. A status of 0 ends the flow, and otherwise the
        // groups are passed to the view as they are, without the header flattening used for the
        // usercenter menu.
        addDisposable(RetrofitWithStringHelper.getService().getmenuconfig("userbutton").compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    if (TextUtils.isEmpty(result)) return;
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        int status = jsonobject.getInt("status");
                        if (status == 0) {
                            return;
                        }
                        // A missing or non-array "data" key makes getJSONArray throw
                        // JSONException, which is handled by the outer catch below.
                        JSONArray data = jsonobject.getJSONArray("data");
                        if (data == null) {
                            return;
                        }
                        Type type = new TypeToken<List<PersonMenuGroupEntity>>() {
                        }.getType();
                        List<PersonMenuGroupEntity> personMenuGroupList = new Gson().fromJson(data.toString(), type);
                        if (personMenuGroupList == null) {
                            return;
                        }
                        // The view is updated before caching, so a failure while writing the cache
                        // cannot hide data that was already shown.
                        if (mView != null) {
                            mView.requestUserButton(personMenuGroupList);
                        }
                        String cacheName;
                        try {
                            // The cache key suffix depends on the country of the current language:
                            // "zh" selects "_jianti" and anything else selects "_fanti". The full
                            // raw response is stored for one day, and any error here is swallowed.
                            if (Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals("zh")) {
                                cacheName = "person_hor_menu" + "_jianti";
                            } else {
                                cacheName = "person_hor_menu" + "_fanti";
                            }
                            ACache.get(MyApplication.getMyApplication()).put(cacheName, result, 86400);
                        } catch (Exception e) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, e -> {
                    e.printStackTrace();
                }));
    }

    @Override
    public void sendVipRecharge() {
        // The view is checked only once, before the request; the callbacks below then call mView
        // directly.
        if (mView == null) {
            return;
        }

        addDisposable(RetrofitWithStringHelper.getService().vipRecharge().compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    // The outcome always reaches the view as a message. An empty body gives a
                    // fixed failure text, and {"status":0,"message":"m"} gives "m". Any other
                    // status, such as {"status":1}, gives the fixed success text, and a parse
                    // error passes the exception message.
                    if (TextUtils.isEmpty(result)) {
                        mView.vipRechargeResult("请求失败");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            mView.vipRechargeResult(jsonObject.getString("message"));
                            return;
                        }
                        mView.vipRechargeResult("操作成功");
                    } catch (JSONException e) {
                        mView.vipRechargeResult(e.getMessage());
                        e.printStackTrace();
                    }
                }, e -> {
                    e.printStackTrace();
                }));
    }

    /**
     * Returns today's date in the device's default time zone, formatted as a four-digit year,
     * month and day joined by hyphens.
     */
    public String formatCurrentTime() {
        long currentTime = System.currentTimeMillis();
        String currentDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currentTime));
        return currentDateStr;
    }

    @Override
    public void getTaskList() {
        // Parses the task envelope and stops on a null entity or status 0. The raw response is
        // cached under a language-specific key only after the view has received the list.
        addDisposable(RetrofitWithStringHelper.getService().taskclientgetall()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    if (TextUtils.isEmpty(result)) return;
                    List<TaskGroupEntity> data;
                    try {
                        Type type = new TypeToken<TaskListInterfaceEntity>() {
                        }.getType();
                        TaskListInterfaceEntity entity = new Gson().fromJson(result, type);
                        if (entity == null) return;
                        if (entity.getStatus() == 0) {
                            return;
                        }
                        // The list starts with a placeholder group whose name is empty, followed
                        // by the server groups; three server groups therefore give four entries.
                        data = new ArrayList<>();
                        TaskGroupEntity g = new TaskGroupEntity();
                        g.setName("");
                        data.add(g);
                        for (int i = 0; i < entity.getData().size(); i++) {
                            data.add(entity.getData().get(i));
                        }
                        if (mView != null) mView.getTaskSucess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This return skips the caching step below, so a response that failed to
                        // parse is never stored.
                        return;
                    }
                    //成功获取到任务数据后，缓存到文件
                    String cacheName;
                    try {
                        if (Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals("zh")) {
                            cacheName = "task_list" + "_jianti";
                        } else {
                            cacheName = "task_list" + "_fanti";
                        }
                        ACache.get(MyApplication.getMyApplication()).put(cacheName, result, 86400);
                    } catch (Exception e) {
                    }
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getTaskGo(String code) {
        // An empty code sends no request.
        if (TextUtils.isEmpty(code)) return;
        addDisposable(RetrofitWithStringHelper.getService().taskgo(code)
                .compose(RxUtil::toSimpleSingle)

                .subscribe(result -> {
                    if (TextUtils.isEmpty(result)) return;
                    TaskGoEntity resultEntity = null;
                    Type type = new TypeToken<TaskGoEntity>() {
                    }.getType();
                    try {
                        // On a parse failure the view is still called, with a null entity and the
                        // original code, so it can react to the failed task.
                        resultEntity = new Gson().fromJson(result, type);
                        mView.getTaskGoSuccess(resultEntity, code);
                    } catch (Exception e) {
                        mView.getTaskGoSuccess(null, code);
                        System.out.println("eeeee->" + e.getMessage());
                    }
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getTaskReward(String code) {
        if (TextUtils.isEmpty(code)) return;
        addDisposable(RetrofitWithStringHelper.getService().taskgetreward(code)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    if (TextUtils.isEmpty(result)) return;
                    Type type = new TypeToken<TaskGetRewardEntity>() {
                    }.getType();
                    // The reward response is parsed and passed to the view without a local try
                    // block.
                    TaskGetRewardEntity resultEntity = new Gson().fromJson(result, type);
                    mView.getTaskRewardResult(resultEntity);
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getTaskDialog(String code1, String groupName, String showType) {
        // All three arguments must be non-empty, and the view must be attached, before the request
        // is sent.
        if (TextUtils.isEmpty(code1) || TextUtils.isEmpty(groupName) || TextUtils.isEmpty(showType)) {
            return;
        }
        if (mView == null) {
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService().taskgetbook(code1, groupName, showType)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    if (TextUtils.isEmpty(result)) return;
                    // The response reuses TaskGoEntity, and a parse failure reports null to
                    // getTaskDialogBook.
                    Type type = new TypeToken<TaskGoEntity>() {
                    }.getType();
                    TaskGoEntity resultEntity;
                    try {
                        resultEntity = new Gson().fromJson(result, type);
                        mView.getTaskDialogBook(resultEntity);
                    } catch (Exception e) {
                        mView.getTaskDialogBook(null);
                        System.out.println("换一换返回eeeeee->" + e.getMessage());
                    }
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getusercentertanchuang() {
        // The typed service delivers a DialogEntity directly. The doOnSuccess consumer has an
        // empty body, so the result reaches the subscriber unchanged.
        addDisposable(RetrofitWithGsonHelper.getService().getusercentertanchuang()
                .doOnSuccess(new Consumer<DialogEntity>() {
                    @Override
                    public void accept(DialogEntity dialogEntity) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    mView.dialogMessage(result);
                }, e -> {
                    e.printStackTrace();
                }));
    }

    /**
     * An empty bookId sends no request. localRequestKey is returned with the result so the view
     * can match a response to the request that caused it.
     */
    public void getBookInfo(String bookId, String localRequestKey) {
        if (bookId.length() == 0) {
            return;
        }

        addDisposable(RetrofitWithGsonHelper.getService().getBookInfo(bookId)
                .doOnSuccess(new Consumer<BookEntity>() {
                    @Override
                    public void accept(BookEntity bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    try {
                        // Copies the site book id, parsed as an integer, into the public ID field,
                        // so "123" becomes 123. A non-numeric id throws NumberFormatException,
                        // which is caught below and leaves the view without an update.
                        result.getData().ID = Integer.parseInt(result.getData().getSiteBookID());
                        if (mView != null) {
                            mView.getBookInfo(result, localRequestKey);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> {
                    e.printStackTrace();
                }));
    }


    /**
     * When a cached menu exists it is rendered first, and the server is queried either way. The
     * view can therefore receive getPersonMenuList twice: once from the cache, then from the fresh
     * response, which also overwrites the cache.
     */
    public void getPersonMenuData(Context context) {
        try {
            //缓存个人中心列表
            String personMenuContent = ACache.get(MyApplication.getMyApplication()).getAsString(PERSON_MENU_LIST_FILENAME);
            Log.e("个人中心菜", "" + personMenuContent);
            if (!TextUtils.isEmpty(personMenuContent)) {
                System.out.println("个人中心菜单当天已经请求了");
                //读取缓存填充满view
                readCachePersonMenu();
            }

            System.out.println("个人中心菜单请求了");
            queryServerData(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryServerData(Context context) {

        // Fetches the "usercenter" menu config and stops on an empty body or status 0. Parse,
        // flatten and cache errors are all caught by the broad catch below.
        addDisposable(RetrofitWithStringHelper.getService().getmenuconfig("usercenter").compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        int status = jsonobject.getInt("status");
                        if (status == 0) {
                            return;
                        }
                        JSONArray jsonarray = jsonobject.getJSONArray("data");

                        System.out.println(jsonarray.toString());
                        // An empty array neither renders nor caches, so any previously cached menu
                        // stays in place.
                        if (jsonarray != null && jsonarray.length() > 0) {
                            getMenuList(jsonarray.toString());
                            //将结果缓存
                            savePersonMenu(jsonarray.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> e.printStackTrace()));
    }

    /**
     * Stores the menu's data array for 86400 seconds. The declared IOException is covered by the
     * catch in queryServerData, its only caller here.
     */
    public void savePersonMenu(String data) throws IOException {
        //将请求结果缓存
        ACache.get(MyApplication.getMyApplication()).put(PERSON_MENU_LIST_FILENAME, data, 86400);
    }
}
