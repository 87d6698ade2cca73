/*
 * Shows a two-page book store pager with a tab strip, a search button and a themed status bar.
 * Page 0 holds BookStoreIndexBoyFragment and page 1 holds BookStoreIndexFragment. The starting tab
 * comes from the application's sex flag. Every page change writes the matching channel value
 * ("nan" or "nv") through SharedPreferencesUtil. An RxBus Event.Switch subscription can also move
 * the pager. It is opened in initView and disposed in onDestroyView.
 */
package com.syritix.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.entity.BannerBean;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.SearchActivity;
import com.syritix.ui.adapter.HomeBookViewPagerAdapter;
import com.syritix.ui.presenter.HomeFragmentPresenter;
import com.syritix.ui.view.HomeFragmentView;
import com.syritix.ui.widght.SlidingTabLayout;
import com.syritix.utils.RxBus;
import com.syritix.utils.SharedPreferencesUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseLazyFragment<HomeFragmentPresenter> implements HomeFragmentView.View {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private HomeBookViewPagerAdapter adapter;
    private List<Fragment> fragments;
    private BookStoreIndexFragment bookStoreIndexFragment;
    private BookStoreIndexBoyFragment bookStoreIndexBoyFragment;
    /**
     * Static handle to the instance, set in initView each time this fragment builds its view.
     */
    public static HomeFragment homeFragment=null;
    /**
     * The live RxBus subscription. It is disposed before each resubscribe and on view destruction,
     * so at most one handler per instance reacts to Event.Switch.
     */
    private Disposable switchDisposable;

    public HomeFragment() {

    }

    @Override
    protected HomeFragmentPresenter initPresenter() {
        return new HomeFragmentPresenter();
    }
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        onVisible();
        tabLayout = getView(R.id.tablayout);
        homeFragment=HomeFragment.this;
        initAppBarLayout();
        viewPager = getView(R.id.viewpager);
        initViewpager();
        getView(R.id.top_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent=new Intent(getContext(), SearchActivity.class);
               startActivity(intent);
            }
        });

        // initView runs again when the view is recreated, so the previous subscription is dropped
        // here; otherwise each Switch event would be handled twice.
        if (switchDisposable != null) {
            switchDisposable.dispose();
        }
        switchDisposable = RxBus.getInstance().toObservable(Event.Switch.class).subscribe(new Consumer<Event.Switch>() {
            @Override
            public void accept(Event.Switch aSwitch) throws Exception {
                // Relies on the page order set in initViewpager: page 0 when Tools.isCurrentBoy()
                // is true, page 1 otherwise.
                if(Tools.isCurrentBoy()) {
              viewPager.setCurrentItem(0);
                }else{
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    private void initAppBarLayout() {
        // Both branches set dark status-bar font and leave the navigation bar alone. The gray
        // status-bar colour is applied only when dark font is not supported.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .navigationBarEnable(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.gray)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .navigationBarEnable(false)
                    .init();
        }
        // Any exception from fitting the toolbar under the status bar is printed and ignored, so
        // the rest of initView still runs.
        try {
            ImmersionBar.setTitleBar(getActivity(),getView(R.id.toolbar));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroyView() {
        // Disposing and clearing the field here stops Event.Switch from reaching a pager whose
        // view is gone.
        if (switchDisposable != null) {
            switchDisposable.dispose();
            switchDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy to release the ImmersionBar state tied to this fragment.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initData() {

    }

    private void initViewpager() {
        // With only two pages, a limit of 2 keeps both child fragments alive, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        bookStoreIndexFragment=new BookStoreIndexFragment();
        bookStoreIndexBoyFragment=new BookStoreIndexBoyFragment();
        // The add order fixes index 0 as the boy store and index 1 as the other store. The tab
        // selection, the "nan"/"nv" values and the Switch handler all assume this.
        fragments.add(bookStoreIndexBoyFragment);
        fragments.add(bookStoreIndexFragment);
        adapter = new HomeBookViewPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        // Tab titles come from R.array.home_tabs and are paired with the pages by index.
        String tabs[] = getContext().getResources().getStringArray(R.array.home_tabs);
        tabLayout.setViewPager(viewPager, tabs);
        // A flag of "nan" selects tab 0 and stores "nan". Any other value selects tab 1 and stores
        // "nv".
        if (MyApplication.getMyApplication().getSexFlag(getContext()).equals("nan")) {
            tabLayout.setCurrentTab(0);
            SharedPreferencesUtil.setSelectedchannal("nan");
        } else {
            tabLayout.setCurrentTab(1);
            SharedPreferencesUtil.setSelectedchannal("nv");
        }
        // Keeps the stored channel and the tab strip in step when the user swipes between pages.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("第"+position+"个","onPageSelected");

                try {
                    // Position 0 stores "nan" and position 1 stores "nv". The tab strip is then
                    // moved to the same position. Exceptions are printed so that a swipe never
                    // crashes.
                    if (position == 0 && bookStoreIndexBoyFragment != null) {
                        SharedPreferencesUtil.setSelectedchannal("nan");
                    }
                    if (position == 1 && bookStoreIndexFragment != null) {
                        SharedPreferencesUtil.setSelectedchannal("nv");
                    }
                    tabLayout.setCurrentTab(position);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }


    /**
     * The banner result from the presenter contract is accepted but not used on this screen.
     */
    @Override
    public void getBannerSuccess(BannerBean bean) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

    }

}
