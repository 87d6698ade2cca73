/*
 * Requests a page of comments for one source and passes the decoded AllComment to the view, or
 * calls fiald() when the request fails.
 */
package com.syritix.ui.presenter;

import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.base.RxPresenter;
import com.syritix.entity.AllComment;
import com.syritix.ui.view.CommentContact;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

public class CommentPresenter extends RxPresenter<CommentContact.CommentContactView> implements CommentContact.CommentContactPresenter {


    @Override
    public void getAllComment(String sourceId, String uid, String status, String constart) {
        String isPre;
        // A status of "-1" sends isPre "1", and any other status sends an empty isPre. status must
        // not be null, since equals is called on it.
        if (status.equals("-1")) {
            isPre = "1";
        } else {
            isPre = "";
        }
        // The second argument is always empty and the fourth always "0,1"; constart is passed
        // through unchanged.
        addDisposable(RetrofitWithGsonHelper.getService().getcomment(sourceId, "", uid, "0,1", isPre, constart)
                .doOnSuccess(new Consumer<AllComment>() {
                    @Override
                    public void accept(AllComment allComment) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(allComment -> {
                    mView.getAllCommentSuccess(allComment);
                }, e -> {
                    mView.fiald();
                    e.printStackTrace();
                }));
    }


}
