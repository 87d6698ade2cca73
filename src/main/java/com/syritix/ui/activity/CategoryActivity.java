/*
 * Hosts a BookStoreCategoryFragment in container_framelayout and passes it a "sex" argument from
 * the Intent, falling back to "nv" when it is missing or empty. The title shows the boy category
 * only when sex is "nan" and the girl category otherwise, and the back button finishes the
 * activity. No data is loaded here; initData is empty and the fragment does the rest.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.ui.fragment.BookStoreCategoryFragment;

public class CategoryActivity extends BaseActivity {


    private FragmentManager mFragmentManager;

    private FrameLayout mFrameLayout;
    private Context mContext;

    private BookStoreCategoryFragment bookStoreCategoryFragment;

    private String sex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {

        mContext      = this;
        sex = getIntent().getStringExtra("sex");
        if(TextUtils.isEmpty(sex))
        {
            sex="nv";
        }

        // Failures while setting up the title bar are printed and ignored so the fragment is still
        // added.
        try{
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        }catch (Exception v)
        {
            v.printStackTrace();
        }

        mFrameLayout    = (FrameLayout) findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        bookStoreCategoryFragment = new BookStoreCategoryFragment();

        Bundle b = new Bundle();
        b.putString("sex",sex);
        // The fragment reads the same "sex" value from its arguments bundle.
        bookStoreCategoryFragment.setArguments(b);
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.container_framelayout, bookStoreCategoryFragment);
        mFragmentTransaction.commit();

        RelativeLayout back = findViewById(R.id.top_nav_back_image);

        back.setOnClickListener((v ->
        {
           finish();
        }));
        TextView title = findViewById(R.id.top_nav_title);

        // Safe to call equals here because sex was defaulted to "nv" above.
        if(sex.equals("nan"))
        {
            title.setText(getResources().getString(R.string.boy_category));
        }
        else
        {
            title.setText(getResources().getString(R.string.girl_category));
        }


    }



    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }



}
