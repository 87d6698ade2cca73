/*
 * Hosts one SmartRefreshWebFragment in the container layout and passes it the launching intent's
 * URL and flags as arguments. It counts a push-click event when the "push" extra carries a
 * "#landmine=" marker and closes itself when RxBus posts Event.WebFinish. Key presses and activity
 * results go to the fragment first. On destroy it disposes the subscription and resets a stored
 * category selection for some URLs.
 */
package com.syritix.browser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.event.Event;
import com.syritix.utils.EventTool;
import com.syritix.utils.RxBus;
import com.syritix.utils.SharedPreferencesUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 网页浏览界面
 *
 */
public class BrowserActivity extends BaseActivity {

    /**
     * Intent extra key holding the address to open; it is passed on to the fragment as "url_key".
     */
    public static final String GO_URL = "go_url";
    private FragmentManager mFragmentManager;
    private AgentWebFragment mAgentWebFragment; //要进入的Fragment
    private String url;
    private FrameLayout mFrameLayout;
    private Disposable mWebFinishDisposable;


    /**
     * Returns the text after the first "#landmine=", e.g. "x#landmine=42" gives "42".
     * "x#landmine=" gives "" because split drops the trailing empty part and split[1] throws,
     * which is caught.
     */
    private String getFromSid(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (!str.contains("#landmine=")) {
            return "";
        }
        try {
            String[] split = str.split("#landmine=");
            System.out.println("xing_click统计标识" + split[1]);
            return split[1];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }
    @Override
    protected void configViews() {
        mFrameLayout = (FrameLayout) findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        url = getIntent().getStringExtra(GO_URL);

        // Prefixing with "" turns a missing extra into "null", which has no marker, so no event is
        // counted.
        String push = "" + getIntent().getStringExtra("push");
        if (!TextUtils.isEmpty(getFromSid(push))) {
            EventTool.pointCount("devicePush_click_6_" + getFromSid(push));
        }

        // The fragment keeps this same Bundle, so keys put after getInstance but before commit
        // still reach it.
        Bundle bundle = new Bundle();
        mAgentWebFragment = SmartRefreshWebFragment.getInstance(bundle);
        mFragmentTransaction.add(R.id.container_framelayout,mAgentWebFragment,SmartRefreshWebFragment.class.getName());
        bundle.putBoolean("collection",getIntent().getBooleanExtra("collection",false));
        bundle.putString("bid",getIntent().getStringExtra("bid"));
        bundle.putBoolean("isFinished",getIntent().getBooleanExtra("isFinished",false));
        bundle.putString("url_key", url);
        mFragmentTransaction.commit();
        // Any WebFinish event posted anywhere closes this activity; the subscription is disposed
        // in onDestroy.
        mWebFinishDisposable = RxBus.getInstance().toObservable(Event.WebFinish.class).subscribe(new Consumer<Event.WebFinish>() {
            @Override
            public void accept(Event.WebFinish webFinish) throws Exception {
                finish();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The fragment gets first chance at the key; true consumes it, so the activity's default
        // handling (such as closing on back) is skipped.
        if (mAgentWebFragment != null) {
            if (mAgentWebFragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebFinishDisposable != null) {
            mWebFinishDisposable.dispose();
        }
        try {
            // Without a GO_URL extra, url is null, and the resulting exception is swallowed by the
            // empty catch.
            if(url.contains("categoryjuheindex")||url.contains("juhecategoryindex")){
                SharedPreferencesUtil.getInstance().putString("categoryIndexSelect","0");
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("facebook回调","asdkads");
        super.onActivityResult(requestCode, resultCode, data);
        if (mAgentWebFragment != null) {
            // Forwarded after the base handling so the fragment receives results of activities it
            // started.
            mAgentWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is used.
        return null;
    }

    @Override
    protected void initData() {
    }
}
