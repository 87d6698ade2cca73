/*
 * Shows one curated ranking list for a reader audience, picked by the "sex" intent extra. The
 * presenter is asked for the "jingpin" modules on start and on pull-to-refresh. The result arrives
 * in getRListmodulesSuccess, which hides or shows the error stub and gives the first module's
 * content to JingPinAdapter. The other view callbacks required by ListmodulesView are empty.
 */
package com.syritix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.ShopDataBean;
import com.syritix.ui.adapter.JingPinAdapter;
import com.syritix.ui.presenter.ListmodulesPresenter;
import com.syritix.ui.view.ListmodulesView;
import com.syritix.ui.widght.MySwipeRefreshLayout;
import com.syritix.utils.AppUtils;
import com.syritix.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class JingPinActivity extends BaseActivity<ListmodulesPresenter> implements ListmodulesView.View {
    private RecyclerView recycler_view;
    private MySwipeRefreshLayout mySwipeRefreshLayout;

    private LinearLayoutManager linearLayoutManager;

    private JingPinAdapter jingPinAdapter;
    private List<ListmodulesBean.DataBean> list;


    private ViewStub viewStub;

    private NestedScrollView nestedScrollView;
    /**
     * Audience key sent to the presenter and adapter; it defaults to "nv" when absent.
     */
    private String sex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jingpin;
    }

    @Override
    protected ListmodulesPresenter initPresenter() {
        return new ListmodulesPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {

        sex = getIntent().getStringExtra("sex");
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }

        try {
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);

        RelativeLayout top_nav = findViewById(R.id.top_nav_back_image);
        top_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.top_nav_title);
        // Only "nan" selects the boy title; any other value, including the "nv" default, gets the
        // girl title.
        if (sex.equals("nan")) {
            textView.setText(getResources().getString(R.string.boy_jingpin_book));
        } else {
            textView.setText(getResources().getString(R.string.girl_jingpin_book));
        }
        recycler_view = (RecyclerView) getView(R.id.recycler_view);

        viewStub = (ViewStub) getView(R.id.base_loading_error_viewstub_a);
        initSwipeLayout();
        // Turning off the list's own nested scrolling lets the enclosing NestedScrollView scroll
        // it as part of the page.
        recycler_view.setNestedScrollingEnabled(false);


        linearLayoutManager = new LinearLayoutManager(this);
        nestedScrollView = (NestedScrollView) getView(R.id.nested);

        recycler_view.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();

        jingPinAdapter = new JingPinAdapter(this, recycler_view, sex);
        recycler_view.setAdapter(jingPinAdapter);


        // Starts the spinner before the first request; getRListmodulesSuccess stops it.
        mySwipeRefreshLayout.setRefreshing(true);
        mPresenter.getlistmodulesWithNewWithSex("jingpin", sex);


    }


    private void initSwipeLayout() {

        mySwipeRefreshLayout = (MySwipeRefreshLayout) getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner stops at once, but the request below is still
                // made. With a network the error stub is hidden first.
                if (!NetWorkUtils.isNetworkConnected(JingPinActivity.this)) {
                    mySwipeRefreshLayout.setRefreshing(false);

                } else {
                    viewStub.setVisibility(View.GONE);

                }


                mPresenter.getlistmodulesWithNewWithSex("jingpin", sex);

            }
        });
    }

    @Override
    public void getShopSuccess(ShopDataBean mShopDataBean) {

    }

    @Override
    public void getBannerSuccess(BannerBean mBannerBean) {

    }

    @Override
    public void getFlowInformationSuccess(FlowBooksEntity mFlowBooksEntity) {

    }

    @Override
    public void getRListmodulesSuccess(ListmodulesBean data) {
        // The spinner stops 500 ms later in every case, including a null result.
        AppUtils.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);

        //没有数据时，显示错误页
        if (data == null) {

            // A null response shows the error stub in place of the list and skips the adapter
            // update.
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    viewStub.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);

                }
            });

            return;
        }

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                viewStub.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);

                mySwipeRefreshLayout.setRefreshing(false);
                // The immediate stop is repeated 500 ms later, together with the delayed stop
                // scheduled earlier.
                mySwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
                showContextView();

                try {
                    // Only the first module is used. If the module list is empty or missing, the
                    // exception is caught and the error stub is shown over the now-visible list.
                    jingPinAdapter.setData(data.getData().get(0).getContent());

                } catch (Exception e) {
                    e.printStackTrace();
                    viewStub.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    /**
     * The toast, error and loading callbacks from the view contract do nothing on this screen.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getError() {

    }

    @Override
    public void dissmissLoading() {

    }

}
