/*
 * Embeds one web page fragment in this page's child container. On the first onViewCreated it
 * creates the web child with the girl.do route under "go_url" and adds it to
 * fragment_index_layout. On later view creations, when the field still holds that child, it
 * prepares a show with an enter animation instead of adding it again.
 */
package com.syritix.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syritix.R;
import com.syritix.base.BaseContract;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.newoffline.LogUtils;
import com.syritix.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;

public class BookStoreIndexWebFragment extends BaseLazyFragment {
    /**
     * Set on the first onViewCreated; a non-null value routes later calls to the show branch.
     */
    private Fragment bookStoreIndexWebFragment;


    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected int setLayoutId() {
        // This layout must contain fragment_index_layout, the container used in onViewCreated.
        return R.layout.web_index_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child manager is looked up on each call rather than cached.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (bookStoreIndexWebFragment == null) {
            Bundle bundle = new Bundle();
            // The URL is Constant.FILE_DATA plus index.html with the hash route girl.do, passed
            // under the key the web fragment reads as "go_url".
            bundle.putString("go_url", Constant.FILE_DATA+"index.html#/girl.do");
            LogUtils.e("------->"+Constant.FILE_DATA+"index.html#/girl.do");
            bookStoreIndexWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
            transaction.add(R.id.fragment_index_layout, bookStoreIndexWebFragment).commit();

        } else {
            // The animation is set before show so that it applies to the show operation.
            transaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
            transaction.show(bookStoreIndexWebFragment);
        }
    }
}
