/*
 * An inserted page shown between chapters in the reader. The caller first records the insert
 * interval and the number of chapters read with setLoadFullChaye. It then asks isLoadFullChaye
 * whether that count is due and calls show(message, action). show remembers the count, so the same
 * count does not trigger the page again.
 */
package com.syritix.ui.widght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.tools.Tools;

/**
 * 阅读页章节插页: 每读 fill_chapter_number 章弹出一次
 */
public class ChapterAdDialog extends Dialog {

    private final TextView mTvMessage;
    private final TextView mTvGo;
    private int fillChapterNumber;
    private int chapterCount;
    /**
     * Chapter count at the last show; starts at -1 so the first due count always passes the check.
     */
    private int shownCount = -1;
    private Runnable mGoAction;

    public ChapterAdDialog(Context context) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chapter_ad, null);
        setContentView(view);
        mTvMessage = view.findViewById(R.id.chapter_ad_message);
        mTvGo = view.findViewById(R.id.chapter_ad_go);
        // Close only dismisses; the go action is not run.
        view.findViewById(R.id.chapter_ad_close).setOnClickListener(v -> dismiss());
        mTvGo.setOnClickListener(v -> {
            // The dialog closes before the action runs.
            dismiss();
            if (mGoAction != null) {
                mGoAction.run();
            }
        });
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: on a 1080px-wide screen the dialog is 918px wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * @param fillChapterNumber 每多少章插一页 (0 不插)
     * @param chapterCount      本次已读章节数
     */
    public void setLoadFullChaye(int fillChapterNumber, int chapterCount) {
        this.fillChapterNumber = fillChapterNumber;
        this.chapterCount = chapterCount;
    }

    public boolean isLoadFullChaye() {
        // Example: fill 5 and count 10 give true. After show() records 10, the result is false
        // until the count reaches 15. A fill or count of 0 is never due, and the fill check also
        // keeps the modulo from dividing by zero.
        return fillChapterNumber > 0 && chapterCount > 0 && chapterCount % fillChapterNumber == 0
                && chapterCount != shownCount;
    }

    /**
     * @param goAction 插页按钮的动作, null 时不显示按钮
     */
    public void show(String message, Runnable goAction) {
        // A null or empty message falls back to the default string resource.
        mTvMessage.setText(Tools.convertToReadCurrentLanguage(TextUtils.isEmpty(message)
                ? getContext().getString(R.string.read_chapter_ad_default) : message));
        mGoAction = goAction;
        mTvGo.setVisibility(goAction == null ? View.GONE : View.VISIBLE);
        // Marks this count as shown, for isLoadFullChaye.
        shownCount = chapterCount;
        show();
    }
}
