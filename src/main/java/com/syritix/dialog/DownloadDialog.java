/*
 * Shows a bottom-anchored sheet that offers two downloads, the book's first free chapters or all
 * of its chapters, with labels and enabled flags taken from the order entity. The themed
 * constructor inflates and sizes the sheet, and DownloadDialogItemClick routes each tap. A tap can
 * hand a built URL to DownLoadClickListener, open a coin confirmation that ends in a deduct-money
 * request, or show a toast. The label helpers set the two click-status flags that the click
 * handler later reads. Server replies are parsed as JSON status and message, toasts are posted
 * through a Handler, and CallBack shows and hides a loading indicator around the recharge request.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.base.Constant;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookOrderEntity;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.widght.CenterAnimDialog;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDialog extends Dialog {

    Context mContext;
    private BookOrderEntity bookOrderEntity;
    private BookEntity bookEntity;
    private LinearLayout firstLT, allLt;
    private TextView second_sub_item;
    private TextView firstItemText, secondItemText;
    /**
     * Both flags start true and are rewritten every time the label helpers run. When the last
     * order given was null, secondItemClickStatus is false, and the all-chapters branch depends on
     * that before it reads order fields.
     */
    private boolean firstItemClickStatus = true, secondItemClickStatus = true;
    /**
     * Kept as a field so the deduct-money response can dismiss the confirmation that started the
     * request.
     */
    private CenterAnimDialog centerAnimDialog;
    /**
     * Book title, or an empty string when there is no book data; it is used only inside the
     * coin-cost confirmation message.
     */
    private String bookName;

    public DownloadDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }


    /**
     * Only this constructor inflates the layout, wires the clicks and sizes the window, so views
     * exist right after construction. The other constructors leave every view null and leave
     * callBack unset.
     */
    public DownloadDialog(@NonNull Context context, int themeResId, BookOrderEntity bookOrderEntity, BookEntity bookEntity, CallBack callBack) {
        super(context, themeResId);
        mContext = context;
        this.bookOrderEntity = bookOrderEntity;
        this.bookEntity = bookEntity;
        this.callBack = callBack;
        // The title is concatenated onto an empty string, so a null name from the data object
        // becomes the text "null" rather than a null reference.
        if (null != bookEntity && null != bookEntity.getData()) {
            initDownloadDialog(bookOrderEntity, "" + bookEntity.getData().getName());
        } else {
            initDownloadDialog(bookOrderEntity, "");
        }
    }

    public DownloadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Replaces the order and refreshes the labels in place. The setText calls must come before the
     * color checks because the string helpers are what update the click-status flags. If the views
     * were never inflated, the resulting exception is caught and only printed.
     */
    public void setBookOrderEntity(BookOrderEntity bookOrderEntity) {
        this.bookOrderEntity = bookOrderEntity;
        try {
            firstItemText.setText(firstItemShowString(bookOrderEntity));
            secondItemText.setText(secondItemShowString(bookOrderEntity));
            second_sub_item.setText(subItemString(bookOrderEntity));

            if (!firstItemClickStatus) {
                firstItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
            } else {
                firstItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
            }

            if (!secondItemClickStatus) {
                secondItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
                // Hiding the subtitle only happens here: the disabled state comes from a null
                // order, whose subtitle text would be empty anyway.
                second_sub_item.setVisibility(View.GONE);
            } else {
                secondItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds nothing beyond the superclass; the content view is already set by initDownloadDialog
     * during construction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view tree, fills the labels, colors them from the flags set by the label helpers,
     * attaches one shared-type listener to the three clickable rows, then configures the window as
     * a full-width sheet at the bottom that closes on outside touches.
     */
    public void initDownloadDialog(BookOrderEntity bookOrderEntity, String bookName) {
        this.bookName = bookName;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.download_dialog, null);
        firstItemText = layout.findViewById(R.id.first_item_tv);
        firstItemText.setText(firstItemShowString(bookOrderEntity));

        secondItemText = layout.findViewById(R.id.second_item_tv);
        secondItemText.setText(secondItemShowString(bookOrderEntity));
        second_sub_item = layout.findViewById(R.id.second_sub_item);
        second_sub_item.setText(subItemString(bookOrderEntity));
        firstLT = layout.findViewById(R.id.first_lt);
        allLt = layout.findViewById(R.id.all_item_lt);

        if (!firstItemClickStatus) {
            firstItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
        } else {
            firstItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
        }
        if (!secondItemClickStatus) {
            secondItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
        } else {
            secondItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
        }
        LinearLayout downloadCancelLt = layout.findViewById(R.id.download_cancel_lt);


        firstLT.setOnClickListener(new DownloadDialogItemClick());
        allLt.setOnClickListener(new DownloadDialogItemClick());
        downloadCancelLt.setOnClickListener(new DownloadDialogItemClick());
        setContentView(layout);

        this.setContentView(layout);
        this.setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogstyle);

        WindowManager.LayoutParams param = win.getAttributes();
        param.x = 0;
        param.y = 0;
        // The width is the display width in pixels, so the sheet spans the whole screen regardless
        // of the theme.
        param.width = mContext.getResources().getDisplayMetrics().widthPixels;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Measuring with a zero spec (UNSPECIFIED) yields the layout's natural height, which then
        // overwrites the WRAP_CONTENT value set just above.
        layout.measure(0, 0);
        param.height = layout.getMeasuredHeight();
        param.alpha = 9f;

        win.setAttributes(param);
    }

    /**
     * Returns the free-chapter label, for example a free_chapter_count of 5 puts 5 into the
     * "download first N chapters" text. The flag is set true in both branches, so a null order
     * gives an empty label that still reads as enabled.
     */
    private String firstItemShowString(BookOrderEntity bookOrderEntity) {
        if (bookOrderEntity != null) {
            firstItemClickStatus = true;
            return "下载前" + bookOrderEntity.getFree_chapter_count() + "章节";
        } else {
            firstItemClickStatus = true;
            return "";
        }
    }

    /**
     * Unlike the first item, a null order disables the all-chapters item by setting its flag
     * false.
     */
    private String secondItemShowString(BookOrderEntity bookOrderEntity) {
        if (bookOrderEntity != null) {
            secondItemClickStatus = true;
            return "下载全部章节";
        } else {
            secondItemClickStatus = false;
            return "";
        }
    }

    /**
     * A count of exactly 0 shows the coin cost instead, for example need_total_money 80 gives the
     * "costs 80 coins" text. Any other count, negative ones included, is shown as remaining
     * downloads; for example 3 gives "remaining downloads:3".
     */
    private String subItemString(BookOrderEntity bookOrderEntity) {
        if (null == bookOrderEntity) {
            return "";
        } else if (bookOrderEntity.getHave_download_num() == 0) {
            //没有剩余下载次数时显示所需金币
            return "需要花费" + bookOrderEntity.getNeed_total_money() + "金币";
        } else {
            return "剩余下载次数:" + bookOrderEntity.getHave_download_num();
        }

    }

    /**
     * Sends the VIP recharge request. Every branch of the success handler calls dissmissLoadding
     * to close the indicator opened by showLoadding before this call. The error path closes it
     * only when callBack is non-null.
     */
    public void sendVipRecharge() {
        RetrofitWithStringHelper.getService()
                .vipRecharge()
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(
                        s -> {
                            // A null or empty body counts as a failed fetch and skips JSON
                            // parsing.
                            if (null != s && s.length() != 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int status = jsonObject.getInt("status");
                                    String message = jsonObject.getString("message");
                                    if (status == 0) {
                                        // Toasts go through downloadDialogHandler, which was built
                                        // with the no-argument Handler constructor and so runs
                                        // them on the looper of the thread that created the
                                        // dialog.
                                        downloadDialogHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(message));
                                            }
                                        });
                                        // When "url" is absent, getString throws and openType
                                        // stays empty, so no navigation happens.
                                        String openType = "";
                                        try {
                                            openType = jsonObject.getString("url");
                                        } catch (Exception e) {
                                            //url 字段可缺省
                                        }
                                        callBack.dissmissLoadding();
                                        // Only the exact value "usercenter" opens HomeActivity.
                                        // CLEAR_TOP with SINGLE_TOP brings an existing instance
                                        // forward, and the bundle asks for tab 4.
                                        if (!TextUtils.isEmpty(openType) && openType.equals("usercenter")) {
                                            Intent intent = new Intent(mContext, HomeActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("tab", 4);
                                            intent.putExtras(bundle);
                                            mContext.startActivity(intent);
                                        }

                                    } else {
                                        // Any non-zero status shows a fixed message instead of the
                                        // server's message.
                                        downloadDialogHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("操作成功"));
                                            }
                                        });
                                        callBack.dissmissLoadding();
                                    }
                                } catch (JSONException e) {
                                    // A malformed body, or a missing status or message field,
                                    // lands here and is reported as a connection failure.
                                    downloadDialogHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("网络连接失败"));
                                        }
                                    });
                                    callBack.dissmissLoadding();
                                    e.printStackTrace();
                                }
                            } else {
                                downloadDialogHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("数据获取失败"));
                                    }
                                });
                                callBack.dissmissLoadding();
                            }
                        },
                        throwable -> {
                            if (null != callBack) {
                                callBack.dissmissLoadding();
                            }
                        }
                );
    }

    /**
     * 书籍客户端下载功能拓展，强制转化订阅下载
     *
     * @param bookId 书籍 id
     */
    private void clientDownloadCutMoney(String bookId) {
        RetrofitWithStringHelper.getService()
                .clientDownloadDeuctMoney(bookId)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(
                        s -> {
                            // The confirmation is dismissed as soon as any response arrives,
                            // before the body is checked.
                            if (null != centerAnimDialog) {
                                centerAnimDialog.dismiss();
                            }
                            if (null != s && s.length() != 0) {
                                int status;
                                String message;
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    status = jsonObject.getInt("status");
                                    message = jsonObject.getString("message");
                                } catch (Exception e) {
                                    if (null != centerAnimDialog) {
                                        centerAnimDialog.dismiss();
                                    }
                                    return;
                                }
                                // Status 0 shows the server's message and starts no download; any
                                // other status goes on to the download.
                                if (status == 0) {
                                    if (null != centerAnimDialog) {
                                        centerAnimDialog.dismiss();
                                    }
                                    MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(message));
                                } else {
                                    //开始下载
                                    String chapter = Constant.PROTOCOL_BUYALL;
                                    // Builds the all-chapters URL the same way as the click
                                    // handler: "{bid}" is replaced by the site book ID, "&batch=1"
                                    // is appended, and the result is wrapped by
                                    // HttpUtils.buildP30. This relies on bookEntity data being
                                    // present, which confirmListneer checks before calling.
                                    chapter = chapter.replace("{bid}", bookEntity.getData().getSiteBookID());
                                    chapter += "&batch=1";
                                    downLoadClickListener.startloadAll(HttpUtils.buildP30(chapter));
                                }
                            } else {
                                // An empty body only shows a retry toast; the confirmation was
                                // already dismissed above.
                                downloadDialogHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("下载失败,请重试"));
                                    }
                                });
                            }
                        },
                        throwable -> {
                            if (null != callBack) {
                                callBack.dissmissLoadding();
                            }
                        }
                );
    }


    /**
     * Overrides nothing beyond the default, so it is used only to post Runnables, never to process
     * messages.
     */
    private Handler downloadDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * One instance type serves every row, and the branch is chosen by the tapped view's ID.
     */
    class DownloadDialogItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.all_item_lt:   //全部
                    // A non-null order with is_vip 0 blocks the all-chapters download with a
                    // refusal toast. A null order passes this check but is then stopped by the
                    // disabled second flag.
                    if (null != bookOrderEntity && bookOrderEntity.getIs_vip() == 0) {
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("对不起，不能下载全部章节"));
                    } else {
                        if (!secondItemClickStatus) {
                            return;
                        } else {
                            // An order marked as already downloaded (hasdownload 1) restarts the
                            // full download with no coin check.
                            if (bookOrderEntity.getHasdownload() == 1) {
                                String chapter = Constant.PROTOCOL_BUYALL;
                                chapter = chapter.replace("{bid}", bookEntity.getData().getSiteBookID());
                                chapter += "&batch=1";
                                downLoadClickListener.startloadAll(HttpUtils.buildP30(chapter));
                                dismiss();
                                return;
                            }
                            // With no remaining downloads, this dialog is dismissed first and a
                            // confirmation is shown whose button and text depend on the balance.
                            // For example, need_total_money 120 against user_money 100 produces
                            // the earn-coins prompt, while 100 against 120 offers to spend 100
                            // coins on the named book.
                            if (bookOrderEntity.getHave_download_num() <= 0) {
                                dismiss();
                                String message;
                                String bt;
                                //金币不足时引导去赚金币
                                if (bookOrderEntity.getNeed_total_money() > bookOrderEntity.getUser_money()) {
                                    bt = "赚金币";
                                    message = "抱歉,您的金币不足,快去赚金币吧";
                                } else {
                                    bt = "立即下载";
                                    message = "需要使用" + bookOrderEntity.getNeed_total_money() + "金币下载书籍《" + bookName + "》";
                                }
                                centerAnimDialog = new CenterAnimDialog(getContext());
                                centerAnimDialog.setMessage(message);
                                centerAnimDialog.setYesString(bt);
                                centerAnimDialog.setClickListener(new CenterAnimDialog.CenterAimDialogLisener() {
                                    @Override
                                    public void confirmListneer() {
                                        // The balance is compared again at confirm time using the
                                        // same order object, so the button's action always matches
                                        // its label.
                                        if (bookOrderEntity.getNeed_total_money() > bookOrderEntity.getUser_money()) {
                                            Tools.openBroActivity(mContext, "taskcenter.do");
                                        } else {
                                            if (null == bookEntity || null == bookEntity.getData()) {
                                                return;
                                            }
                                            // Only this path charges coins; the network reply then
                                            // decides between a toast and the download.
                                            clientDownloadCutMoney("" + bookEntity.getData().getSiteBookID());
                                        }
                                    }
                                });
                                centerAnimDialog.show();
                            } else {
                                //  有免就直接下载
                                if (null != bookEntity && null != bookEntity.getData()) {
                                    // With downloads remaining, the full download starts directly.
                                    // The sheet is dismissed even when book data is missing and
                                    // nothing is started.
                                    String chapter = Constant.PROTOCOL_BUYALL;
                                    chapter = chapter.replace("{bid}", bookEntity.getData().getSiteBookID());
                                    chapter += "&batch=1";
                                    downLoadClickListener.startloadAll(HttpUtils.buildP30(chapter));
                                }
                                dismiss();
                            }
                        }
                    }
                    break;

                case R.id.download_cancel_lt:
                    dismiss();
                    break;

                case R.id.first_lt:  //下载前几章
                    // The free-chapter path builds its URL from PROTOCOL_BUYFREE and, unlike the
                    // all-chapters path, passes it without the HttpUtils.buildP30 wrapping.
                    if (!firstItemClickStatus) {
                        return;
                    } else {
                        if (null != downLoadClickListener) {
                            if (null != bookEntity && null != bookEntity.getData()) {
                                String chapter = Constant.PROTOCOL_BUYFREE;
                                chapter = chapter.replace("{bid}", bookEntity.getData().getSiteBookID());
                                chapter += "&batch=1";
                                downLoadClickListener.startDownLoadFree(chapter);
                            }
                        }
                        // The sheet closes even when no listener is set or the book data is
                        // missing.
                        dismiss();
                    }
                    break;

                case R.id.vip_lt:
                    // The loading indicator is shown here and closed by sendVipRecharge when its
                    // response or error arrives; this requires callBack to be non-null.
                    callBack.showLoadding();
                    sendVipRecharge();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Set through setDownLoadClickListener after construction. It receives every download URL that
     * this dialog builds.
     */
    DownLoadClickListener downLoadClickListener;

    public void setDownLoadClickListener(DownLoadClickListener downLoadClickListener) {
        this.downLoadClickListener = downLoadClickListener;
    }

    /**
     * startloadAll receives the full-book URL after HttpUtils.buildP30 has processed it, while
     * startDownLoadFree receives the raw free-chapter URL.
     */
    public interface DownLoadClickListener {
        void startloadAll(String url);

        void startDownLoadFree(String url);
    }

    /**
     * showLoadding is called before the recharge request, and dissmissLoadding is called when it
     * ends; the deduct-money error path calls dissmissLoadding too.
     */
    public interface CallBack {
        void showLoadding();

        void dissmissLoadding();
    }

    /**
     * Assigned only by the themed constructor; the other two constructors leave it null.
     */
    private CallBack callBack;
}
