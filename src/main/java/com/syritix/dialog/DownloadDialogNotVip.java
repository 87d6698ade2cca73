/*
 * Shows a bottom download dialog for a book with three choices: download the free chapters,
 * download all chapters, or start a VIP recharge. The labels and enabled states come from the
 * stored download record for the book, looked up by its site book ID, together with the order
 * data. Both label builders also set the two click-status flags, which pick the text colors and
 * decide whether a tap does anything. A tap on an enabled item writes a download record, queues a
 * task with the download service and dismisses the dialog.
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

import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.download.DownLoadService;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookOrderEntity;
import com.syritix.entity.DownloadEntity;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDialogNotVip extends Dialog {
    private TextView firstItemText, secondItemText,secondSubItemText ;

    /**
     * Only the five-argument constructor sets this; the other constructors leave it null.
     */
    Context mContext;

    /**
     * Order data for the book: free chapter count, VIP flag and remaining whole-book download
     * allowance. It may be null, in which case both labels are empty.
     */
    private BookOrderEntity bookOrderEntity;
    private LinearLayout firstLT;
    private LinearLayout allLt;
    /**
     * Receives showLoadding before a recharge request and dissmissLoadding once the reply is
     * handled.
     */
    private DownloadDialog.CallBack callBack;

    /**
     * Enabled flags for the two items, rewritten each time the label builders run; false greys the
     * item out and turns its tap into a no-op.
     */
    private boolean firstItemClickStatus = true;
    private boolean secondItemClickStatus = true;
    private BookEntity bookEntity;

    /**
     * Leaves the views and fields unset, so setBookOrderEntity on such an instance throws inside
     * its try block and changes nothing.
     */
    public DownloadDialogNotVip(Context context) {
        super(context);
    }

    public DownloadDialogNotVip(Context context, int themeResId, BookOrderEntity bookOrderEntity, BookEntity bookEntity,
                                DownloadDialog.CallBack callBack) {
        super(context, themeResId);
        this.mContext = context;
        this.bookOrderEntity = bookOrderEntity;
        // bookEntity must be assigned before initDownloadDialog runs, because both label builders
        // read its site book ID.
        this.bookEntity = bookEntity;
        this.callBack = callBack;
        initDownloadDialog(bookOrderEntity);
    }

    public DownloadDialogNotVip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds the dialog once: inflates the layout, fills both labels, colors them from the flags,
     * wires one click handler class to all four areas and sizes the window to full width at the
     * bottom.
     */
    public void initDownloadDialog(BookOrderEntity bookOrderEntity) {

        LinearLayout downloadDialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.download_dialog_two,
                null);
        LinearLayout vipLayout = (LinearLayout) downloadDialogView.findViewById(R.id.vip_lt);
        firstItemText = (TextView) downloadDialogView.findViewById(R.id.first_item_tv);
        String first = firstItemShowString(bookOrderEntity);
        firstItemText.setText(first);

        secondSubItemText = (TextView) downloadDialogView.findViewById(R.id.second_sub_item_tv);
        secondSubItemText.setText("VIP会员已到期");
        secondItemText = (TextView) downloadDialogView.findViewById(R.id.second_item_tv);
        // The second builder runs after the first and can clear firstItemClickStatus when a full
        // download exists, so the colors are applied only after both have run.
        secondItemText.setText(secondItemShowString(bookOrderEntity));
        firstLT = (LinearLayout) downloadDialogView.findViewById(R.id.first_lt);
        allLt = (LinearLayout) downloadDialogView.findViewById(R.id.all_item_lt);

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
        LinearLayout download_cancel_lt = (LinearLayout) downloadDialogView.findViewById(R.id.download_cancel_lt);
        // The layout may lack vip_lt, so the recharge entry is optional.
        if (vipLayout!=null)
        vipLayout.setOnClickListener(new DownloadDialogNotVIPItemClick());
        firstLT.setOnClickListener(new DownloadDialogNotVIPItemClick());
        allLt.setOnClickListener(new DownloadDialogNotVIPItemClick());
        download_cancel_lt.setOnClickListener(new DownloadDialogNotVIPItemClick());

        setContentView(downloadDialogView);
        // 设置window属性

        setContentView(downloadDialogView);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height, which
        // then replaces WRAP_CONTENT as the window height.
        downloadDialogView.measure(0, 0);
        lp.height = downloadDialogView.getMeasuredHeight();

        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);

    }

    /**
     * With no order, the label is empty and enabled; with no download record, it is the enabled
     * offer. A record with onlyfree 1 and status 0 shows in progress, and onlyfree 2 with status 1
     * shows done, both disabling the item; any other record falls back to the enabled offer. For
     * example, free_chapter_count 20 and no record gives the offer text with 20.
     */
    private String firstItemShowString(BookOrderEntity bookOrderEntity) {
        if (bookOrderEntity == null) {
            firstItemClickStatus = true;
            return "";
        }
        // Dereferences bookEntity and its data, so both must be non-null whenever bookOrderEntity
        // is.
        DownloadEntity downLoadEntity = DbSeeionHelper.getInstance().getDownLoadEntity(bookEntity.getData().getSiteBookID());
        if (downLoadEntity == null) {
            firstItemClickStatus = true;
            return "下载前" + bookOrderEntity.getFree_chapter_count() + "章节";
        } else {
            if (downLoadEntity.getOnlyfree() == 1 && downLoadEntity.getStatus() == 0) {
                firstItemClickStatus = false;
                return "正在下载前" + bookOrderEntity.getFree_chapter_count() + "章节";
            } else if (downLoadEntity.getOnlyfree() == 2 && downLoadEntity.getStatus() == 1) {
                firstItemClickStatus = false;
                return "前" + bookOrderEntity.getFree_chapter_count() + "章节已下载";
            }
            firstItemClickStatus = true;
            return "下载前" + bookOrderEntity.getFree_chapter_count() + "章节";

        }
    }

    /**
     * With no order, the label is empty and disabled; with no record, it is enabled. A record with
     * onlyfree 0 means a full download is running (status 0) or finished (status 1) and disables
     * both items. Otherwise the item is enabled only while have_download_num is non-zero, and the
     * text stays the same.
     */
    private String secondItemShowString(BookOrderEntity bookOrderEntity) {
        if (bookOrderEntity == null) {
            secondItemClickStatus = false;
            return "";
        }
        DownloadEntity downLoadEntity = DbSeeionHelper.getInstance().getDownLoadEntity(bookEntity.getData().getSiteBookID());
        if (downLoadEntity == null) {
            secondItemClickStatus = true;
            return "下载全部章节";
        } else {
            if (downLoadEntity.getOnlyfree() == 0 && downLoadEntity.getStatus() == 0) {
                secondItemClickStatus = false;
                firstItemClickStatus = false;
                return "正在下载全部章节";
            } else if (downLoadEntity.getOnlyfree() == 0 && downLoadEntity.getStatus() == 1) {
                secondItemClickStatus = false;
                firstItemClickStatus = false;
                return "已下载全部章节";
            } else {
                // Only exactly 0 disables the item here; a negative count still enables it, but
                // the click handler rejects counts at or below 0 with a toast.
                if (bookOrderEntity.getHave_download_num() == 0){

                    secondItemClickStatus = false;
                    return "下载全部章节";
                }else {
                    secondItemClickStatus = true;
                    return "下载全部章节";
                }

            }

        }
    }

    /**
     * Refreshes labels and colors after new order data arrives; any exception, such as null views,
     * is swallowed and the old display stays.
     */
    public void setBookOrderEntity(BookOrderEntity bookOrderEntity) {
        this.bookOrderEntity = bookOrderEntity;
        try {
            firstItemText.setText(firstItemShowString(bookOrderEntity));

            secondItemText.setText(secondItemShowString(bookOrderEntity));
            if (!firstItemClickStatus) {
                firstItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
            } else {
                firstItemText.setTextColor(mContext.getResources().getColor(R.color.download_select_text_color));
            }
            if (!secondItemClickStatus) {
                secondItemText.setTextColor(mContext.getResources().getColor(R.color.downlod_un_select_text_color));
            } else {
                secondItemText.setTextColor(
                    mContext.getResources().getColor(R.color.download_select_text_color));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loading hooks declared here; the dialog's own callBack field is typed
     * DownloadDialog.CallBack instead.
     */
    public interface CallBack {
        void dissmissLoadding();

        void showLoadding();
    }

    /**
     * One instance is attached per clickable area; it dispatches on the tapped view's id.
     */
    class DownloadDialogNotVIPItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // Shows loading first; sendVipRecharge hides it again when the reply is handled.
            case R.id.vip_lt:
              //发起充值
                callBack.showLoadding();
                sendVipRecharge();
                break;
                case R.id.first_lt:
                // Disabled while the free chapters are downloading or done, or while a full
                // download exists.
                if (!firstItemClickStatus) {
                    return;
                }
                // The record is written before the task is queued. Compared with the full
                // download, only the boolean (true here) and the last int (0 here) differ, paired
                // with PROTOCOL_BUYFREE and task type 0.
                DbSeeionHelper.getInstance().addToDownloadDb(bookEntity, true, 0,0L,0);
                DownLoadService.getDownLoadManager().addTask(bookEntity, Constant.PROTOCOL_BUYFREE, 0);
                dismiss();
                break;
            case R.id.all_item_lt:
                if (bookOrderEntity == null) {
                    return;
                }
                // The VIP and allowance checks run before the enabled flag, so a non-VIP user gets
                // the toast even when the item is greyed out.
                if (bookOrderEntity.getIs_vip() == 0) {
                    MyToast.showShortToast(mContext, "对不起，不能下载全部章节");
                    return;
                }

                // For example, have_download_num 0 or -1 stops here with the allowance toast.
                if (bookOrderEntity.getHave_download_num() <= 0) {
                    MyToast.showShortToast(mContext, "本月全本下载额度已用完");
                    return;
                }
                if (!secondItemClickStatus) {
                    return;
                }
                // Same sequence as the free download, with false and 1 and PROTOCOL_BUYALL.
                DbSeeionHelper.getInstance().addToDownloadDb(bookEntity, false, 0,0L,1);
                DownLoadService.getDownLoadManager().addTask(bookEntity, Constant.PROTOCOL_BUYALL, 1);
                dismiss();
                break;
            case R.id.download_cancel_lt:
                dismiss();
                break;
            default:
                break;
            }

        }

    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the dialog, so the
     * toasts posted through it run on that thread.
     */
    private Handler downloadDialogHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Status 0 toasts the server message and may navigate, while any other status toasts a fixed
     * success text. Unparsable JSON and an empty reply each toast their own error text, and a
     * failed request only hides the loading indicator.
     */
    public void sendVipRecharge() {

        RetrofitWithStringHelper.getService().vipRecharge().doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe((json) -> {
                    if (json != null && json.length() != 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt and getString throw JSONException if status or message is
                            // missing, which sends the reply to the network-failure branch.
                            int status = jsonObject.getInt("status");
                            final String message = jsonObject.getString("message");
                            String url = "";
                            if (0 == status) {
                                downloadDialogHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showShortToast(mContext, message);
                                    }
                                });
                                // url is optional: a missing key leaves it empty, and no
                                // navigation happens.
                                try {
                                    url = jsonObject.getString("url");
                                } catch (Exception e) {

                                }
                                callBack.dissmissLoadding();
                                if (!TextUtils.isEmpty(url)) {


                                    // Only the value usercenter navigates: HomeActivity is brought
                                    // to the front with CLEAR_TOP and SINGLE_TOP, carrying tab 4
                                    // in its extras.
                                    if (url.equals("usercenter")) {
                                        Intent intent = new Intent(mContext,
                                            HomeActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        Bundle b = new Bundle();
                                        b.putInt("tab", 4);
                                        intent.putExtras(b);
                                        mContext.startActivity(intent);
                                    }


                                }
                            } else {

                                downloadDialogHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showShortToast(mContext, "操作成功");
                                    }
                                });
                                callBack.dissmissLoadding();

                            }

                        } catch (JSONException e) {

                            downloadDialogHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showShortToast(mContext, "网络连接失败");
                                }
                            });
                            callBack.dissmissLoadding();
                            e.printStackTrace();
                        }

                    } else {

                        downloadDialogHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showShortToast(mContext, "数据获取失败");
                            }
                        });
                        callBack.dissmissLoadding();
                    }
                }, e -> {
                    // The error path checks callBack for null before using it.
                    if (callBack != null) {
                        callBack.dissmissLoadding();
                    }

                });


    }

}
