/*
 * A full-width, wrap-height popup for tourist mode, with a close button and an arrow image placed
 * horizontally at a given x position. Touching outside dismisses it; this works through
 * outside-touchable and focusable together with a background drawable.
 */
package com.syritix.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.syritix.R;

/*
游客模式 提示框
 */
public class TouristsTipWindow   extends PopupWindow {
    private Context mContext;
    /**
     * loctionX is where the arrow should sit horizontally, in pixels. The other constructors skip
     * initTipWindow and leave the popup without content.
     */
    public TouristsTipWindow(Context context,float loctionX) {
        super(context);
        mContext = context;
        initTipWindow(loctionX);
    }

    public TouristsTipWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TouristsTipWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public TouristsTipWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    private void initTipWindow(float loctionX) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        /*点击空白处时，隐藏掉pop窗口*/
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Fully transparent, so only the inflated layout is visible while a background drawable is
        // still set.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        View tipView = LayoutInflater.from(mContext).inflate(R.layout.tourists_dilog, null, false);
        setContentView(tipView);
        tipView.findViewById(R.id.tourists_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView trImg = (ImageView) tipView.findViewById(R.id.tourists_tr_img);
        // setX places the arrow's left edge, so it starts 20 pixels before loctionX: a value of
        // 300 puts it at 280.
        trImg.setX(loctionX - 20);

    }
}
