/*
 * Hosts a single WanjieFragment in container_framelayout. The sex extra from the launching intent
 * is passed to the fragment as an argument and also chooses the screen title. No presenter is
 * used, and all setup happens in configViews.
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
import com.syritix.base.BaseContract;
import com.syritix.ui.fragment.WanjieFragment;

public class WanjieActivity extends BaseActivity {

    private String sex;
    private FragmentManager fragmentManager;
    private FrameLayout frameLayout;
    private Context mContext;
    private WanjieFragment bookStoreCategoryFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }



    @Override
    protected void configViews() {
        mContext = this;
        Intent intent = getIntent() ;
        sex = intent.getStringExtra("sex") ;
        // A missing or empty extra defaults to nv, so the later equals call never runs on null.
        if ( TextUtils.isEmpty(sex)){
            sex = "nv" ;
        }
        try {
            ImmersionBar.setTitleBar(this , getView(R.id.line));
        }catch (Exception e){
            e.printStackTrace();
        }

        frameLayout = (FrameLayout) findViewById(R.id.container_framelayout);

        fragmentManager = getSupportFragmentManager();
        bookStoreCategoryFragment = new WanjieFragment();
        // 利用Bundle携带参数，传给Fragment
        Bundle bundle = new Bundle();
        // The fragment receives the same value through its arguments bundle.
        bundle.putString("sex" , sex) ;
        bookStoreCategoryFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container_framelayout, bookStoreCategoryFragment);
        fragmentTransaction.commit();

        ((RelativeLayout) findViewById(R.id.top_nav_back_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.top_nav_title);


        // Only nan selects the boy title; nv and any other value get the girl title.
        if ( sex.equals("nan")){
            textView.setText(getResources().getString(R.string.boy_wanjie_book));
        }else {
            textView.setText(getResources().getString(R.string.girl_wanjie_book));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity and still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
