/*
 * Hosts one BookStoreRankFragment in a frame layout and titles the screen from the "sex" intent
 * extra. A missing or empty extra becomes "nv"; the value is passed to the fragment in its
 * arguments, and "nan" picks the boy-rank title while any other value picks the girl-rank title.
 * No presenter is created; the back arrow and the back key both finish the activity.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.ui.fragment.BookStoreRankFragment;
import com.syritix.ui.presenter.RankPresenter;

public class RankActivity extends BaseActivity {

    private FragmentManager mFragmentManager;
    private BookStoreRankFragment bookStoreRankFragment;
    private String sex;
    private Context mContext;
    private FrameLayout mFrameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected RankPresenter initPresenter() {
        // No presenter exists for this screen, so nothing here may use mPresenter.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {
        mContext = this;
        Intent intent = getIntent();
        sex = intent.getStringExtra("sex");
        // Defaulting here means sex is never null in the equals check below.
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }

        try {
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFrameLayout = (FrameLayout) findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        bookStoreRankFragment = new BookStoreRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);
        bookStoreRankFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment is added after its arguments are set, so it reads the same sex value that
        // chose the title.
        fragmentTransaction.add(R.id.container_framelayout, bookStoreRankFragment);
        fragmentTransaction.commit();

        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_nav_back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView navTitle = (TextView) findViewById(R.id.top_nav_title);
        if (sex.equals("nan")) {
            navTitle.setText(getResources().getString(R.string.boy_rank));
        } else {
            navTitle.setText(getResources().getString(R.string.girl_rank));
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and still passes the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
