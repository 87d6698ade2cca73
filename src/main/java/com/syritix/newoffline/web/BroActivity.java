/*
 * Hosts one web fragment that fills the whole screen and passes key presses and activity results
 * to it. onCreate either reuses the fragment the system restored or creates one with go_url copied
 * from the launching intent.
 */
package com.syritix.newoffline.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.syritix.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;

/**
 * 离线包网页界面：显示 go_url（file://…index.html#/路由）
 */
public class BroActivity extends FragmentActivity {

    public static final String GO_URL = "go_url";
    private static final String FRAGMENT_TAG = "bro_web";
    private SmartRefreshWebFragmentWithNoActionBar mWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment, so looking it
        // up by tag avoids adding a second copy.
        mWebFragment = (SmartRefreshWebFragmentWithNoActionBar) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (mWebFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString(GO_URL, getIntent().getStringExtra(GO_URL));
            mWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, mWebFragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; only keys it does not handle fall through to the
        // default activity behaviour.
        if (mWebFragment != null && mWebFragment.onFragmentKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand so the fragment receives them as well.
        if (mWebFragment != null) {
            mWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
