/*
 * Declares the comment list contract: the presenter fetches comments with four string parameters,
 * and the view gets either an AllComment result or a fiald call.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.AllComment;

public interface CommentContact {
    interface CommentContactPresenter extends BaseContract.BasePresenter<CommentContactView> {
        void getAllComment(String sid, String p, String cp, String lastcid);
    }

    interface CommentContactView extends BaseContract.BaseView {
        void getAllCommentSuccess(AllComment allComment);

        void fiald();
    }
}
