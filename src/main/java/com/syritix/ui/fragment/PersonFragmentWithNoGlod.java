/*
 * Builds the profile screen: a ListView with an inflated header holding the avatar and nickname,
 * and menu rows supplied by the presenter. initData and every onVisible ask the presenter for the
 * message count, user info, sign-in status and menu data. The results arrive through the view
 * callbacks, which post their UI work through mHandler. Tapping the avatar, or receiving the
 * "showSelectPhoto" broadcast, opens a camera/album sheet. onFinish then encodes the picked image
 * on a worker thread for upload, and updateUserIcon caches and shows the returned URL. initView
 * registers the broadcast receiver and the EventBus subscriber, and onDestroyView unregisters
 * both.
 */
package com.syritix.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.base.NeedPermissions;
import com.syritix.dialog.CommonActionSheetDialog;
import com.syritix.dialog.PersonPopWindow;
import com.syritix.entity.CheckPointEntity;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.entity.PersonMenuGroupEntity;
import com.syritix.entity.RefreshUserInfoMessage;
import com.syritix.entity.UploadResult;
import com.syritix.entity.UserEntity;
import com.syritix.entity.UserMessageEntity;
import com.syritix.glide.GlideUtils;
import com.syritix.photo.PhotoUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.About;
import com.syritix.ui.activity.LikeActivity;
import com.syritix.ui.activity.SettingActivity;
import com.syritix.ui.adapter.PersonAdapterWithNoGlod;
import com.syritix.ui.presenter.PersonPresenterWithNoGlod;
import com.syritix.ui.view.PersonContactWithNoGlod;
import com.syritix.ui.widght.MarqueeView;
import com.syritix.utils.AppUtils;
import com.syritix.utils.BitmapUtil;
import com.syritix.utils.MyToast;
import com.syritix.utils.SharedPreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragmentWithNoGlod extends BaseLazyFragment<PersonPresenterWithNoGlod> implements PersonContactWithNoGlod.PersonView, PhotoUtils.OnSelectListener {
    private ListView personListView;
    private PersonAdapterWithNoGlod personAdapter;
    private View personHeader;
    private TextView usernameTextView;
    private TextView moneyTextView;
    private TextView egodTextView;
    private TextView mcdn_tv;
    private CircleImageView circleImageView;
    private ImageView setting;
    private Context mContext;
    /**
     * Created in initData. Presenter callbacks and the upload thread post UI changes through it.
     */
    private Handler mHandler;

    /**
     * Built lazily on the first upload and reused afterwards.
     */
    private Dialog mLoadingDialog;

    private ActionSheetDialog photoSelectDialog;
    /**
     * Set after a photo source is chosen and cleared again in onResume, onVisible and initData.
     */
    private boolean isPickPhoto = false;//是否选择照片
    private MarqueeView marqueeView;

    /**
     * Registered in initView and unregistered in onDestroyView. Any broadcast with the matching
     * action opens the photo source sheet.
     */
    private BroadcastReceiver showSelectPhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPhotoSelect();
        }
    };

    @Override
    protected PersonPresenterWithNoGlod initPresenter() {
        return new PersonPresenterWithNoGlod();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != showSelectPhoto) {
            // Pairs with registerReceiver in initView, using the same mContext set there.
            mContext.unregisterReceiver(showSelectPhoto);
        }

        try {
            // Pairs with the register call in initView. Any exception on unregistering is
            // swallowed so view teardown continues.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // first is false on the first resume, so initial loading is left to initData. Example:
        // first resume, no fetch and first becomes true; after coming back from SettingActivity,
        // getUserInfo runs again.
        if (first) {
            getUserData();
            if (isPickPhoto) {
                isPickPhoto = false;
            }
        }
        first = true;
    }

    private CommonActionSheetDialog shelfSheetDialog;
    private ActionSheetDialog switchLanguageDialog;

    @Override
    protected void onVisible() {
        super.onVisible();
        // Repeats the four requests of initData so the data is current each time the page becomes
        // visible.
        mPresenter.getUserMessage();
        mPresenter.getUserInfo();
        mPresenter.getUserSignInStatus();

        mPresenter.getPersonMenuData(getContext());


        if (isPickPhoto) {
            isPickPhoto = false;
        }
    }

    private boolean first = false;

    private void getUserData() {
        mPresenter.getUserInfo();

    }

    /**
     * EventBus delivers this on the main thread. It reloads only the user info, not the menu or
     * message count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoMessage refreshUserInfoMessage) {
        mPresenter.getUserInfo();

    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
    private List<PersonMenuGroupEntity> personMenuEntities = null;
    @Override
    protected void initData() {
        super.initData();

            String permission[] = {NeedPermissions.STORAGE[0], NeedPermissions.STORAGE[1]};


        mContext = getActivity();
        // The Handler binds to the thread that runs initData. Later posts from callbacks or the
        // upload thread run there.
        mHandler = new Handler();
        // The four presenter requests run in this order. Their replies come back through
        // getMessageNumber, getUserInfo, getUserSignInStatus and getPersonMenuList.
        mPresenter.getUserMessage();
        mPresenter.getUserInfo();
        mPresenter.getUserSignInStatus();
        mPresenter.getPersonMenuData(getContext());

        if (isPickPhoto) {
            isPickPhoto = false;
        }
    }

    private PersonPopWindow homeCommonWindow;

    @Override
    protected void initView() {
        mContext=getContext();
        // Must stay paired with the unregister in onDestroyView, or a second registration of the
        // same instance follows when the view is rebuilt.
        EventBus.getDefault().register(this);
        try {
            // Pads the top bar below the status bar. A failure is printed and does not stop view
            // setup.
            ImmersionBar.setTitleBar(getActivity(),getView(R.id.line));
        }catch (Exception e){
            e.printStackTrace();
        }
        mContext.registerReceiver(showSelectPhoto, new IntentFilter("android.intent.action.showSelectPhoto"));
        personListView = getView(R.id.person_listview);

        personAdapter = new PersonAdapterWithNoGlod(mContext);
        personAdapter.setPersonMenuItemClickListener(new PersonMenuClickListener());

        // The header is inflated without a parent and added before setAdapter, which ListView
        // needs on older platform versions.
        personHeader = LayoutInflater.from(mContext).inflate(R.layout.person_header_view_withnoglod, null);
        personListView.addHeaderView(personHeader);

        setting=getView(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SettingActivity.class);
                startActivity(intent);
            }
        });




        circleImageView = personHeader.findViewById(R.id.person_upload_icon);
        // The avatar and the username row share one listener class that branches on the clicked
        // view id.
        circleImageView.setOnClickListener(new PersonViewClick());
        LinearLayout person_username=personHeader.findViewById(R.id.person_username);
        person_username.setOnClickListener(new PersonViewClick());
        usernameTextView = personHeader.findViewById(R.id.person_username_tv);
        personListView.setAdapter(personAdapter);


        // Runs once the adapter and header views exist, so the presenter callbacks have their
        // targets ready.
        initData();



        System.out.println("页面统计显示2"+getClass().getSimpleName());
    }

    public void showUploadDialog() {

        // The dialog cannot be cancelled by back or outside touches. Only dismissUploadDialog
        // closes it, and its window is centred with a light 0.1 dim.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getContext(), R.style.loading_dialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view);

            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);
        }
        mLoadingDialog.show();

    }

    @Override
    public void dismissUploadDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * The upload thread cannot touch the dialog directly, so the dismiss is routed through
     * mHandler.
     */
    private void postDismissUploadDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissUploadDialog();
            }
        });
    }

    /**
     * Called by PhotoUtils with the picked image. A null Uri ends here before any dialog is shown.
     * Otherwise the dialog is shown and a worker thread decodes the bitmap and Base64-encodes it
     * with argument 500. Each failure path (null bitmap, empty string, IOException) posts a
     * dismiss. The success path leaves the dialog open for updateUserIcon.
     */
    @Override
    public void onFinish(final File outputFile, final Uri outputUri) {

        if (outputUri == null) {
            return;
        }

        showUploadDialog();

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Bitmap bitmap = BitmapUtil.getBitmapFormUri(getActivity(), outputUri);

                    if (bitmap == null) {
                        postDismissUploadDialog();
                        return;
                    }

                    final String file = BitmapUtil.Bitmap2StrByBase64(bitmap, 500);

                    if (TextUtils.isEmpty(file)) {
                        postDismissUploadDialog();
                        return;
                    }

                    // Hands both the bitmap and its encoded string to the presenter from the
                    // worker thread. The reply comes back in updateUserIcon.
                    mPresenter.uploadUserIcon(bitmap, file, outputUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    postDismissUploadDialog();
                }

            }
        };
        thread.start();
    }

    public void showPhotoSelect() {

        // Built once. The item index follows the array order: 0 for camera, 1 for album.
        if (photoSelectDialog == null) {
            photoSelectDialog = new CommonActionSheetDialog(getActivity(), new String[]{getString(R.string.pick_photo_from_camera), getString(R.string.pick_photo_from_album)}, null);
            photoSelectDialog.setTitle(R.string.selec_photo_resource);
            photoSelectDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            PersonFragmentWithNoGlod.this.pickOnCamera(true, PersonFragmentWithNoGlod.this);

                            break;
                        case 1:
                            PersonFragmentWithNoGlod.this.pickOnAlbum(true, PersonFragmentWithNoGlod.this);

                            break;
                        default:
                            break;
                    }
                    // Marks that a pick has started for any item clicked, then closes the sheet.
                    isPickPhoto = true;
                    photoSelectDialog.dismiss();
                }
            });
        }
        photoSelectDialog.show();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_person_withnoglod;
    }

    class PersonViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.person_username:
                    openNewWebPage(Constant.MY_PROFILE);
                    break;
                case R.id.person_upload_icon:

                    MyApplication myApplication = MyApplication.getMyApplication();

                    // Photo selection opens only when the stored user has a non-empty usercode.
                    // Otherwise the tap does nothing.
                    if (myApplication.getUserEntity(myApplication) != null && myApplication.getUserEntity(myApplication).usercode != null && myApplication.getUserEntity(myApplication).usercode.length() != 0) {
                        showPhotoSelect();
                    }
                    break;

            }
        }
    }


    /**
     * Opens url only for a stored user with a non-empty usercode; otherwise the phone login page
     * opens.
     */
    private void openNewWebPage(String url) {
        MyApplication myApplication = MyApplication.getMyApplication();
        if (myApplication.getUserEntity(MyApplication.getMyApplication()) != null && myApplication.getUserEntity(MyApplication.getMyApplication()).usercode != null && myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length() != 0) {
            Tools.openBroActivity(mContext, url);
        } else {
            Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
        }
    }

    @Override
    public void getPersonMenuList(final List<PersonMenuEntity> personMenuEntities) {
        // A null list is ignored. Otherwise the adapter update is posted through mHandler.
        if (personMenuEntities == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                personAdapter.setData(personMenuEntities);

            }
        });
    }

    @Override
    public void updateUserIcon(UploadResult uploadResult) {
        // Any status other than 1 returns without caching the URL or closing the loading dialog.
        if (uploadResult.getStatus() != 1) {
            return;
        }

        // The URL is cached under "avaimage", which getUserInfo prefers over the server avatar.
        SharedPreferencesUtil.getInstance().putString("avaimage", uploadResult.getUrl());
        GlideUtils.getInstance().loadAvaImage(uploadResult.getUrl(), circleImageView);

        dismissUploadDialog();

    }

    @Override
    public void getUserInfo(final UserEntity userEntity) {
        // A null entity or one with status 0 leaves the screen unchanged.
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
                UserEntity oldUserInfo = myApplication.getUserEntity(MyApplication.getMyApplication());
                // The new entity takes the usercode from the stored one before it is saved, so a
                // refresh keeps the stored usercode that the login checks in this class read.
                userEntity.usercode = oldUserInfo.usercode;
                usernameTextView.setText(userEntity.nickname);
                myApplication.saveDATA(MyApplication.getMyApplication(), userEntity);

                // An empty cached "avaimage" falls back to the server avatar. Any cached value
                // wins, so a just-uploaded icon stays shown.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("avaimage", ""))) {
                    GlideUtils.getInstance().loadAvaImage(userEntity.avatar, circleImageView);
                } else {
                    GlideUtils.getInstance().loadAvaImage(SharedPreferencesUtil.getInstance().getString("avaimage", ""), circleImageView);
                }

            }
        });
    }


    @Override
    public void getMessageNumber(final UserMessageEntity userMessageEntity) {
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

    @Override
    public void getUserSignInStatus(final CheckPointEntity checkPointEntity) {


        if (checkPointEntity == null) {
            return;
        }

        // After these null and detachment checks nothing more is done with the sign-in status.
        if (isDetached()) {
            return;
        }


    }





    private boolean isShow = false;

    public boolean canShow() {

        return isShow;
    }

    /**
     * Dispatches on the menu item id, and the first matching test wins. Most tests use contains,
     * so any id containing "sz" opens settings. "gy", "sz", "yyqh", "wdph" and "zddy" each return
     * after their action. "yqhyzxj" only clears a preference, and "wdysj" does nothing here; both
     * then go on to the shared target path below.
     */
    class PersonMenuClickListener implements PersonAdapterWithNoGlod.PersonMenuItemClickListener {

        @Override
        public void clickPersonMenu( PersonMenuEntity personMenuEntity) {
            Log.e("点击进入",personMenuEntity.getItem_id());
            if(personMenuEntity.getItem_id().contains("gy")){
                Intent intent=new Intent(mContext,About.class);
                startActivity(intent);
                return;
            }else if(personMenuEntity.getItem_id().contains("sz")){
                Intent intent=new Intent(mContext,SettingActivity.class);
                startActivity(intent);
                return;
            }else if (personMenuEntity.getItem_id().contains("yqhyzxj")) {
                // commit writes the flag synchronously before the shared target path runs.
                mContext.getSharedPreferences("jifen_new_function", Context.MODE_PRIVATE).edit().putBoolean("jifen_function_alert", false).commit();
            }
            if (personMenuEntity.getItem_id().equals("wdysj")) {
            }else if (personMenuEntity.getItem_id().contains("yyqh")){
                showSwitchlanguageSelector();
                return;
            }else if (personMenuEntity.getItem_id().equals("wdph")){
                Intent intent=new Intent(mContext, LikeActivity.class);
                startActivity(intent);
                return;
            }else if (personMenuEntity.getItem_id().contains("zddy")) {

                MyApplication myApplication = MyApplication.getMyApplication();

                // Without a stored user holding a non-empty usercode, the login page opens instead
                // of the target.
                if (myApplication.getUserEntity(myApplication) == null || myApplication.getUserEntity(myApplication).usercode == null || myApplication.getUserEntity(myApplication).usercode.length() == 0) {
                    //轉向
                    Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
                    return;
                }

                // The "zddy" target opens directly, since login was checked just above.
                String turn_url = personMenuEntity.getItem_target();
                if (turn_url.length() == 0) {
                    return;
                }
                Tools.openBroActivity(mContext, turn_url);
                return;
            }

            // An empty target is ignored. Any other target goes through openNewWebPage and its
            // login check.
            String turn_url = personMenuEntity.getItem_target();
            if (turn_url.length() == 0) {
               return;
            }
            openNewWebPage(turn_url);

        }
    }

    /**
     * Position 0 of the sheet is simplified Chinese and position 1 is traditional Chinese,
     * following the array order.
     */
    private void showSwitchlanguageSelector() {

        if (switchLanguageDialog == null) {

            String data[] = new String[]{getResources().getString(R.string.simple_chinese), getResources().getString(R.string.tradition_chinese)};
            switchLanguageDialog = new CommonActionSheetDialog(getContext(), data, null);
            switchLanguageDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {


                    switchLanguageDialog.dismiss();
                    // Picking the language already in use only shows a toast. Example: when the
                    // current country equals that of Locale.SIMPLIFIED_CHINESE, position 0 stops
                    // here. When it differs, position 1 stops at the next check.
                    if (position == 0 && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.change_language_toast));
                        return;
                    }

                    if (position == 1 && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.change_language_toast));
                        return;
                    }
                    // Toggles the stored language: "zh" becomes "zh-hant", and any other value
                    // becomes "zh".
                    if (Tools.getLanage().equals("zh")) {
                        Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                        Tools.changeLanage("zh-hant");
                    } else {
                        Tools.changeLanage("zh");
                        Log.e("设置文字为fanasfi体", "这只蚊子就啊是第几啊冻死");
                    }
                    // Activities are reset after a 500 ms delay so the new language takes effect.
                    AppUtils.runOnUIDelayed(new Runnable() {
                        @Override
                        public void run() {

                            MyApplication.getMyApplication().resetActivity();
                        }
                    }, 500);
                }
            });
        }
        // Stops a second show call while the sheet is already open.
        if(!switchLanguageDialog.isShowing()) {
            switchLanguageDialog.show();
        }
    }


}
