/*
 * Hosts the search page of the web host inside a child fragment. If OfflineUtils.canLoad accepts
 * the URL, it adds SmartRefreshWebFragmentWithNoActionBar with the offline reload URL under
 * "go_url". Otherwise it adds SmartRefreshWebFragment with the URL built by HttpUtils.buildP30
 * under "url_key" and type "full". In that online case it also subscribes to LikeChange events and
 * reposts each one as a WebUploadData event. The subscription is unregistered when the view is
 * destroyed.
 */
package com.syritix.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syritix.R;
import com.syritix.base.BaseContract;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.browser.AgentWebFragment;
import com.syritix.browser.SmartRefreshWebFragment;
import com.syritix.event.Event;
import com.syritix.newoffline.LogUtils;
import com.syritix.newoffline.OfflineUtils;
import com.syritix.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FindWebFragment extends BaseLazyFragment {

    /**
     * This is used only in the offline branch, and a non-null value means the fragment is shown
     * again instead of being added.
     */
    private Fragment bookStoreIndexWebFragment;
    /**
     * This is set only in the online branch, and the LikeChange handler reads its id.
     */
    private AgentWebFragment mAgentWebFragment;
    /**
     * This is assigned only in the online branch, which is why onDestroyView checks it for null.
     */
    private Disposable subscribe;

    @Override
    protected int setLayoutId() {
        return R.layout.web_person_fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();


    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (isResumed()) {
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page URL is Constant.HOST with "search.do" appended, and both branches start from
        // it.
        String url = Constant.HOST + "search.do";

        if (OfflineUtils.canLoad(url)) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            if (bookStoreIndexWebFragment == null) {
                Bundle nnnbundle = new Bundle();
                nnnbundle.putString("go_url", OfflineUtils.getReloadOfflineUrl(url));
                LogUtils.e("------->" + OfflineUtils.getReloadOfflineUrl(url));
                bookStoreIndexWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(nnnbundle);
                // The child is placed in fragment1_layout, the same container the online branch
                // uses.
                beginTransaction.add(R.id.fragment1_layout, bookStoreIndexWebFragment).commit();
            } else {
                beginTransaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                beginTransaction.show(bookStoreIndexWebFragment);
            }
        } else {
            String url2 =  HttpUtils.buildP30(url);
            Bundle bundle2 = new Bundle();
            bundle2.putString("url_key", url2);
            bundle2.putString("type", "full");
            // The fragment is tagged with its class name so it can be found again through the
            // child fragment manager.
            getChildFragmentManager().beginTransaction().add(R.id.fragment1_layout, mAgentWebFragment = SmartRefreshWebFragment.getInstance(bundle2), SmartRefreshWebFragment.class.getName()).commit();
            subscribe = RxBus.getInstance().toObservable(Event.LikeChange.class)
                    .subscribe(new Consumer<Event.LikeChange>() {
                        @Override
                        public void accept(Event.LikeChange likeChange) throws Exception {
                            Event.WebUploadData webUploadData = new Event.WebUploadData();
                            // Fragment.getId returns the container view id the fragment was added
                            // with, here R.id.fragment1_layout, and "search" identifies the page
                            // to receivers.
                            webUploadData.setId(mAgentWebFragment.getId());
                            webUploadData.setUrl("search");
                            RxBus.getInstance().post(webUploadData);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribe != null) {
            // The subscription is released through RxBus.unregister rather than a direct dispose.
            RxBus.getInstance().unregister(subscribe);
        }
    }
}
