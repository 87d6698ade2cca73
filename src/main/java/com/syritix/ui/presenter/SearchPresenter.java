/*
 * Backs the search page by requesting hot tags, keyword results and hot-word click reports through
 * the Gson-based service. Each request is a Single registered with addDisposable. Successful
 * results go to the SearchView, while every error is only printed.
 */
package com.syritix.ui.presenter;

import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.base.RxPresenter;
import com.syritix.entity.HotTag;
import com.syritix.entity.Search;
import com.syritix.tools.Tools;
import com.syritix.ui.view.SearchContact;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

/**
 * 搜索页面
 */
public class SearchPresenter extends RxPresenter<SearchContact.SearchView> implements SearchContact.SearchPresenter<SearchContact.SearchView> {

    //获取热门标签
    @Override
    public void getHotTag() {
        // Hot words are requested with the string "10" as the argument, and the HotTag object goes
        // to the view unchanged.
        addDisposable(RetrofitWithGsonHelper.getService()
                .gethotwordslist("10")
                .doOnSuccess(new Consumer<HotTag>() {
                    @Override
                    public void accept(HotTag tag) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe((hotTag -> {
                    mView.getHotTagSuccess(hotTag);
                }), e -> {
                    e.printStackTrace();
                }));
    }

    //获取相似搜索
    @Override
    public void getResmble(String keyWord) {
        // The search is scoped by the current gender setting: "nan" when Tools.isCurrentBoy() is
        // true, otherwise "nv", sent along with the keyword.
        String tag = Tools.isCurrentBoy() ? "nan" : "nv";
        addDisposable(RetrofitWithGsonHelper.getService()
                .searchapi(tag, keyWord)
                .doOnSuccess(new Consumer<Search>() {
                    @Override
                    public void accept(Search search) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe((search -> {
                    // The null check skips delivery when no view is attached.
                    if (mView != null)
                        mView.getResmbleSuccess(search);
                }), e -> {
                    e.printStackTrace();
                }));
    }

    /**
     * Reports a click on a hot word by its id; the response is discarded and failures are only
     * printed.
     */
    public void clickhotword(String bid){
        addDisposable(RetrofitWithGsonHelper.getService()
                .clickhotword(bid)
                .doOnSuccess(o -> {

                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(o -> {
                }, e -> {
                    e.printStackTrace();
                }));
    }
}
