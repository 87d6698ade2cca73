/*
 * Presenter for the category selection screen: it loads book categories from the network or from
 * bundled asset JSON, reads the bookshelf from the local database, and requests a book by id. Each
 * call keeps its Rx subscription through addDisposable and passes the result to the view. The
 * network category result is also serialized to JSON and written to ACache on a GeekThread worker
 * with a one-day lifetime. The bookshelf and book-by-id calls pass null to the view on error, so
 * the view must handle a null result.
 */
package com.syritix.ui.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.BookSelectBean;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.NeiZhiBookEntity;
import com.syritix.entity.db.BookShelf;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.view.BookClassSelectContact;
import com.syritix.utils.ACache;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BookClassSelectPresenter extends RxPresenter<BookClassSelectContact.BookClassSelectContactView> implements BookClassSelectContact.BookClassSelectContactPresenter<BookClassSelectContact.BookClassSelectContactView>{
    private List<BookSelectBean> beans;

    @Override
    public void queryCategoryData() {
        try{
            // Gender code is "nan" for the boy channel and "nv" otherwise.
            String isGender = Tools.isCurrentBoy() ? "nan" : "nv";
            String storeone = ACache.get(MyApplication.getMyApplication()).getAsString("store_category_new"+isGender);
            // The network fetch runs whether or not a cached value was found; the catch only
            // repeats it when reading the cache threw.
            queryCategoryDataInNetNew();
        }catch (Exception e){
            e.printStackTrace();
            queryCategoryDataInNetNew();
        }
    }

    private void queryCategoryDataInNetNew() {
        addDisposable(RetrofitWithGsonHelper
                .getService()
                .queryCategoryDataInNetNew().doOnSuccess(new Consumer<List<BookSelectBean>>() {
                    @Override
                    public void accept(List<BookSelectBean> categoryBeans) throws Exception {
                        // Writing the cache is moved to a worker thread so the write does not hold
                        // up delivery of the categories to the view.
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                super.run();
                                Log.i("dfghjk", "run: "+categoryBeans.toString());
                                Gson gson = new Gson();
                                String json = gson.toJson(categoryBeans);
                                try {
                                    // The lifetime is 1 * 60 * 60 * 24 = 86400 seconds, one day,
                                    // and the key's suffix is the boolean "true" or "false" from
                                    // isCurrentBoy.
                                    ACache.get(MyApplication.getMyApplication()).put("store_category_new"+Tools.isCurrentBoy(), json, 1 * 60 * 60 * 24);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, ThreadType.NORMAL_THREAD);
                    }
                }).compose(RxUtil::toSimpleSingle).subscribe(cats -> {
                    // Only success reaches the view; a failed request is logged and the view gets
                    // no callback.
                    mView.resolveCategoryData(cats);
                }, e -> {
                    e.printStackTrace();
                }));
    }

    @Override
    public void getAllBookShelf() {
        addDisposable(DbSeeionHelper.getInstance().getBookShelfWithSingle()
                .doOnSuccess(new Consumer<List<BookShelf>>() {
                    @Override
                    public void accept(List<BookShelf> bookShelves) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(bookShelves -> {
                    // Each database row is wrapped one-to-one in a BookShelfBean, keeping the
                    // order of the query result.
                    List<BookShelfBean> bookShelfBeans = new ArrayList<>();
                    for (BookShelf bookShelf : bookShelves) {
                        BookShelfBean bookShelfBean = new BookShelfBean();
                        bookShelfBean.setBookShelf(bookShelf);
                        bookShelfBeans.add(bookShelfBean);
                    }
                    mView.getAllBookShelfSuccess(bookShelfBeans);
                }, e -> {
                    // On a database error the view gets null instead of an empty list.
                    mView.getAllBookShelfSuccess(null);
                    e.printStackTrace();
                }));

    }

    @Override
    public void getNeiZhiBook(String id) {
        addDisposable(RetrofitWithGsonHelper.getService().clientBangBook(id)
                .doOnSuccess(new Consumer<NeiZhiBookEntity>() {
                    @Override
                    public void accept(NeiZhiBookEntity neiZhiBookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bookShelves -> {
                    mView.getNeiZhiBookSuccess(bookShelves);
                }, e -> {
                    // A failed request also reports null to the same success callback.
                    mView.getNeiZhiBookSuccess(null);
                    e.printStackTrace();
                }));

    }

    /**
     * "nan" selects categoryboy.json and any other value selects category.json; a null isGender
     * throws inside the try and falls through to the network fetch.
     */
    public void queryLocalCategoryData(String isGender) {
        String json = "";
        try {
            if (isGender.equals("nan")){
                json = getJson(MyApplication.getMyApplication(), "categoryboy.json");
            }else {
                json = getJson(MyApplication.getMyApplication(), "category.json");
            }
            // An empty asset, including one that getJson failed to read, falls back to the
            // network.
            if(!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                List<BookSelectBean> categoryBeans = gson.fromJson(json, new TypeToken<List<BookSelectBean>>(){}.getType());
                // The view may already be detached, so the parsed categories are dropped rather
                // than delivered to null.
                if(mView!=null){
                    mView.resolveCategoryData(categoryBeans);
                }
            }else {
                queryCategoryDataInNetNew();
            }
        }catch (Exception e){
            e.printStackTrace();
            queryCategoryDataInNetNew();
        }
    }


    /**
     * Reads a bundled asset as one string, e.g. lines "[{" and "}]" become "[{}]"; line breaks are
     * dropped, which leaves valid JSON intact because JSON strings cannot hold raw newlines.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            reader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the partial text is cleared, so callers get "" and treat the asset
            // as missing.
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Trimming removes leading and trailing whitespace, so an asset of only whitespace also
        // counts as empty.
        return stringBuilder.toString().trim();
    }

}
