/*
 * Drives a profile screen built from a ListView with an inflated header that holds the avatar,
 * nickname, a VIP card and a horizontal menu grid. The screen asks the presenter for user info,
 * message counts, the list menu and the header button groups, then draws each
 * PersonContact.PersonView callback result by posting through mHandler. initView, initData,
 * onVisible and, from the second call on, onResume repeat these requests, so the screen reloads
 * each time it returns. A new avatar goes from the photo-source dialog to onFinish, where a
 * background thread decodes and Base64-encodes the image and hands it to the presenter for upload.
 * updateUserIcon then stores the returned URL in preferences, and showUserInfo prefers that URL
 * over the server avatar.
 */
package com.syritix.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.base.NeedPermissions;
import com.syritix.dialog.CommonActionSheetDialog;
import com.syritix.entity.BookEntity;
import com.syritix.entity.CheckPointEntity;
import com.syritix.entity.DialogEntity;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.entity.PersonMenuGroupEntity;
import com.syritix.entity.RefreshUserInfoMessage;
import com.syritix.entity.TaskGetRewardEntity;
import com.syritix.entity.TaskGoEntity;
import com.syritix.entity.TaskGroupEntity;
import com.syritix.entity.UploadResult;
import com.syritix.entity.UserEntity;
import com.syritix.entity.UserMessageEntity;
import com.syritix.glide.CircleTransform;
import com.syritix.glide.GlideUtils;
import com.syritix.photo.PhotoUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.About;
import com.syritix.ui.activity.LikeActivity;
import com.syritix.ui.activity.SettingActivity;
import com.syritix.ui.adapter.PersonAdapter;
import com.syritix.ui.adapter.PersonHeaderRecyclerViewAdapter;
import com.syritix.ui.presenter.PersonPresenter;
import com.syritix.ui.view.PersonContact;
import com.syritix.ui.widght.BottomAnimDialog;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.BitmapUtil;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.SharedPreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonFragment extends BaseLazyFragment<PersonPresenter> implements PersonContact.PersonView, PhotoUtils.OnSelectListener {

    private TextView usernameTextView;
    private CircleImageView person_upload_icon;
    private Context mContext;
    private boolean isPickPhoto = false;
    private ListView personListView;
    private PersonAdapter personAdapter;
    private View personHeader;
    private BottomAnimDialog mDialog;
    private Dialog mLoadingDialog;
    /**
     * Created in initData. Every view callback posts its UI work through this handler, so it must
     * exist before any of those callbacks arrives.
     */
    private Handler mHandler;
    private RecyclerView recyclerView;
    private PersonHeaderRecyclerViewAdapter headerRecyclerViewAdapter;
    private ActionSheetDialog switchLanguageDialog;
    /**
     * Registered in initView for the custom showSelectPhoto action and unregistered in
     * onDestroyView. Receiving the action opens the same photo-source dialog that a logged-in
     * avatar click opens.
     */
    private BroadcastReceiver showSelectPhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPhotoSelect();
        }
    };
    /**
     * Stays false until the first onResume, so the first resume skips its reload, since
     * initView/initData and onVisible already request the same data.
     */
    private boolean first = false;
    private boolean isShow = true;
    /**
     * Header menu groups applied last. While this is null, getUserButtonData first shows the
     * cached JSON, so the grid is not empty while the network request is pending.
     */
    private List<PersonMenuGroupEntity> personMenuEntities = null;
    private LinearLayout vip_status_bg;
    private TextView xing_vip;
    private TextView vip_time;
    private TextView vip_quanyi;
    private TextView buy_vip;
    private FrameLayout ll_ad_view;
    private ImageView vipIcon;

    @Override
    protected PersonPresenter initPresenter() {
        return new PersonPresenter();
    }

    /**
     * Undoes both registrations made in initView. Any exception from the EventBus unregister call
     * is caught, so teardown goes on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (showSelectPhoto != null) mContext.unregisterReceiver(showSelectPhoto);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Skips the first call through the first flag. Later resumes reload the header buttons, the
     * user info and the message count, but not the list menu, which only initData and onVisible
     * request.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("PersonFragment", "onResume");
        if (first) {
            getUserButtonData();
            getUserData();
            mPresenter.getUserMessage();
            if (isPickPhoto) {
                isPickPhoto = false;
            }
        }
        first = true;
    }


    /**
     * Reloads all four data sets, including the list menu, each time the lazy fragment becomes
     * visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("PersonFragment", "onVisible");
        mPresenter.getUserMessage();
        getUserButtonData();
        mPresenter.getPersonMenuData(getContext());
        getUserData();
        if (isPickPhoto) {
            isPickPhoto = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets mContext and mHandler before issuing any request, because each result callback posts
     * through mHandler.
     */
    @Override
    protected void initData() {
        super.initData();
        Log.e("PersonFragment", "initData");
        String[] permissions = new String[]{NeedPermissions.STORAGE[0], NeedPermissions.STORAGE[1]};
        mContext = getActivity();
        mHandler = new Handler();
        getUserData();
        mPresenter.getPersonMenuData(getContext());
        getUserButtonData();
        if (isPickPhoto) {
            isPickPhoto = false;
        }
    }

    /**
     * Order matters here: EventBus and the receiver are registered first, then header and footer
     * are added to the list before setAdapter, and initData runs last, once every view the
     * callbacks touch has been bound.
     */
    @Override
    protected void initView() {
        mContext = getContext();
        EventBus.getDefault().register(this);
        try {
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }


        mContext.registerReceiver(showSelectPhoto, new IntentFilter("android.intent.action.showSelectPhoto"));
        personListView = (ListView) getView(R.id.person_listview);
        personAdapter = new PersonAdapter(mContext);
        personHeader = LayoutInflater.from(mContext).inflate(R.layout.person_header_view, null);

        ll_ad_view = personHeader.findViewById(R.id.container);
        vip_status_bg = personHeader.findViewById(R.id.vip_status_bg);
        xing_vip = personHeader.findViewById(R.id.xing_vip);
        buy_vip = personHeader.findViewById(R.id.buy_vip);
        vip_time = personHeader.findViewById(R.id.vip_time);
        vip_quanyi = personHeader.findViewById(R.id.vip_quanyi);
        vip_status_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTool.pointCount("vip_card_click");
                // The URL is passed with its brace placeholders unfilled. No login check applies
                // here, unlike the clicks routed through openNewWebPage.
                Tools.openBroActivity(getContext(), "buyAdVip.do?fromurl={fromurl}&bid={bid}&chipid={chipid}&@landmine=ad_vip_view");
            }
        });
        // ListView headers are added before setAdapter, because older platform versions reject
        // addHeaderView after an adapter is set.
        personListView.addHeaderView(personHeader);
        View foolterview = LayoutInflater.from(mContext).inflate(R.layout.div_footer, null);
        personListView.addFooterView(foolterview);
        person_upload_icon = (CircleImageView) personHeader.findViewById(R.id.person_user_icon);
        // Shows a round placeholder until showUserInfo loads the real avatar into the same view.
        Glide.with(getContext()).load(R.drawable.xing_cover_pl).transform(new CircleTransform(getContext())).into(person_upload_icon);
        person_upload_icon.setOnClickListener(new PersonViewClick());
        usernameTextView = ((TextView) personHeader.findViewById(R.id.person_username));
        RelativeLayout person_top_section = (RelativeLayout) personHeader.findViewById(R.id.person_top_section);
        person_top_section.setOnClickListener(new PersonViewClick());
        personListView.setAdapter(personAdapter);
        personAdapter.setPersonMenuItemClickListener(new PersonMenuClickListener());
        vipIcon = personHeader.findViewById(R.id.vip_tip);
        recyclerView = (RecyclerView) personHeader.findViewById(R.id.person_header_top_recycleryview);
        headerRecyclerViewAdapter = new PersonHeaderRecyclerViewAdapter(mContext);
        // Grid clicks record an event named with the item tag, for example tag 2 gives
        // "person_top_menu2". They then open the URL with no login gate.
        headerRecyclerViewAdapter.setOnItemClickListener(new PersonHeaderRecyclerViewAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int tag, String url, PersonMenuEntity personMenuEntity) {
                EventTool.pointCount("person_top_menu" + tag);
                Tools.openBroActivity(mContext, url);
            }
        });


        initData();
        System.out.println("页面统计显示2" + this.getClass().getSimpleName());

    }


    /**
     * 获取用户数据
     */
    private void getUserData() {
        mPresenter.getUserInfo();
    }

    /**
     * Runs on the main thread for any posted RefreshUserInfoMessage. The message content is
     * ignored, and user info is simply fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoMessage personMenuEntity) {
        //刷新用户信息
        mPresenter.getUserInfo();
    }


    /**
     * The cache key depends on the current country: "zh" gives "person_hor_menu_jianti", and any
     * other value, such as "TW", gives "person_hor_menu_fanti". A fresh request follows whether or
     * not the cache was shown. An exception thrown before the request is printed and also skips
     * that request.
     */
    private void getUserButtonData() {

        try {
            if (personMenuEntities == null) {
                //加载缓存数据
                String key = Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals("zh") ? "person_hor_menu" + "_jianti" : "person_hor_menu" + "_fanti";
                String cache_data = ACache.get(MyApplication.getMyApplication()).getAsString(key);
                if (!TextUtils.isEmpty(cache_data)) {
                    //展示缓存数据
                    showUserButtonData(cache_data);
                }
            }
            mPresenter.requestUserButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Accepts only JSON whose status is nonzero and whose "data" holds an array of groups. A
     * missing key raises JSONException, which is printed and ends the method without changing the
     * grid.
     */
    private void showUserButtonData(String result) {
        if (TextUtils.isEmpty(result)) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 0) return;
            JSONArray data = jsonObject.getJSONArray("data");
            if (data == null) return;
            Type type = new TypeToken<List<PersonMenuGroupEntity>>() {
            }.getType();
            List<PersonMenuGroupEntity> tempList = new Gson().fromJson(data.toString(), type);
            if (tempList == null) return;
            requestUserButton(tempList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public boolean canShow() {
        return isShow;
    }

    /**
     * The dialog is built once and reused. It cannot be cancelled by back press or outside touch,
     * so it stays up until dismissUploadDialog is called.
     */
    public void showUploadDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getContext(), R.style.loading_dialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);// 不可以用“返回键”取消
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view);// 设置布局
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);
        }
        mLoadingDialog.show();
    }

    /**
     * Only the first group is used, and the list must hold at least one group. The span count
     * equals the number of sub items, so with a vertical grid all items fit in one row: 4 sub
     * items give 4 columns and one row. The first group must have at least one sub item, because
     * GridLayoutManager rejects a span count below one.
     */
    @Override
    public void requestUserButton(List<PersonMenuGroupEntity> personMenuGroupEntities) {
        personMenuEntities = personMenuGroupEntities;
        PersonMenuGroupEntity menuGroupEntity = personMenuGroupEntities.get(0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GridLayoutManager manager = new GridLayoutManager(mContext, menuGroupEntity.getSub().size());
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(headerRecyclerViewAdapter);
                manager.setOrientation(LinearLayoutManager.VERTICAL);//设置排列方向

                headerRecyclerViewAdapter.setPersonMenuEntities(menuGroupEntity.getSub());
            }
        });
    }


    /**
     * The isShowing check makes repeated calls harmless, which matters because both the failure
     * paths in onFinish and updateUserIcon call it.
     */
    @Override
    public void dismissUploadDialog() {

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * A null output URI does nothing and no dialog appears. Otherwise the loading dialog shows at
     * once, and decoding and encoding run on a new thread. A null bitmap or an IOException closes
     * the dialog there, while a started upload leaves it open for updateUserIcon to close.
     */
    @Override
    public void onFinish(final File resultFile, final Uri outputUri) {
        if (outputUri == null) {
            return;
        } else {
            showUploadDialog();
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Bitmap bitmap = BitmapUtil.getBitmapFormUri(getActivity(), outputUri);
                    if (null != bitmap) {
                        String avatar = BitmapUtil.Bitmap2StrByBase64(bitmap, 500);
                        mPresenter.uploadUserIcon(bitmap, avatar, outputUri);
                    } else {
                        dismissUploadDialog();
                        return;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    dismissUploadDialog();
                }
            }
        }.start();

    }


    @Override
    public void vipRechargeResult(String vipResult) {

    }

    /**
     * A new dialog is built on each call. Choice 0 calls pickOnCamera and choice 1 calls
     * pickOnAlbum, both with this fragment as listener so the result reaches onFinish. The dialog
     * closes after either choice.
     */
    public void showPhotoSelect() {
        String[] moduels = new String[]{"拍照", "从相册选择"};
        mDialog = new BottomAnimDialog(getContext(), moduels);
        mDialog.showcancleBtn();
        mDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int position) {
                if (position == 0) {
                    //拍照
                    pickOnCamera(true, PersonFragment.this);
                } else if (position == 1) {
                    pickOnAlbum(true, PersonFragment.this);
                }

                mDialog.dismiss();
            }
        });
        if (!mDialog.isShowing()) {
            mDialog.show();
            // The window width is widened to MATCH_PARENT only after show().
            WindowManager.LayoutParams windowManager = mDialog.getWindow().getAttributes();
            windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(windowManager);
        }


    }

    /**
     * Acts as the login gate: when no user entity exists or its usercode is null or empty, the
     * phone login page opens instead of the requested URL.
     */
    private void openNewWebPage(String url) {
        MyApplication myApplication = MyApplication.getMyApplication();
        if (myApplication.getUserEntity(MyApplication.getMyApplication()) == null || myApplication.getUserEntity(MyApplication.getMyApplication()).usercode == null || myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length() == 0) {
            Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
            return;
        }
        Tools.openBroActivity(mContext, url);
    }

    /**
     * A null list is ignored. Otherwise the adapter is updated through mHandler.
     */
    @Override
    public void getPersonMenuList(List<PersonMenuEntity> personMenuEntities) {
        if (personMenuEntities == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                personAdapter.setData(personMenuEntities);
            }
        });

    }


    /***
     * 头像上传结果
     */
    @Override
    public void updateUserIcon(UploadResult uploadResult) {

        dismissUploadDialog();
        if (uploadResult.getStatus() != 1) {
            return;

        }
        SharedPreferencesUtil.getInstance().putString("avaimage", uploadResult.getUrl());
        GlideUtils.getInstance().loadAvaImage(uploadResult.getUrl(), person_upload_icon);

    }

    /**
     * A null entity or status 0 is ignored. The merge keeps the stored usercode on the new entity
     * and copies the new money into the stored one, so if the stored usercode is "A", the saved
     * entity carries "A" whatever the response held. The merged entity is then saved and shown.
     */
    @Override
    public void getUserInfo(UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        if (userEntity.status == 0) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication myApplication = MyApplication.getMyApplication();
                UserEntity tempEntity = myApplication.getUserEntity(MyApplication.getMyApplication());
                if (tempEntity != null) {
                    userEntity.usercode = tempEntity.usercode;
                    tempEntity.money = userEntity.money;
                }
                myApplication.saveDATA(MyApplication.getMyApplication(), userEntity);
                showUserInfo(userEntity);
            }
        });

    }

    /**
     * Any exception while binding is printed and swallowed. A null entity only shows the login
     * prompt text and leaves the VIP card and avatar unchanged.
     */
    private void showUserInfo(UserEntity userEntity) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    if (userEntity == null) {
                        usernameTextView.setText("请登录");
                        return;
                    }
                    usernameTextView.setText(userEntity.nickname);
                    if (headerRecyclerViewAdapter != null)
                        headerRecyclerViewAdapter.setEgoldnumber(userEntity.money + "");

                    // VIP users get the renew background, button and text, with the expiry line
                    // visible. Other users get the open background, button and text, with the
                    // expiry line hidden.
                    if (userEntity.is_ad_vip) {
                        vip_status_bg.setBackground(getResources().getDrawable(R.drawable.ic_user_vip_bg_ing));
                        vipIcon.setBackground(getResources().getDrawable(R.drawable.ic_user_vip_ing));
                        buy_vip.setBackground(getResources().getDrawable(R.drawable.xu_vip_bg));
                        buy_vip.setText(Tools.convertToCurrentLanguage("立即续期"));

                        vip_time.setVisibility(View.VISIBLE);
                        vip_time.setText(Tools.convertToCurrentLanguage(userEntity.ad_vip_expire_time + "到期"));

                        xing_vip.setText(Tools.convertToCurrentLanguage("免费完本小说VIP会员"));
                        vip_quanyi.setText(Tools.convertToCurrentLanguage("音量键翻页权益全新上线"));
                    } else {
                        vip_status_bg.setBackground(getResources().getDrawable(R.drawable.ic_user_vip_bg_no));
                        vipIcon.setBackground(getResources().getDrawable(R.drawable.ic_user_vip_no));
                        buy_vip.setBackground(getResources().getDrawable(R.drawable.open_vip_bg));
                        buy_vip.setText(Tools.convertToCurrentLanguage("立即开通"));
                        vip_time.setVisibility(View.GONE);

                        xing_vip.setText(Tools.convertToCurrentLanguage("未开通VIP会员"));
                        vip_quanyi.setText(Tools.convertToCurrentLanguage("音量键翻页权益全新上线"));

                    }


                    // A locally saved upload URL wins. The server avatar is used only while the
                    // "avaimage" preference is empty.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("avaimage", ""))) {
                        Log.e("jijadsijasdi", userEntity.avatar);
                        GlideUtils.getInstance().loadAvaImage(userEntity.avatar, person_upload_icon);

                    } else {
                        GlideUtils.getInstance().loadAvaImage(SharedPreferencesUtil.getInstance().getString("avaimage", ""), person_upload_icon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null entity is ignored. Otherwise the counts go to the list adapter through mHandler.
     */
    @Override
    public void getMessageNumber(UserMessageEntity userMessageEntity) {

        if (userMessageEntity == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                personAdapter.setUserMessageEntity(userMessageEntity);
            }
        });

    }

    /**
     * Callbacks with empty bodies from here on ignore their results on this screen.
     * getTaskGoSuccess only logs its entity.
     */
    @Override
    public void getUserSignInStatus(CheckPointEntity checkPointEntity) {

    }

    @Override
    public void dialogMessage(DialogEntity dialogEntity) {

    }

    @Override
    public void getBookInfo(BookEntity bookEntity, String nextAction) {

    }

    @Override
    public void getTaskDialogBook(TaskGoEntity taskGoEntity) {


    }

    @Override
    public void getTaskSucess(List<TaskGroupEntity> taskGroupEntities) {


    }

    @Override
    public void getTaskGoSuccess(TaskGoEntity taskGoEntity, String action) {
        Log.e("daskdas",taskGoEntity.toString());
    }

    @Override
    public void getTaskRewardResult(TaskGetRewardEntity taskGetRewardEntity) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_person;
    }

    /**
     * The dialog is built once. Picking the language already in use only shows a toast: for
     * example, when the current country equals Locale.SIMPLIFIED_CHINESE's "CN" and position 0 is
     * chosen, nothing changes. Otherwise the language toggles between "zh" and "zh-hant" according
     * to Tools.getLanage rather than the picked position.
     */
    private void showSwitchlanguageSelector() {
        if (switchLanguageDialog == null) {
            String[] menu = new String[2];
            menu[0] = getResources().getString(R.string.simple_chinese);
            menu[1] = getResources().getString(R.string.tradition_chinese);
            switchLanguageDialog = new CommonActionSheetDialog(getContext(), menu, null);
            switchLanguageDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switchLanguageDialog.dismiss();

                    if (position == 0 && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.change_language_toast));
                        return;
                    } else if (position == 1 && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.change_language_toast));
                        return;
                    }

                    if (Tools.getLanage().equals("zh")) {
                        Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                        Tools.changeLanage("zh-hant");
                    } else {
                        Tools.changeLanage("zh");
                        Log.e("设置文字为fanasfi体", "这只蚊子就啊是第几啊冻死");

                    }
                    // resetActivity is scheduled 500 ms after the language change through
                    // AppUtils.runOnUIDelayed.
                    AppUtils.runOnUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getMyApplication().resetActivity();
                        }
                    }, 500);
                }
            });
        }

        if (!switchLanguageDialog.isShowing())
            switchLanguageDialog.show();

    }

    /**
     * Shared by the avatar and the top section. An avatar click without a logged-in user goes to
     * the login page, and otherwise opens the photo-source dialog. A top-section click opens the
     * profile page through the same login gate.
     */
    class PersonViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.person_user_icon:

                    //在判断用户id为空不
                    MyApplication myApplication = MyApplication.getMyApplication();
                    if (myApplication.getUserEntity(MyApplication.getMyApplication()) == null || myApplication.getUserEntity(MyApplication.getMyApplication()).usercode == null || myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length() == 0) {
                        openNewWebPage(Constant.PHONE_LOGIN);
                    } else {
                        showPhotoSelect();
                    }

                    break;
                case R.id.person_top_section:

                    openNewWebPage(Constant.MY_PROFILE);
                    EventTool.pointCount("my_nickname");
                    break;
            }
        }
    }

    /**
     * Routes list menu clicks by substring of the item id, so the order of checks decides which
     * route wins. An id containing both "sz" and "yyqh", for example, opens settings. "wdph" alone
     * needs an exact match.
     */
    class PersonMenuClickListener implements PersonAdapter.PersonMenuItemClickListener {

        @Override
        public void clickPersonMenu(PersonMenuEntity personMenuEntity) {
            Log.e("点击进入", personMenuEntity.getItem_id());

            // These three counters fire before routing, whatever route the click later takes.
            if (personMenuEntity.getItem_id().contains("wdrw")) {
                EventTool.pointCount("wdrw");
            }
            if (personMenuEntity.getItem_id().contains("wdxx")) {
                EventTool.pointCount("wdxx");
            }
            if (personMenuEntity.getItem_id().contains("bzyfk")) {
                EventTool.pointCount("bzyfk");
            }

            if (personMenuEntity.getItem_id().contains("gy")) {
                //关于我们
                Intent intent = new Intent(mContext, About.class);
                startActivity(intent);
                return;
            } else if (personMenuEntity.getItem_id().contains("sz")) {
                EventTool.pointCount("sz");
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                return;

            }
            // Clears this preference flag, then falls through, so the item still opens its target
            // below.
            if (personMenuEntity.getItem_id().contains("yqhyzxj")) {

                SharedPreferences sharedPreferences = mContext.getSharedPreferences("jifen_new_function",
                        Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("jifen_function_alert", false).commit();

            }

            personMenuEntity.getItem_id().equals("wdysj");
            if (personMenuEntity.getItem_id().contains("yyqh")) {
                EventTool.pointCount("yyqh");
                showSwitchlanguageSelector();

                return;
            } else if (personMenuEntity.getItem_id().equals("wdph")) {
                EventTool.pointCount("wdph");
                Intent intent = new Intent(mContext, LikeActivity.class);
                startActivity(intent);
                return;
            } else if (personMenuEntity.getItem_id().contains("zddy")) {
                MyApplication myApplication = MyApplication.getMyApplication();
                if (myApplication.getUserEntity(myApplication) == null || myApplication.getUserEntity(myApplication).usercode == null || myApplication.getUserEntity(myApplication).usercode.length() == 0) {
                    Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
                } else {
                    String item_target = personMenuEntity.getItem_target();
                    if (item_target.length() == 0) {
                        return;
                    }
                    Tools.openBroActivity(mContext, item_target);

                }
                return;
            }
            // Default route: an empty target does nothing. Any other target goes through the login
            // gate in openNewWebPage.
            String item_target = personMenuEntity.getItem_target();
            if (item_target.length() == 0) {
                return;
            }
            openNewWebPage(item_target);
        }
    }
}
