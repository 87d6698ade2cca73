/*
 * Shows a centered dialog that loads one recommendation module from the server into a three-column
 * grid and lets the user add all of its books to the local shelf at once. initDialog builds the
 * window and starts getRecommend. The network callback stores the first module in mDataBean, and
 * the add button reads that field later, so a tap before the response arrives just closes the
 * dialog. Each close path in the class goes through dismiss, which stamps today's date into shared
 * preferences.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.LocalBookEntityJson;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.RecommendBookAdapter;
import com.syritix.utils.AppUtils;
import com.syritix.utils.RxUtil;
import com.syritix.utils.Utils;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendBookDialog extends Dialog {


    private RecyclerView recyclerView;
    /**
     * First module of the last successful response; stays null until then, or when the response
     * had no modules.
     */
    private ListmodulesBean.DataBean mDataBean;

    public RecommendBookDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls initDialog; the other two leave the dialog with no content view
     * and send no request.
     */
    public RecommendBookDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }


    public RecommendBookDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.read_recommend_book_dialog, null);
        setContentView(view);
        Window window = getWindow();//得到对话框的窗口
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle); //设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        // The width is the screen width less 66dp. On a 1080px screen where Utils.dip2px gives
        // 198px for 66dp, the window is 882px wide; the height follows the content.
        wl.width = context.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(context, 66);
        view.measure(0, 0);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.alpha = 9.0f;
        window.setAttributes(wl);


        // The decoded background is wrapped in a RoundedBitmapDrawable with corner radius
        // Utils.dipTopx(20) before it goes into the top image.
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), R.drawable.recommend_bg, null);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(context.getResources(), src);
        dr.setCornerRadius(Utils.dipTopx(20));

        ImageView imageView = findViewById(R.id.top_image);
        imageView.setImageDrawable(dr);

        recyclerView = findViewById(R.id.recyclerview_re);
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        getRecommend();

        findViewById(R.id.add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No response yet, no content list, or an empty list each close the dialog without
                // touching the database or showing a toast.
                if(mDataBean == null){
                    dismiss();
                    return;
                }
                if(mDataBean.getContent() == null){
                    dismiss();
                    return;
                }
                if(mDataBean.getContent().size() == 0){
                    dismiss();
                    return;
                }

                try{
                    // Each content item becomes one shelf entry, with bid as the site book id and
                    // catename as the name. An exception stops the loop and closes the dialog
                    // without the success toast, so entries inserted before the failing item stay
                    // in the database.
                    for (int i = 0; i < mDataBean.getContent().size(); i++) {
                        ListmodulesBean.DataBean.ContentBean contentBean = mDataBean.getContent().get(i);
                        LocalBookEntityJson localBookEntityJson = new LocalBookEntityJson();
                        localBookEntityJson.setAuthor(contentBean.getAuthor());
                        localBookEntityJson.setSiteBookID(contentBean.getBid());
                        localBookEntityJson.setImageUrl(contentBean.getCover());
                        localBookEntityJson.setInformation(contentBean.getIntro());
                        localBookEntityJson.setName(contentBean.getCatename());
                        DbSeeionHelper.getInstance().insertBookShelfToDB(localBookEntityJson);
                    }

                    ToastUtils.show(Tools.convertToCurrentLanguage("加入成功"));
                    dismiss();
                }catch (Exception e){
                    dismiss();
                }
            }
        });

        findViewById(R.id.recommend_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void getRecommend(){
        RetrofitWithGsonHelper.getService().getListmodules("recommend")
                .doOnSuccess(new Consumer<ListmodulesBean>() {
                    @Override
                    public void accept(ListmodulesBean listmodulesBean) throws Exception {
                        try{
                            // An empty data list or a null getData() throws here; the catch below
                            // swallows it, leaving mDataBean unchanged and the grid empty.
                            ListmodulesBean.DataBean dataBean = listmodulesBean.getData().get(0);
                            mDataBean = dataBean;
                            // mDataBean is set on the callback's thread, while the adapter is
                            // built through AppUtils.runOnUI because views may only be changed on
                            // the UI thread.
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    RecommendBookAdapter recommendBookAdapter = new RecommendBookAdapter(dataBean, getContext());
                                    recyclerView.setAdapter(recommendBookAdapter);
                                }
                            });
                        }catch (Exception e){

                        }
                    }
                })
                .compose(RxUtil::toSimpleSingle).subscribe(bookListModulesEntityJson -> {

                }, throwable -> {
                    // Failures are only printed; the grid stays empty and the add button simply
                    // closes the dialog.
                    throwable.printStackTrace();
                });

    }

    /**
     * After the normal dismissal, writes today's date in a year-month-day pattern under the key
     * show_recommend in the preferences file of the same name. The value changes once per calendar
     * day and is overwritten on each close.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String time = format.format(new Date(System.currentTimeMillis()));

        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("show_recommend", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("show_recommend", time);
        editor.apply();
        Log.e("recommendBookDialog", "弹窗关闭");
    }
}
