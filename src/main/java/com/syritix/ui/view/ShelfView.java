/*
 * Declares the bookshelf contract. Presenter loads, checks, deletes and recommends shelf books.
 * View receives the shelf list, book info, the count of updated books, recommendations or their
 * error, chapter order data, read time and user info.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.BookShelfRecommendEntity;

import java.util.List;
import java.util.Map;

public class ShelfView {
    public interface View extends BaseContract.BaseView{
          void getAllBookShelfSuccess(List<BookShelfBean> data);
          void GetBookInfoSuccess(BookEntity bookInfo,int add);
          void showUpdateBookNums(int nums);
          void getBookShelfRecommendSuccess(BookShelfRecommendEntity bookShelfRecommendEntity);
          void getBookShelfRecommendError();
          void getChapterOrder(Map<Integer, String> map);
          void getReadTimeSuccess(int time);
          void getUserInfo(int accSrc);
    }

    public interface Presenter extends BaseContract.BasePresenter<View>{
        void getAllBookShelf();

        /**
         * Works on a shelf list that the caller supplies, together with a type string, rather than
         * on a single book id.
         */
        void checkAllBookUpdate(List<BookShelfBean> mDatas, String type);
        void getBookInfo(String bookId);
        void deleteShelf(BookShelfBean bookShelfBean);
        void checkBookInfo(List<BookShelfBean> shelfBeans);
        void getBookShelfRecommend();
    }

}
