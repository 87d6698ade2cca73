/*
 * Declares the recent-reading contract. Presenter fetches the list or deletes an entry by book id,
 * and View receives the BookBean list, a data error, book info, or whether a book joined the
 * shelf.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.BookEntity;
import com.syritix.entity.db.BookBean;

import java.util.List;

public class RecentReadView {
    public interface View extends BaseContract.BaseView{
           void getRecentReadListSuccess(List<BookBean> bookBeans);
           void getDataError();
           void GetBookInfoSuccess(BookEntity bookInfo,int add);
           void joinShelf(boolean isJoin,String bookName);
    }

    public interface Presenter extends BaseContract.BasePresenter<View>{
        void getRecentReadList();

        void deleteRecentRead(String bookId);
    }
}
