/*
 * Hosts the user-center web page in a child web fragment and keeps it refreshed by posting a
 * WebUploadData event on RxBus. When the fragment becomes visible or resumes with a logged-in
 * user, it posts that event after a one-second delay, but only from the second showing on, as
 * counted by showCount. Without a stored usercode it asks the presenter for user info instead. An
 * RxBus uploadIcon event opens a camera/album picker once setTag has stored a message; the chosen
 * image is decoded and base64-encoded on a background thread and handed to the presenter, and the
 * upload result posts another refresh and closes the loading dialog.
 */
package com.syritix.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.browser.AgentWebFragment;
import com.syritix.browser.SmartRefreshWebFragment;
import com.syritix.dialog.AppraiseDialog;
import com.syritix.entity.BookEntity;
import com.syritix.entity.CheckPointEntity;
import com.syritix.entity.DialogEntity;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.entity.PersonMenuGroupEntity;
import com.syritix.entity.TaskGetRewardEntity;
import com.syritix.entity.TaskGoEntity;
import com.syritix.entity.TaskGroupEntity;
import com.syritix.entity.UploadResult;
import com.syritix.entity.UserEntity;
import com.syritix.entity.UserMessageEntity;
import com.syritix.event.Event;
import com.syritix.photo.PhotoUtils;
import com.syritix.ui.presenter.PersonPresenter;
import com.syritix.ui.view.PersonContact;
import com.syritix.ui.widght.BottomAnimDialog;
import com.syritix.utils.BitmapUtil;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonWebFragment extends BaseLazyFragment<PersonPresenter> implements PhotoUtils.OnSelectListener, PersonContact.PersonView{

    /**
     * Child web fragment added in onViewCreated; its id goes into every refresh event, so the
     * refresh paths rely on onViewCreated having run first.
     */
    private AgentWebFragment mAgentWebFragment;

    private Dialog mLoadingDialog;

    /**
     * Subscription to uploadIcon events, released in onDestroyView.
     */
    Disposable subscribe;

    /**
     * The first pass through onVisible, onResume or getUserInfo only increments this, so the
     * initial page load posts no refresh event; every later pass (count 1 or more) posts one.
     */
    private int showCount = 0;

    private Handler mHandler = new Handler();

    private BottomAnimDialog mDialog;

    private boolean isShow = true;

    /**
     * Set each time the picker opens; only ever logged.
     */
    private long showtime = 0;

    /**
     * Set through setTag; uploadIcon events arriving while it is still null are ignored.
     */
    String msg;

    @Override
    protected int setLayoutId() {
        return R.layout.web_person_fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // A stored user entity with a non-empty usercode counts as logged in.
        if(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) != null
                && !TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)){
            if(showCount > 0){
                // The refresh event is posted 1000 ms after the fragment shows, not at once.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Event.WebUploadData webUploadData = new Event.WebUploadData();
                        webUploadData.setId(mAgentWebFragment.getId());
                        webUploadData.setUrl("usercenter");
                        RxBus.getInstance().post(webUploadData);
                    }
                },1000);
            }
            showCount++;
    }else{
            // Not logged in: the presenter's answer arrives in getUserInfo, which stores the user
            // and advances showCount.
            mPresenter.getUserInfo();
        }
    }

    private void showPingFenDialog(){
        // The rating dialog cannot be closed by tapping outside it.
        AppraiseDialog appraiseDialog = new AppraiseDialog(getContext(),R.style.AppraiseDialog);
        appraiseDialog.setCanceledOnTouchOutside(false);
        appraiseDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("", "onResume: " + isResumed());
        // Runs only while the fragment is both resumed and not hidden, then repeats the same login
        // and showCount logic as onVisible.
        if(!isHidden() && isResumed()){
            if(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) != null
                    && !TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)){
                if(showCount > 0){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Event.WebUploadData webUploadData = new Event.WebUploadData();
                            webUploadData.setId(mAgentWebFragment.getId());
                            webUploadData.setUrl("usercenter");
                            RxBus.getInstance().post(webUploadData);
                        }
                    },1000);
                }
                showCount++;
            }else{
                mPresenter.getUserInfo();
            }
            setUserVisibleHint(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected PersonPresenter initPresenter() {
        return new PersonPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the page address from Constant.HOST plus "usercenter.do" through
        // HttpUtils.buildP30; the child fragment reads it under "url_key" and is told to run in
        // full-screen mode.
        String url = HttpUtils.buildP30(Constant.HOST + "usercenter.do");
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putString("type", "fullScreen");
        // The assignment inside add keeps the reference for later events; the child is tagged with
        // its class name.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment1_layout,
                        mAgentWebFragment = SmartRefreshWebFragment.getInstance(bundle),
                        SmartRefreshWebFragment.class.getName())
                .commit();
        // Asks whether a pop-up is due; the answer comes back through dialogMessage.
        mPresenter.getusercentertanchuang();

        subscribe  = RxBus.getInstance().toObservable(Event.uploadIcon.class)
                .subscribe(new Consumer<Event.uploadIcon>() {
                    @Override
                    public void accept(Event.uploadIcon event) throws Exception {


                        Log.i("123123","RxBus: " + msg);
                        if(msg != null){
                            showPhotoSelect();
                        }
                    }
                });

    }

    public void setTag(String msg){
        this.msg = msg;
    }

    public boolean canShow(){
        return isShow;
    }

    /**
     * Builds a new bottom sheet on every call: item 0 picks from the camera and item 1 from the
     * album, both reporting to onFinish on this fragment, and the sheet is dismissed after either
     * choice.
     */
    public void showPhotoSelect() {
        Log.i("", "showPhotoSelect: "+showtime);
        showtime = System.currentTimeMillis();
        String[] arrays = {"拍照","从相册选择"};
        mDialog = new BottomAnimDialog(getContext(), arrays);
        mDialog.showcancleBtn();
        mDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int position) {
                if(position == 0){
                    pickOnCamera(true,PersonWebFragment.this);
                }else if(position == 1){
                    pickOnAlbum(true, PersonWebFragment.this);
                }
                mDialog.dismiss();
            }
        });
        // Width is set after show so the sheet spans the full screen width.
        if(!mDialog.isShowing()){
            mDialog.show();
            WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(p);
        }
    }

    public void showUploadDialog(){
        // The loading dialog is created once and reused; it cannot be cancelled by the user, so
        // only dismissUploadDialog closes it.
        if(mLoadingDialog == null){
            mLoadingDialog = new Dialog(getContext(), R.style.loading_dialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading,null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view);
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);//设置背景透明度
        }
        mLoadingDialog.show();
    }

    @Override
    public void onFinish(File outputFile, final Uri outputUri) {
        // A null uri returns before the loading dialog is shown, so nothing is left to dismiss.
        if(outputUri == null) return;

        showUploadDialog();

        // Decoding and base64 encoding run off the main thread; the presenter receives the bitmap,
        // its encoded string and the uri.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Bitmap bitmap = BitmapUtil.getBitmapFormUri(getActivity(),outputUri);
                    if(bitmap != null){
                        String base64 = BitmapUtil.Bitmap2StrByBase64(bitmap,500);
                        mPresenter.uploadUserIcon(bitmap, base64, outputUri);
                    }else{
                        // No bitmap means no upload will answer, so the loading dialog is closed
                        // here, as it is on an IOException.
                        dismissUploadDialog();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissUploadDialog();
                }
            }
        }.start();
    }

    @Override
    public void getUserInfo(UserEntity mUserEntity) {
        // A null response or status 0 changes nothing: no save and no showCount step.
        if(mUserEntity == null) return;
        if(mUserEntity.status == 0) return;

        MyApplication mMyApplication = MyApplication.getMyApplication();
        UserEntity storedUserEntity = mMyApplication.getUserEntity(MyApplication.getMyApplication());
        // The stored usercode replaces whatever the response carries before the entity is saved.
        if(storedUserEntity != null) {
            mUserEntity.usercode = storedUserEntity.usercode;
        }
        mMyApplication.saveDATA(MyApplication.getMyApplication(), mUserEntity);
        // Same showCount rule as onVisible, but the event is posted without a delay.
        if(showCount > 0) {
            Event.WebUploadData webUploadData = new Event.WebUploadData();
            webUploadData.setId(mAgentWebFragment.getId());
            webUploadData.setUrl("usercenter");
            RxBus.getInstance().post(webUploadData);
        }
        showCount++;
    }

    @Override
    public void updateUserIcon(UploadResult uploadResult) {
        // After an upload the same usercenter refresh event is posted, then the loading dialog
        // closes.
        Event.WebUploadData webUploadData = new Event.WebUploadData();
        webUploadData.setId(mAgentWebFragment.getId());
        webUploadData.setUrl("usercenter");
        RxBus.getInstance().post(webUploadData);
        dismissUploadDialog();
    }

    @Override
    public void dismissUploadDialog() {
        // Does nothing when the dialog was never created or is already closed.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void vipRechargeResult(String result) {

    }

    @Override
    public void dialogMessage(DialogEntity dialogEntity) {
        if(dialogEntity != null){
            // Only status 1 opens the rating dialog; a null entity or any other status does
            // nothing.
            if(dialogEntity.getStatus() == 1){
                showPingFenDialog();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops uploadIcon events from opening the picker after the view is gone.
        if(subscribe != null){
            RxBus.getInstance().unregister(subscribe);
        }
        try {
            // Any exception from unregistering is ignored.
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }

    }

    /**
     * These remaining PersonView callbacks do no work on this screen.
     */
    @Override
    public void getMessageNumber(UserMessageEntity userMessageEntity) {

    }

    @Override
    public void getPersonMenuList(List<PersonMenuEntity> result) {

    }

    @Override
    public void requestUserButton(List<PersonMenuGroupEntity> list) {

    }

    @Override
    public void getUserSignInStatus(CheckPointEntity checkPointEntity) {

    }

    @Override
    public void getTaskSucess(List<TaskGroupEntity> list) {

    }

    @Override
    public void getTaskRewardResult(TaskGetRewardEntity taskGetRewardEntity) {

    }

    @Override
    public void getTaskGoSuccess(TaskGoEntity taskGoEntity, String type) {

    }

    @Override
    public void getTaskDialogBook(TaskGoEntity taskGoEntity) {

    }

    @Override
    public void getBookInfo(BookEntity bookEntity, String type){

    }
}
