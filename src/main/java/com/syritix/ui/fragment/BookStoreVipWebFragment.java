/*
 * Hosts a web page for the "vipshucheng.do" path under Constant.HOST as a child fragment inside
 * fragment1_layout. When OfflineUtils.canLoad accepts the URL, it hosts a no-action-bar web
 * fragment with the offline reload URL. Otherwise it hosts an AgentWebFragment from
 * SmartRefreshWebFragment with a URL built by HttpUtils.buildP30. count rises on every onVisible
 * and onResume call. From the second call on, while an AgentWebFragment is held, a WebUploadData
 * event carrying that child's id is posted on RxBus.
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
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;

public class BookStoreVipWebFragment extends BaseLazyFragment {


    private AgentWebFragment mAgentWebFragment;
    /**
     * Counts onVisible and onResume calls since creation, so a value above 1 means the page has
     * been shown before; reset to 0 in onDestroy.
     */
    private int count = 0;
    private Fragment bookStoreIndexWebFragment;
    private Disposable subscribe;

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.web_bookstore_fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        count++;
        // only the online path creates mAgentWebFragment
        if(count>1 && mAgentWebFragment != null){
            Event.WebUploadData webUploadData = new Event.WebUploadData();
            webUploadData.setId(mAgentWebFragment.getId());
            webUploadData.setUrl("vipshucheng");
            RxBus.getInstance().post(webUploadData);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        count++;
        // Both checks must pass, so a resume while hidden still raises count but posts nothing.
        if(!isHidden() && isResumed()){
            if(count>1 && mAgentWebFragment != null){
                Event.WebUploadData webUploadData = new Event.WebUploadData();
                webUploadData.setId(mAgentWebFragment.getId());
                webUploadData.setUrl("vipshucheng");
                RxBus.getInstance().post(webUploadData);
                setUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        count = 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String loadUrl = Constant.HOST+"vipshucheng.do";
        if(com.syritix.newoffline.OfflineUtils.canLoad(loadUrl)){
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if(bookStoreIndexWebFragment == null){
                Bundle bundle = new Bundle();
                // The accepted URL is rewritten by getReloadOfflineUrl and passed to the child
                // under "go_url".
                bundle.putString("go_url",com.syritix.newoffline.OfflineUtils.getReloadOfflineUrl(loadUrl));
                com.syritix.newoffline.LogUtils.e("------->"+com.syritix.newoffline.OfflineUtils.getReloadOfflineUrl(loadUrl));
                bookStoreIndexWebFragment = com.syritix.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
                fragmentTransaction.add(R.id.fragment1_layout,bookStoreIndexWebFragment).commit();
            }else {
                fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                fragmentTransaction.show(bookStoreIndexWebFragment);
            }
        }else {
            // A child left under the class-name tag is reused, and nothing further is added on top
            // of it.
            Fragment existing = getChildFragmentManager().findFragmentByTag(SmartRefreshWebFragment.class.getName());
            if(existing instanceof AgentWebFragment){
                mAgentWebFragment = (AgentWebFragment) existing;
                return;
            }
            loadUrl = HttpUtils.buildP30(loadUrl);
            Bundle bundle = new Bundle();
            bundle.putString("url_key",loadUrl);
            bundle.putString("type","full");
            // The tag matches the lookup above, which is what lets a recreated view find this
            // child again.
            getChildFragmentManager().beginTransaction().add(R.id.fragment1_layout, mAgentWebFragment = SmartRefreshWebFragment.getInstance(bundle), SmartRefreshWebFragment.class.getName()).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(subscribe!=null){
            RxBus.getInstance().unregister(subscribe);
        }
    }
}
