/*
 * Serves a caller-supplied list of fragments as pager pages, each titled from the home_tabs string
 * array at the same index. Until setFragments is called, the pager has no pages.
 */
package com.syritix.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syritix.R;
import com.syritix.application.MyApplication;

import java.util.List;

public class HomeBookViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public HomeBookViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position past the end of the list or before any fragments are set.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The home_tabs array needs at least as many entries as there are fragments, or this index
        // throws.
        return MyApplication.getMyApplication().getResources().getStringArray(R.array.home_tabs)[position];
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
