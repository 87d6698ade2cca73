/*
 * A variant of the drop-down menu with only three reporting rows, which pass 0, 2 and 3 to
 * ClickListener and never 1 or 4. The constructor inflates its own layout and wires those rows
 * plus a view that closes the popup; row taps leave dismissing to the listener. Showing works as
 * in ShelfPop: the shorter showAsDropDown overloads call the four-argument one, which may shrink
 * the popup to the height left below the anchor.
 */
package com.syritix.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syritix.R;
import com.syritix.utils.OsUtils;

/**
 * 书架下拉菜单，点击各项时通过 ClickListener 回调对应序号
 */
public class ShelfPopWithNoGlod extends PopupWindow {

    LinearLayout two;
    LinearLayout four;
    LinearLayout five;
    LinearLayout one;

    private Context mContext;

    private View mView;

    private ClickListener clickListener;


    public ShelfPopWithNoGlod(Context mContext, ClickListener clickListener) {
        super(mContext);
        this.mContext = mContext;
        this.clickListener = clickListener;
        mView = LayoutInflater.from(mContext).inflate(R.layout.shelf_pop_with_noglod, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);

        setAnimationStyle(R.style.menu_anim_topmoremenu);

        two = mView.findViewById(R.id.two);
        four = mView.findViewById(R.id.four);
        five = mView.findViewById(R.id.five);
        mView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The numbers skip 1 so that each row keeps the same index as the row with the same id in
        // ShelfPop, letting callers switch on the same values for both menus.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(0);
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(2);
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(3);
            }
        });

    }


    @Override
    public void showAsDropDown(View anchor) {
        // No offset by default; every overload ends in the four-argument version below.
        this.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // TOP|START is the platform's default gravity for anchored drop-downs.
        this.showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    // 高度不足时将弹窗高度限制为锚点下方的可用高度
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // API 18 and below lack the gravity overload, so gravity is dropped there and the height
        // is always checked against the space under the anchor.
        if (Build.VERSION.SDK_INT <= 18) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = OsUtils.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // For example, a content height of 1800 px with an anchor top of 300 and an anchor
                // height of 120 leaves 1380 px.
                int currentAvailableHeight = contentHeight - location[1] - anchor.getHeight();
                // The constructor's WRAP_CONTENT is negative, so it fails this test and the height
                // becomes the available space; a positive height that already fits is left as it
                // is.
                if (getHeight() > 0 && getHeight() < currentAvailableHeight) {
                    super.showAsDropDown(anchor, xoff, yoff);
                } else {
                    setHeight(currentAvailableHeight);
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The content height comes from an Activity; with any other context this branch
            // returns without showing anything.
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = OsUtils.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int currentAvailableHeight = contentHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < currentAvailableHeight) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(currentAvailableHeight);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    public interface ClickListener {
        /**
         * Receives 0, 2 or 3, the indices wired in the constructor.
         */
        void click(int num);
    }
}
