/*
 * Runs the download-management screen, where a ViewPager shows a downloading fragment and a
 * downloaded fragment under a styled TabLayout, plus a delete mode for removing entries. Entering
 * delete mode copies the current page's list into DeleteDownLoadAdapter, and that adapter's
 * callback, the select-all toggle and setData all rebuild hadSelectedData and the delete button's
 * count and enabled state. Deleting sends finished, unzipped items to the database helper and
 * other eligible states to the download manager. After 500 ms the lists are re-read from both
 * fragments. currentPage, the cached lists and hadSelectedData are shared by every listener
 * registered in onCreate.
 */
package com.syritix.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.db.DbSeeionHelper;
import com.syritix.download.DownLoadManager;
import com.syritix.download.DownLoadService;
import com.syritix.entity.SelectDataBean;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.DeleteDownLoadAdapter;
import com.syritix.ui.fragment.DownLoadFragment;
import com.syritix.ui.fragment.DownLoadedFragment;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class DownloadListNew extends AppCompatActivity {

    private RelativeLayout rl_back;
    private List<Fragment> fragments;
    private ViewPager mViewPager;
    private TabLayout tab_layout;

    private FixPagerAdapter fixPagerAdapter;
    /**
     * Page titles, indexed in the same order as the fragments list (0 downloading, 1 downloaded)
     * and reused by getTabView.
     */
    private String[] titles = {Tools.convertToCurrentLanguage("正在下载"), Tools.convertToCurrentLanguage("已下载")};

    private RecyclerView recyclerview_delete;
    private Button  button;
    /**
     * Working copy built by setData; it holds the same bean objects as the cached page lists, so
     * selection flags set through it also show in those lists.
     */
    private List<SelectDataBean> datas = new ArrayList<>();
    /**
     * Cached downloaded list, read from the fragment only when page 1 is selected or after a
     * delete, so it is empty until then.
     */
    private List<SelectDataBean> downloadedDatas = new ArrayList<>();
    private List<SelectDataBean> downloadingDatas = new ArrayList<>();
    /**
     * Set only in onPageSelected; select-all and the adapter callback use it to pick which cached
     * list they compare against.
     */
    private int currentPage = 0;
    private DeleteDownLoadAdapter deleteDownLoadAdapter;
    private DownLoadManager manager;
    private LinearLayout linearLayout;
    // 底部包含删除和全选布局
    private RelativeLayout mRelativelayout;
    private TextView tv_cancle;
    private TextView tv_select_all;
    /**
     * Beans currently marked selected in delete mode; each time it is rebuilt from the flags
     * rather than updated incrementally.
     */
    private List<SelectDataBean> hadSelectedData = new ArrayList<>();
    /**
     * Set by setData when select-all skipped at least one item, so the toast is shown once rather
     * than once per item.
     */
    private boolean hasZiping=false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadlistnew);
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarEnable(false)
                .init();
        try {
            // Title-bar padding is optional for this screen, so a failure here is logged and does
            // not stop the rest of setup.
            ImmersionBar.setTitleBar(DownloadListNew.this, findViewById(R.id.line ));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tab_layout = findViewById(R.id.tab_layout);
        manager = DownLoadService.getDownLoadManager();
        datas = new ArrayList<>();
        rl_back = findViewById(R.id.top_nav_back_image);

        button = findViewById(R.id.btn_delete);

        deleteDownLoadAdapter = new DeleteDownLoadAdapter(this);
        linearLayout = findViewById(R.id.ll_layout);
        mRelativelayout = findViewById(R.id.rl_delete_layout);
        tv_cancle = findViewById(R.id.top_nav_right);
        tv_select_all = findViewById(R.id.top_nav_left);
        recyclerview_delete = findViewById(R.id.recyclerview_delete);

        TextView title = findViewById(R.id.top_nav_title);
        final TextView tv_delete = findViewById(R.id.top_nav_txt_right);
        tv_delete.setText(Tools.convertToCurrentLanguage("删除"));
        title.setText(Tools.convertToCurrentLanguage("下载管理"));

        final DownLoadFragment downloadingFragment = new DownLoadFragment();
        final DownLoadedFragment downloadedFragment = new DownLoadedFragment();
        fragments = new ArrayList<>();
        fragments.add(downloadingFragment);
        fragments.add(downloadedFragment);
        mViewPager = findViewById(R.id.main_viewpager);
        recyclerview_delete.setLayoutManager(new LinearLayoutManager(DownloadListNew.this));
        recyclerview_delete.setAdapter(deleteDownLoadAdapter);
        fixPagerAdapter = new FixPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fixPagerAdapter);
        // setupWithViewPager creates the two tabs from the adapter's titles, so setupTabs must run
        // after it or getTabAt returns no tab to decorate.
        tab_layout.setupWithViewPager(mViewPager);
        setupTabs();
        mViewPager.setCurrentItem(0);

        rl_back.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });


        tv_delete.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Uses the tab position, not currentPage, to choose the list. Page 0 re-reads the
                // fragment's data, while page 1 uses the cached downloadedDatas.
                int currentItem = tab_layout.getSelectedTabPosition();
                linearLayout.setVisibility(View.GONE);
                // Selection restarts empty on every entry into delete mode, so the button shows a
                // count of 0 and is disabled below until the adapter reports a selection.
                hadSelectedData.clear();
                tv_select_all.setText(Tools.convertToCurrentLanguage("全选"));
                if (currentItem == 0) {
                    downloadingDatas = downloadingFragment.getData();
                    deleteDownLoadAdapter.setListData(downloadingDatas);
                    mRelativelayout.setVisibility(View.VISIBLE);
                    button.setText(Tools.convertToCurrentLanguage("删除(" + hadSelectedData.size() + ")"));
                } else if (currentItem == 1) {
                    deleteDownLoadAdapter.setListData(downloadedDatas);
                    mRelativelayout.setVisibility(View.VISIBLE);
                    button.setText(Tools.convertToCurrentLanguage("删除(" + hadSelectedData.size() + ")"));
                }
                button.setBackgroundResource(R.drawable.gray_bg);
                button.setClickable(false);

            }
        });

        tv_cancle.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                    // Clears flags on both cached lists because the beans are shared with the
                    // adapter; without this, stale selections would reappear the next time delete
                    // mode opens.
                    for (SelectDataBean downloadedData :downloadedDatas) {
                        downloadedData.setIs_selected(false);
                    }
                for (SelectDataBean downloadingData :downloadingDatas) {
                    downloadingData.setIs_selected(false);

                }
                deleteDownLoadAdapter.setListData(null);
                tv_select_all.setText(Tools.convertToCurrentLanguage("全选"));
                mRelativelayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });

        tv_select_all.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The toggle state is read from the label text itself, so both branches must keep
                // setting exactly these converted strings.
                if (tv_select_all.getText().equals(Tools.convertToCurrentLanguage("全选"))) {

                    setData(true);
                    tv_select_all.setText(Tools.convertToCurrentLanguage("取消全选"));
                } else {
                    setData(false);
                    tv_select_all.setText(Tools.convertToCurrentLanguage("全选"));
                }
            }
        });

        deleteDownLoadAdapter.setListener(new DeleteDownLoadAdapter.selectedDataListener() {
            @Override
            public void selectedData(List<SelectDataBean> datas) {
                hadSelectedData.clear();
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isIs_selected()) {
                        hadSelectedData.add(datas.get(i));
                    }
                }

                if (hadSelectedData.size() == 0) {
                    button.setBackgroundResource(R.drawable.gray_bg);
                    button.setClickable(false);
                } else {
                    button.setClickable(true);
                    button.setBackgroundResource(R.drawable.try_again_bg);
                }
                // The label flips only when the selected count equals the size of the cached list
                // for the current page. Items left unselectable by setData keep this from
                // matching.
                if (currentPage == 0 && hadSelectedData.size() == downloadingDatas.size()) {
                    tv_select_all.setText(Tools.convertToCurrentLanguage("取消全选"));
                } else if (currentPage == 1 && hadSelectedData.size() == downloadedDatas.size()) {
                    tv_select_all.setText(Tools.convertToCurrentLanguage("取消全选"));
                } else {
                    tv_select_all.setText(Tools.convertToCurrentLanguage("全选"));
                }
                button.setText(Tools.convertToCurrentLanguage("删除(" + hadSelectedData.size() + ")"));

            }
        });


        button.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Finished items (state 2) are removed through the database helper only once
                // unzipping is over. States 0, 3 and -1 go through the download manager. Any other
                // state, including 2 with unzipping still running, is left untouched.
                for (SelectDataBean data : hadSelectedData) {
                    if (data.getDownstate() == 2 && data.isZipOver()) {//已结束
                            DbSeeionHelper.getInstance().deleteDownload("" + data.getBookid());
                    } else if (data.getDownstate() == 0 || data.getDownstate() == 3 || data.getDownstate() == -1) {
                        manager.deleteTask("" + data.getBookid());
                    }
                }
                hadSelectedData.clear();
                // 稍后刷新列表，等待删除完成
                AppUtils.runOnUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linearLayout.setVisibility(View.VISIBLE);
                        mRelativelayout.setVisibility(View.GONE);
                        downloadingDatas = downloadingFragment.getData();
                        downloadedDatas = downloadedFragment.getData();
                        // The delete entry is hidden when the visible page has nothing left, so
                        // delete mode cannot be opened on an empty list.
                        switch (mViewPager.getCurrentItem()) {
                            case 0:
                                if (downloadingDatas.size() == 0) {
                                    tv_delete.setVisibility(View.GONE);
                                } else {
                                    tv_delete.setVisibility(View.VISIBLE);
                                }
                                break;

                            case 1:
                                if (downloadedDatas.size() == 0) {
                                    tv_delete.setVisibility(View.GONE);
                                } else {
                                    tv_delete.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                }, 500);

            }
        });



        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                               @Override
                                               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                               }

                                               @Override
                                               public void onPageSelected(int position) {

                                                   // Refreshes the cached list for the new page and
                                                   // loads it into the delete adapter, so switching
                                                   // pages while delete mode is open shows that page's
                                                   // items.
                                                   currentPage = position;
                                                   if (position == 0) {
                                                       downloadingDatas = downloadingFragment.getData();
                                                       if (downloadingDatas.size() == 0) {
                                                           tv_delete.setVisibility(View.GONE);
                                                       } else {
                                                           tv_delete.setVisibility(View.VISIBLE);
                                                           if (deleteDownLoadAdapter != null) {
                                                               deleteDownLoadAdapter.setListData(downloadingDatas);
                                                           }
                                                       }
                                                   } else {
                                                       downloadedDatas = downloadedFragment.getData();
                                                       if (downloadedDatas.size() == 0) {
                                                           tv_delete.setVisibility(View.GONE);
                                                       } else {
                                                           tv_delete.setVisibility(View.VISIBLE);
                                                           if (deleteDownLoadAdapter != null) {
                                                               deleteDownLoadAdapter.setListData(downloadedDatas);
                                                           }
                                                       }
                                                   }
                                               }

                                               @Override
                                               public void onPageScrollStateChanged(int state) {

                                               }
                                           }
        );


        // Reads the first page's list 200 ms after onCreate instead of immediately. The delete
        // entry starts hidden or shown from the downloading fragment's data at that point.
        AppUtils.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                downloadingDatas = downloadingFragment.getData();
                if (downloadingDatas.size() == 0) {
                    tv_delete.setVisibility(View.GONE);
                } else {
                    tv_delete.setVisibility(View.VISIBLE);
                    if (deleteDownLoadAdapter != null) {
                        deleteDownLoadAdapter.setListData(downloadingDatas);
                    }
                }


            }
        }, 200);

        // Only restyles the custom tab views. Page switching itself comes from setupWithViewPager
        // and the page-change listener above.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });


    }

    @Override

    protected void onResume() {
        super.onResume();
    }



    /**
     * Returns the same two fragment instances created in onCreate, so the activity's references
     * stay valid for their getData calls.
     */
    private class FixPagerAdapter extends FragmentStatePagerAdapter {
        public FixPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void setupTabs() {
        // Assumes exactly two tabs exist; getTabAt returns null for a missing index and the call
        // would then throw.
        tab_layout.getTabAt(0).setCustomView(getTabView(0));
        tab_layout.getTabAt(1).setCustomView(getTabView(1));
    }

    /**
     * Builds a tab view whose initial style matches setCurrentItem(0): position 0 starts bold with
     * the selected background, every other position starts normal.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tab_tv = view.findViewById(R.id.tv_tab);
        tab_tv.setText(titles[position]);
        if (position == 0) {
            tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_tv.setBackgroundResource(R.drawable.select_tab);
        } else {
            tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tab_tv.setBackgroundResource(R.drawable.unselect_tab);
        }
        return view;
    }


    private void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // Expects the tab to carry the view built by getTabView, since the lookup relies on its
        // R.id.tv_tab text view.
        TextView tv = customView.findViewById(R.id.tv_tab);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setBackgroundResource(R.drawable.select_tab);
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView tv = customView.findViewById(R.id.tv_tab);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv.setBackgroundResource(R.drawable.unselect_tab);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Applies select-all or deselect-all to the current page and recomputes the selection.
     * Selecting skips items in state 2 that have not finished unzipping and have a non-zero file
     * size. For example, with 4 items and 1 still unzipping, 3 become selected, the toast appears
     * once and the button reads a count of 3.
     */
    private void setData(boolean isSelected) {
        // A fresh list is used so the adapter receives a new list object, but its elements are the
        // same beans as the cached page list.
        datas = new ArrayList<>();
        if (currentPage == 0) {
            datas.addAll(downloadingDatas);
        } else {
            datas.addAll(downloadedDatas);
        }
        hasZiping=false;
        for (int i = 0; i < datas.size(); i++) {
            if (isSelected) {
                if (datas.get(i).getDownstate() == 2 && !datas.get(i).isZipOver() && datas.get(i).getFileSize()!=0) { //未解压
                    datas.get(i).setIs_selected(false);
                    hasZiping=true;
                } else {
                    datas.get(i).setIs_selected(true);
                }

            } else {
                datas.get(i).setIs_selected(false);
            }
        }
        if (hasZiping) {
            MyToast.showShortToast(null, Tools.convertToCurrentLanguage("文件正在解压中，无法选中"));
        }
        deleteDownLoadAdapter.setListData(datas);
        // Recounted from the flags just set, so items skipped because they were unzipping are not
        // counted or deleted.
        hadSelectedData.clear();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isIs_selected()) {
                hadSelectedData.add(datas.get(i));
            }
        }

        // With nothing selected the button is grayed and made unclickable, matching the adapter
        // callback's rule, so both paths leave the button in the same state for the same
        // selection.
        if (hadSelectedData.size() == 0) {
            button.setBackgroundResource(R.drawable.gray_bg);
            button.setClickable(false);
        } else {
            button.setClickable(true);
            button.setBackgroundResource(R.drawable.try_again_bg);
        }
        button.setText(Tools.convertToCurrentLanguage("删除(" + hadSelectedData.size() + ")"));

    }
}
