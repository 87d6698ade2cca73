/*
 * Declares the contract for a module-list screen. The presenter loads modules by id in two
 * variants, paged flow books for a module, a banner and shop data. The view gets a success
 * callback for each result type plus getError, dissmissLoading and showToast.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.ShopDataBean;

public class ListmodulesView {
    public interface View extends BaseContract.BaseView {
        void showToast(String msg);
        void getRListmodulesSuccess(ListmodulesBean bookInfo);
        void getFlowInformationSuccess(FlowBooksEntity bookInfo);
        void getBannerSuccess(BannerBean bannerBean);
        void getShopSuccess(ShopDataBean shopDataBean);
        void dissmissLoading();

        void getError();
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<View> {
        void getlistmodules(String id);
        void getlistmodulesWithNew(String id);
        void getFlowInformation(String sex, String module_id, String p, String cp);
        void getBanner();
        void getShopData();
    }
}
