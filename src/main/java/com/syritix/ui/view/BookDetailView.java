/*
 * Declares the book detail contract. The presenter requests book info, the chapter list, likes,
 * and client variants for info, status, comments, recommendations and other books by the author.
 * The view gets each result through a callback, with separate error callbacks only for likes and
 * book orders.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.AuthorOtherBook;
import com.syritix.entity.BookComment;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookOrderEntity;
import com.syritix.entity.BookStatus;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.RecommendBook;
import com.syritix.entity.SendZanSuccess;
import com.syritix.exception.MessageEntity;

public class BookDetailView {
    /**
     * collectionResult, getBookOrderSucess and getBookOrderErro have no matching request in
     * Presenter, and dissmissLoading carries no data.
     */
    public interface View extends BaseContract.BaseView {
        /**
         * 书籍信息接口
         */
        void GetBookInfoSuccess(BookEntity bookInfo, int chapterIndex);
        void collectionResult(boolean isCollection, String bookId);
        void downloadchapterlistSuccess(ChapterEntity chpList, MessageEntity messagelastChapter);
        void sendZanSuccess(SendZanSuccess sendZanSuccess);
        void sendZanError();
        void getBookOrderSucess(BookOrderEntity bookOrderEntity);
        void getBookOrderErro();
        //client接口
        void dissmissLoading();

        void clientGetBookInfoSuccess(ClientBookInfo clientBookInfo);

        void clientGetBookStatusSuccess(BookStatus bookStatus);

        void clientGetBookCommentSuccess(BookComment bookComment);

        void clientGetRecommendSuccess(RecommendBook bookInfo);

        void clientGetAuthorOtherBookSuccess(AuthorOtherBook bookInfo);

    }

    public interface Presenter<T> extends BaseContract.BasePresenter<View> {
        void getBookInfo(String bookId, boolean cache);

        /**
         * The result arrives in downloadchapterlistSuccess as a ChapterEntity paired with a
         * MessageEntity.
         */
        void downloadchapterlist(final String bookid, final String bookname);

        void sendZan(String userid, String bookid, String bookname);

        void clientGetBookInfo(String bookId, boolean cache);

        void clientGetBookStatus(String bookId);

        void clientGetBookComment(String bookId, boolean cache);

        void clientGetRecommendBook(String bookId);

        void clientGetAuthorOtherBook(String bookId);

    }
}
