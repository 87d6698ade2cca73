/*
 * Declares the contract between the reading screen and its presenter as two nested interfaces.
 * View holds the callbacks that report results back, such as chapter lists from the network or
 * database, bookmarks, book info, orders, ad rewards and VIP renewal messages. Presenter holds the
 * requests that start that work, most of them keyed by a book id. Presenter is tied to this View
 * type through BasePresenter<View>.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookOrderEntity;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.db.BookMark;

import java.util.List;

import org.json.JSONObject;

public class ReadView {
    public interface View extends BaseContract.BaseView{
        void getChapterListFromNetSuccess(List<ChapterEntity> chapterListFromNetSuccess);
        void getChapterListFromDBSuccess(List<ChapterEntity> chapterEntities);
        void finishChapter();
        /**
         * Failure is reported with an integer status instead of through finishChapter.
         */
        void finishChapterError(int status);
        void clientGetBookInfoSuccess(ClientBookInfo clientBookInfo,String bookUrl);
        void getBookMarkSuccess(List<BookMark> bookMarks);
        void getTopNumSuccess(JSONObject jsonObject);
        void getClassIdSuccess(ClientBookInfo clientBookInfo);
        void GetBookInfoSuccess(BookEntity bookInfo,int add);
        void getBookOrderSucess(BookOrderEntity response);
        void getBookOrderErro();
        void dissmissLoading();
        void removeAdSuccess();
        void getRewardSucess(String adId, String callback, String src, String t, int random);
        void getVideoResult(String toString);
        void setStatusError();
        void getRenewalVipMessage(int status,String desc);
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<View>{
        void getChapterListFromService(String bookId);
        void getChapterListFromDB(String bookId);
        /**
         * Takes the chapter list along with the book id, so the caller must already hold that list
         * before asking for a chapter load.
         */
        void loadChapter(String bookId, List<ChapterEntity> bookChapterList);
        void chapterClient(String bookUrl, String bookId);
        void getTopNum(String bookId,String type);
        void submitVideoAdResult(String adId);
        void submitVideoAdGoldResult(String adId);
    }
}
