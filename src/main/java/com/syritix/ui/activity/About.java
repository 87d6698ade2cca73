/*
 * About screen with no presenter. configViews wires the back button to finish and fills in the app
 * name and a version line, built by passing BuildConfig.VERSION_NAME to the about_version format
 * string. initData has nothing to load.
 */
package com.syritix.ui.activity;

import android.widget.TextView;

import com.syritix.BuildConfig;
import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;

/**
 * About page: the app's name and version.
 */
public class About extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is created for this page.
        return null;
    }

    @Override
    protected void configViews() {
        findViewById(R.id.about_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.about_app_name)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }

    @Override
    protected void initData() {
    }
}
