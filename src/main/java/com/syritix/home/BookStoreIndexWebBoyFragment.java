/*
 * Embeds one web page fragment in this page's child container. On each onViewCreated it fetches
 * the child fragment manager once and caches it in fragmentManagerBoy. On the first call it
 * creates the web child with the boy.do route under "go_url" and adds it to
 * fragment_index_boy_layout. On later calls, when the field still holds the child, it prepares a
 * show with an enter animation instead of adding a second copy.
 */
package com.syritix.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syritix.R;
import com.syritix.base.BaseContract;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.newoffline.LogUtils;
import com.syritix.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;

public class BookStoreIndexWebBoyFragment extends BaseLazyFragment {
    /**
     * Created on the first onViewCreated and kept across later view recreations, so its non-null
     * value is what selects the show branch below.
     */
    private Fragment bookStoreIndexBoyWebFragment;
    /**
     * Filled lazily on the first onViewCreated and then reused for every later transaction.
     */
    private FragmentManager fragmentManagerBoy;


    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected int setLayoutId() {
        // This layout must contain the container fragment_index_boy_layout that the web child is
        // added to.
        return R.layout.web_index_boy_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(fragmentManagerBoy==null){
            fragmentManagerBoy = getChildFragmentManager();
        }
        FragmentTransaction transaction = fragmentManagerBoy.beginTransaction();
        if (bookStoreIndexBoyWebFragment == null) {
            Bundle bundle = new Bundle();
            // "go_url" carries the address the web fragment loads: Constant.FILE_DATA followed by
            // index.html with the hash route boy.do.
            bundle.putString("go_url", Constant.FILE_DATA+"index.html#/boy.do");
            LogUtils.e("------->"+Constant.FILE_DATA+"index.html#/boy.do");
            bookStoreIndexBoyWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
            // Adding and committing happen only on this first path, so the container holds a
            // single web child.
            transaction.add(R.id.fragment_index_boy_layout, bookStoreIndexBoyWebFragment).commit();

        } else {
            // The enter animation is set before show because custom animations apply only to
            // operations added after them in the transaction.
            transaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
            transaction.show(bookStoreIndexBoyWebFragment);
        }
    }
}
