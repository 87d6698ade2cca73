/*
 * Hosts a BoutiqueFragment in container_framelayout, passing it a "sex" argument read from the
 * Intent that defaults to "nv". The title reads boy new books only when sex is "nan", otherwise
 * girl new books. The back button and the back key both finish the activity, and onDestroy calls
 * BackAdUtils.deleteAd.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.ui.fragment.BoutiqueFragment;
import com.syritix.utils.BackAdUtils;

public class BoutiqueActivity extends BaseActivity {

    private FragmentManager mFragmentManager;

    private FrameLayout mFrameLayout;
    private Context mContext;

    private String sex;
    private BoutiqueFragment bookStoreCategoryFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {

        mContext = this;
        // A missing or empty extra falls back to "nv", so sex is never null below.
        sex = getIntent().getStringExtra("sex");
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }

        try {
            // Any exception from title-bar setup is printed and ignored so the rest of the screen
            // still builds.
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception v) {
            v.printStackTrace();
        }

        mFrameLayout = findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        bookStoreCategoryFragment = new BoutiqueFragment();

        Bundle b = new Bundle();
        b.putString("sex", sex);

        bookStoreCategoryFragment.setArguments(b);

        // The fragment is added in a new transaction each time configViews runs.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.container_framelayout, bookStoreCategoryFragment);
        mFragmentTransaction.commit();

        RelativeLayout back = findViewById(R.id.top_nav_back_image);

        back.setOnClickListener((v ->
        {
            finish();
        }));

        TextView title = findViewById(R.id.top_nav_title);

        // Any value other than "nan", including the "nv" default, gets the girl title.
        if (sex.equals("nan")) {
            title.setText(getResources().getString(R.string.boy_new_book));
        } else {
            title.setText(getResources().getString(R.string.girl_new_book));
        }


    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Finishes on the back key and still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackAdUtils.deleteAd();
    }
}
