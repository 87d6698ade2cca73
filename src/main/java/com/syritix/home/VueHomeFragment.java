/*
 * Home screen with two tab pages, each a fragment that embeds a web page. initView finds the
 * views, styles the status bar, builds the pager and then subscribes to Event.Switch. The pager
 * order is fixed, with the boy page at index 0 and the girl page at index 1. The initial tab comes
 * from the stored sex flag, and a Switch event jumps to the page that matches
 * Tools.isCurrentBoy(). The search icon opens SearchActivity. onDestroy disposes the Switch
 * subscription and releases ImmersionBar.
 */
package com.syritix.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.entity.BannerBean;
import com.syritix.event.Event;
import com.syritix.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.SearchActivity;
import com.syritix.ui.adapter.HomeBookViewPagerAdapter;
import com.syritix.ui.presenter.HomeFragmentPresenter;
import com.syritix.ui.view.HomeFragmentView;
import com.syritix.ui.widght.SlidingTabLayout;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VueHomeFragment extends BaseLazyFragment<HomeFragmentPresenter> implements HomeFragmentView.View {
    private SlidingTabLayout tabLayout;
    private MyViewPage viewPager;
    private HomeBookViewPagerAdapter adapter;
    private BookStoreIndexWebFragment bookStoreIndexWebFragment;
    private BookStoreIndexWebBoyFragment bookStoreIndexBoyWebFragment;
    private SmartRefreshWebFragmentWithNoActionBar mSmartRefreshWebFragment;
    /**
     * The list order fixes the page indices that the Switch handler and the initial tab selection
     * depend on: 0 is the boy page and 1 is the girl page.
     */
    private List<Fragment> fragments;
    private ImageView topSearch;
    /**
     * Created in initView and disposed in onDestroy.
     */
    private Disposable switchDisposable;

    @Override
    public void getBannerSuccess(BannerBean bannerBean) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.vue_fragment_home;
    }

    @Override
    protected void initView() {
        onVisible();
        // The views are looked up first, because initAppBarLayout and initViewpager both use
        // tabLayout and viewPager.
        tabLayout = getView(R.id.tablayout);
        viewPager = getView(R.id.viewpager);
        topSearch = getView(R.id.top_search);
        initAppBarLayout();
        initViewpager();
        System.out.println("页面统计显示2" + this.getClass().getSimpleName());
        getView(R.id.top_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent versionInfoIntent = new Intent(getContext(), SearchActivity.class);
                startActivity(versionInfoIntent);
            }
        });

        // Jumps to page 0 when Tools.isCurrentBoy() is true and to page 1 otherwise, matching the
        // order of the fragments list.
        switchDisposable = RxBus.getInstance().toObservable(Event.Switch.class).subscribe(new Consumer<Event.Switch>() {
            @Override
            public void accept(Event.Switch aSwitch) throws Exception {
                if(Tools.isCurrentBoy()) {
                    viewPager.setCurrentItem(0);
                }else {
                    viewPager.setCurrentItem(1);
                }

            }
        });
    }

    private void initAppBarLayout() {
        tabLayout.setTextBold(false);
         // Both branches enable keyboard handling and dark status bar font and turn off navigation
         // bar handling; they differ only in the status bar color.
         if (ImmersionBar.isSupportStatusBarDarkFont()) {
             ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarEnable(false).init();
         }else {
             //不支持就使用灰色
             ImmersionBar.with(this).statusBarColor(R.color.gray).keyboardEnable(true).statusBarDarkFont(true).navigationBarEnable(false).init();
         }

         // Any exception from setTitleBar is printed, and setup continues without the title bar
         // adjustment.
         try {
             ImmersionBar.setTitleBar(getActivity(), getView(R.id.toolbar));
         }catch (Exception e){
             e.printStackTrace();
         }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only a live subscription, so a repeated destroy or a missing subscription does
        // nothing.
        if (switchDisposable != null && !switchDisposable.isDisposed()) {
            switchDisposable.dispose();
        }
        // Releases the ImmersionBar state that was tied to this fragment in initAppBarLayout.
        ImmersionBar.with(this).destroy();
    }

    private void initViewpager() {
        // A limit of 2 is enough to keep both pages alive when off screen, so swiping does not
        // tear down either web page.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        bookStoreIndexWebFragment  = new BookStoreIndexWebFragment();
        bookStoreIndexBoyWebFragment  = new BookStoreIndexWebBoyFragment();
        mSmartRefreshWebFragment = new SmartRefreshWebFragmentWithNoActionBar();

        fragments.add(bookStoreIndexBoyWebFragment);
        fragments.add(bookStoreIndexWebFragment);

        adapter = new HomeBookViewPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step with swipes; a failure in setCurrentTab is printed and
        // paging continues.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("第"+position+"个", "onPageSelected");

                try {
                    tabLayout.setCurrentTab(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab titles are read from home_tabs and must follow the same order as the fragments
        // list.
        String[] tabs = getContext().getResources().getStringArray(R.array.home_tabs);
        tabLayout.setViewPager(viewPager, tabs);
        // A stored flag equal to "nan" selects tab 0; any other value selects tab 1.
        if(MyApplication.getMyApplication().getSexFlag(getContext()).equals("nan")) {
            tabLayout.setCurrentTab(0);
        }else {
            tabLayout.setCurrentTab(1);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HomeFragmentPresenter initPresenter() {
        return new HomeFragmentPresenter();
    }
}
