/*
 * Hosts a RecentReadFragment in the container layout, under a title bar with a back button and a
 * clear-all action. configViews attaches the fragment only when the container has none, so a
 * recreated activity reuses the fragment that the FragmentManager restored instead of adding a
 * second one. The clear-all text forwards its tap to the fragment's deleteall method.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.tools.Tools;
import com.syritix.ui.fragment.RecentReadFragment;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;

public class RecentReadActivity extends BaseActivity {

    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    private RecentReadFragment mRecentReadFragment;
    private TextView tv_clear_all;
    private Context mContext;

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recent_read;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {
        mContext=this;
        try {
            // Wrapped so that a failure in the title bar call is only logged.
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFrameLayout = (FrameLayout) findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        // Looks for a fragment already in the container, as after recreation, before creating a
        // new one.
        mRecentReadFragment = (RecentReadFragment) mFragmentManager.findFragmentById(R.id.container_framelayout);
        if (mRecentReadFragment == null) {
            mRecentReadFragment = new RecentReadFragment();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container_framelayout, mRecentReadFragment);
            fragmentTransaction.commit();
        }
        RelativeLayout topNavGoBack = findViewById(R.id.top_nav_back_image);
        topNavGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentReadActivity.this.finish();
            }
        });
        TextView topNavTitle = findViewById(R.id.top_nav_title);
        // The title text is passed through the current-language conversion before display.
        topNavTitle.setText(Tools.convertToCurrentLanguage("最近阅读"));

        tv_clear_all = (TextView) findViewById(R.id.tv_clear_all);
        // Only onNoDoubleClick is overridden; it always targets the fragment found or created
        // above, so deleteall acts on the one that is shown.
        tv_clear_all.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mRecentReadFragment.deleteall();
            }
        });


    }
}
