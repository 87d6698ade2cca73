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
import com.syritix.entity.CheckPointEntity;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.entity.PersonMenuGroupEntity;
import com.syritix.entity.UserEntity;
import com.syritix.entity.UserMessageEntity;
import com.syritix.ui.view.PersonContactWithNoGlod;
import com.syritix.utils.ACache;
import com.syritix.utils.RxUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我 页面数据请求
 */
public class PersonPresenterWithNoGlod extends RxPresenter<PersonContactWithNoGlod.PersonView> implements PersonContactWithNoGlod.PersonPresenter<PersonContactWithNoGlod.PersonView> {

    public final static String PERSON_MENU_LIST_FILENAME = "person_menu";//缓存列表的名字

    public final static String SHARE_PERSON_MENU_REQUEST_KEY = "person_menu_request";//缓存请求次数的时间key


    //获取我页面顶部用户信息数据
    @Override
    public void getUserInfo() {
        addDisposable(RetrofitWithStringHelper.getService()
                .checkUserCode()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            Gson gson = new GsonBuilder()
                                    .setPrettyPrinting()
                                    .disableHtmlEscaping()
                                    .create();
                            Type type = new UserEntityTypeToken().getType();
                            UserEntity userEntity = gson.fromJson(s, type);
                            if (mView != null) {
                                mView.getUserInfo(userEntity);
                            }

                        } catch (Exception e) {
                            System.out.println("PersonPresenter个人中心数据解析异常" + e.toString());
                        }
                    }

                }, e -> {
                    e.printStackTrace();
                }));
    }

    class UserEntityTypeToken extends TypeToken<UserEntity> {
    }

    //获取消息中心未读消息数量
    @Override
    public void getUserMessage() {
        addDisposable(RetrofitWithStringHelper.getService()
                .getUserMsgNum()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        UserMessageEntity userMessageEntity = null;
                        try {
                            userMessageEntity = new Gson().fromJson(s, new UserMessageEntityTypeToken().getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (mView != null) {
                            mView.getMessageNumber(userMessageEntity);
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                }));
    }

    class UserMessageEntityTypeToken extends TypeToken<UserMessageEntity> {
    }

    //获取用户签到的状态
    @Override
    public void getUserSignInStatus() {
        if (MyApplication.mDeviceId == null) {
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService()
                .newandroidrequest(MyApplication.mDeviceId)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        CheckPointEntity checkPointEntity = new Gson().fromJson(s, new CheckPointEntityTypeToken().getType());
                        if (mView != null) {
                            mView.getUserSignInStatus(checkPointEntity);
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                }));

    }

    class CheckPointEntityTypeToken extends TypeToken<CheckPointEntity> {
    }

    //获取缓存列表
    @Override
    public void readCachePersonMenu() {
        try {
            String cacheList = ACache.get(MyApplication.getMyApplication()).getAsString(PERSON_MENU_LIST_FILENAME);
            getMenuList(cacheList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //列表
    private void getMenuList(String menu) {
        if (TextUtils.isEmpty(menu))
            return;
        Type type = new TypeToken<List<PersonMenuGroupEntity>>() {
        }.getType();
        //获取一级菜单
        List<PersonMenuGroupEntity> groupList = new Gson().fromJson(menu, type);
        List<PersonMenuEntity> menuEntities = new ArrayList<>();
        if (groupList == null)
            return;
        //遍历
        for (int i = 0; i < groupList.size(); i++) {
            PersonMenuGroupEntity groupEntity = groupList.get(i);
            PersonMenuEntity zone = new PersonMenuEntity();
            zone.setItem_title("");
            zone.setItem_subtitle("");
            zone.setShowRedPoint(false);
            zone.setItem_id("header");
            zone.setItem_target("");
            zone.setItem_icon("");
            zone.setItem_type("group");
            menuEntities.add(zone);
            //遍历一级菜单下的二级菜单
            for (int j = 0; j < groupEntity.getSub().size(); j++) {
                PersonMenuEntity item = groupEntity.getSub().get(j);
                item.setShowRedPoint(false);
                item.setItem_subtitle("");
                item.setShowRedPoint(false);
                //做任务赚金币是状态
                if (item.getItem_id().contains("wdrw")) {
                    item.setItem_subtitle("做任务,赚金币");
                }
                menuEntities.add(item);
            }
        }
        Log.e("PersonPresenter", menu);
        if (mView != null)
            mView.getPersonMenuList(menuEntities);
    }

    //用户上传头像
    @Override
    public void uploadUserIcon(Bitmap bitmap, String imagePath, Uri localUri) {
        addDisposable(RetrofitWithGsonHelper.getService()
                .uploadUrl(imagePath)
                .compose(RxUtil::toSimpleSingle)
                .subscribe((uploadResult -> {
                    mView.updateUserIcon(uploadResult);
                }), e -> {
                    mView.dismissUploadDialog();
                    e.printStackTrace();
                }));
    }


    //获取我的界面的数据
    public void getPersonMenuData(Context context) {
        try {
            String localData = ACache.get(MyApplication.getMyApplication()).getAsString(PERSON_MENU_LIST_FILENAME);
            Log.e("个人中心菜", "" + localData);
            if (!TextUtils.isEmpty(localData)) {
                System.out.println("个人中心菜单当天已经请求了");
                readCachePersonMenu();
            } else {
                System.out.println("个人中心菜单请求了");
                queryServerData(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取网络中的数据
    private void queryServerData(Context context) {
        addDisposable(RetrofitWithStringHelper.getService()
                .getmenuconfig("usercenter")
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        if (status == 0)
                            return;
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        System.out.println(jsonArray.toString());
                        if (jsonArray != null && jsonArray.length() > 0) {
                            getMenuList(jsonArray.toString());
                            //将获取的列表存入缓存，方便下次读取的时候采用
                            savePersonMenu(jsonArray.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }, e -> e.printStackTrace()));
    }

    //将请求来的数据存入缓存
    public void savePersonMenu(String menu) throws IOException {
        ACache.get(MyApplication.getMyApplication()).put(PERSON_MENU_LIST_FILENAME, menu, 24 * 60 * 60);
    }

    //获取当前时间
    public String formatCurrentTime() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(currentTime);
        return formatter.format(date);
    }
}
