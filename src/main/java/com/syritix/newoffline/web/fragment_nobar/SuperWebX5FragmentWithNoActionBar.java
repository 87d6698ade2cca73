/*
 * Base fragment that builds an AgentWeb inside a bare vertical LinearLayout, loads the go_url
 * argument and exposes a JSHandler to the page under the name HongshuJs. onViewCreated creates
 * AgentWeb first and then calls initView, which subclasses can override and which subscribes to
 * WebRefesh events to reload the page. The host activity must forward back keys and activity
 * results to it, and the fragment passes its own lifecycle to AgentWeb's WebLifeCycle and drops
 * its subscriptions when the view is destroyed.
 */
package com.syritix.newoffline.web.fragment_nobar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.PermissionInterceptor;
import com.syritix.browser.FragmentKeyDown;
import com.syritix.browser.JSHandler;
import com.syritix.event.Event;
import com.syritix.utils.AppUtils;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

/**
 * 无标题栏的网页 Fragment 基类：在自身布局中创建 AgentWeb 并加载参数 go_url 的网页
 */
public class SuperWebX5FragmentWithNoActionBar extends Fragment implements FragmentKeyDown {

    public static final String URL_KEY = "go_url";
    protected static final String TAG = SuperWebX5FragmentWithNoActionBar.class.getSimpleName();

    protected AgentWeb mSuperWebX5;
    /** Facebook 登录回调，交给 JSHandler */
    protected CallbackManager mCallBackManager = CallbackManager.Factory.create();
    /**
     * Logs each permission request and returns false for every one.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i(TAG, "url:" + url + "  permission:" + Arrays.toString(permissions) + " action:" + action);
            return false;
        }
    };
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Empty root; AgentWeb adds its own views to it in onViewCreated.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mSuperWebX5 = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // The handler receives the same CallbackManager that onActivityResult feeds, so both share
        // one instance.
        mSuperWebX5.getJsInterfaceHolder().addJavaObject("HongshuJs",
                new JSHandler(getActivity(), mSuperWebX5, null, null, null, mCallBackManager));
        initView(view);
    }

    /** 要加载的网页：参数 go_url */
    public String getUrl() {
        String url = getArguments() == null ? null : getArguments().getString(URL_KEY);
        // Missing arguments, a missing key or an empty value all yield an empty string, never
        // null.
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /** AgentWeb 创建后调用：网页刷新事件（如登录后）时重新加载 */
    protected void initView(View view) {
        mDisposables.add(RxBus.getInstance().toObservable(Event.WebRefesh.class)
                .subscribe(webRefesh -> AppUtils.runOnUI(() -> {
                    // The event can arrive after the view is gone, so the reload runs only while
                    // both AgentWeb and the view exist.
                    if (mSuperWebX5 != null && getView() != null) {
                        mSuperWebX5.getUrlLoader().reload();
                    }
                }), Throwable::printStackTrace));
    }

    /** 选择头像；用户中心页的子类弹出拍照/相册选择 */
    public void showPhotoSelect() {
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // True only for the back key when AgentWeb reports it handled it; otherwise the host
        // handles the key.
        return keyCode == KeyEvent.KEYCODE_BACK && mSuperWebX5 != null && mSuperWebX5.back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The CallbackManager sees every result before the default handling.
        mCallBackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the subscriptions but keeps the container usable, so a recreated view
        // can subscribe again in initView.
        mDisposables.clear();
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
