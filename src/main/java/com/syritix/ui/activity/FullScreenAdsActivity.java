/*
 * Hosts one store page full screen, chosen from the "source" extra. It first settles the channel:
 * the "sex" extra, then a sex_flag inside source, then the user's current choice. Next it picks a
 * fragment and a title by the first path fragment that source contains, checking taskcenter.do
 * before the store pages and falling back to BoutiqueFragment. After a recreation, the fragment
 * restored into the container is kept instead of adding another one. Key presses and activity
 * results are passed on to whichever fragment is hosted.
 */
package com.syritix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.base.Constant;
import com.syritix.browser.SmartRefreshWebFragment;
import com.syritix.tools.Tools;
import com.syritix.ui.fragment.BookStoreCategoryFragment;
import com.syritix.ui.fragment.BookStoreRankFragment;
import com.syritix.ui.fragment.BoutiqueFragment;
import com.syritix.ui.fragment.WanjieFragment;
import com.syritix.utils.HttpUtils;

/**
 * Full-screen host for the store pages the home page links to (extra "source"):
 * newbooks.do, wanben.do, ranklists.do (extra "sex"), a juhecategoryindex.do url (channel from its sex_flag)
 * or a taskcenter.do url (the web page).
 */
public class FullScreenAdsActivity extends BaseActivity {

    private String source;
    private String sex;
    /**
     * Points at the displayed fragment, whether new or restored, so that onKeyDown and
     * onActivityResult reach it.
     */
    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void configViews() {
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        // A missing source becomes empty, which makes every contains check false and selects the
        // new-books page.
        if (source == null) {
            source = "";
        }
        sex = intent.getStringExtra("sex");
        // For example, a source containing "juhecategoryindex.do?sex_flag=nv" and no sex extra
        // resolves to "nv" and the girl category title.
        if (TextUtils.isEmpty(sex)) {
            if (source.contains("sex_flag=nan")) {
                sex = "nan";
            } else if (source.contains("sex_flag=nv")) {
                sex = "nv";
            } else {
                sex = Tools.isCurrentBoy() ? "nan" : "nv";
            }
        }
        boolean boy = "nan".equals(sex);

        Bundle args = new Bundle();
        args.putString("sex", sex);
        int title;
        // Checked first, so a task-center URL wins even if it also contains a store path.
        if (source.contains("taskcenter.do")) {
            // A relative path such as "/taskcenter.do" is prefixed with Constant.HOST_No; a full
            // URL is used unchanged.
            String url = source.startsWith("/") ? Constant.HOST_No + source : source;
            args.putString("url_key", HttpUtils.buildP30(url));
            fragment = SmartRefreshWebFragment.getInstance(args);
            title = R.string.full_screen_task_center;
        } else {
            if (source.contains("juhecategoryindex.do")) {
                fragment = new BookStoreCategoryFragment();
                title = boy ? R.string.boy_category : R.string.girl_category;
            } else if (source.contains("ranklists.do")) {
                fragment = new BookStoreRankFragment();
                title = boy ? R.string.boy_rank : R.string.girl_rank;
            } else if (source.contains("wanben.do")) {
                fragment = new WanjieFragment();
                title = boy ? R.string.boy_wanjie_book : R.string.girl_wanjie_book;
            } else {
                fragment = new BoutiqueFragment();
                title = boy ? R.string.boy_new_book : R.string.girl_new_book;
            }
            // The web fragment already got args through getInstance; only the store fragments need
            // setArguments here.
            fragment.setArguments(args);
        }
        // After a configuration change, the FragmentManager has already restored the previous
        // fragment. Reusing it prevents a second copy in the container, and the one built above is
        // discarded.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container_framelayout);
        if (restored != null) {
            fragment = restored;
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_framelayout, fragment)
                    .commit();
        }

        findViewById(R.id.top_nav_back_image).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.top_nav_title)).setText(getString(title));
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web fragment gets the key first; if it reports the key as handled, the default
        // handling is skipped.
        if (fragment instanceof SmartRefreshWebFragment
                && ((SmartRefreshWebFragment) fragment).onFragmentKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so that pages started from the hosted fragment receive them.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
