/*
 * Declares the contract for a screen that loads paged flow books by sex, a banner and hot tags.
 * getFlowInformation, getBanner and getHotTag each have a matching success callback, and
 * getHotTagNew takes a book_label instead of sex.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.HotTag;

public class FindfragmentView {
    public interface View extends BaseContract.BaseView {
        void showToast(String msg);

        void getFlowInformationSuccess(FlowBooksEntity bookInfo);
        void getBannerSuccess(BannerBean bannerBean);
        void getHotTagSuccess(HotTag hotTag);

        void dissmissLoading();
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<View> {
        void getFlowInformation(String sex, String p, String cp);
        void getBanner();
        void getHotTag(String sex);
        void getHotTagNew(String book_label);
    }
}
