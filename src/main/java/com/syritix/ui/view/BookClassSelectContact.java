/*
 * Pairs a presenter that requests shelf books, a NeiZhiBookEntity by file name, and category data
 * with a view that receives each of the three results through its own callback.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.BookSelectBean;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.NeiZhiBookEntity;

import java.util.List;

public interface BookClassSelectContact {
    interface BookClassSelectContactPresenter<T> extends BaseContract.BasePresenter<BookClassSelectContactView> {
        void getAllBookShelf();

        void getNeiZhiBook(String fileName);


        void queryCategoryData();

    }

    interface BookClassSelectContactView extends BaseContract.BaseView {

        void getAllBookShelfSuccess(List<BookShelfBean> bookShelfBeanList);

        void getNeiZhiBookSuccess(NeiZhiBookEntity neiZhiBookEntity);

        void resolveCategoryData(List<BookSelectBean> bookSelectBeanList);
    }
}
