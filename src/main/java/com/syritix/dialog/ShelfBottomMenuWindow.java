/*
 * A non-focusable, full-width bottom bar that offers select-all, delete and cancel buttons. All
 * three buttons report to the single listener passed to the constructor, so that listener must
 * tell them apart by view id. The caller keeps the select-all icon in step with its own selection
 * state through setAllSelectImag, and shows or closes the bar through the two wrapper methods.
 */
package com.syritix.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syritix.R;

public class ShelfBottomMenuWindow extends PopupWindow {
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private ImageView allSelectImageview;

    public ShelfBottomMenuWindow(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;

        View contentView = LayoutInflater.from(context).inflate(R.layout.shelf_bottom_menu_window, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar takes no focus and is not closed by outside touches, so the screen behind keeps
        // receiving input and the bar stays up until it is dismissed in code.
        setFocusable(false);
        setOutsideTouchable(false);
        setContentView(contentView);

        allSelectImageview = contentView.findViewById(R.id.shelf_bottom_all_select_img);
        LinearLayout allSelectBtn = contentView.findViewById(R.id.shelf_bottom_all_select_btn);
        LinearLayout delBtn = contentView.findViewById(R.id.shelf_bottom_del_btn);
        LinearLayout cancelBtn = contentView.findViewById(R.id.shelf_bottom_cancel_btn);

        // The same listener instance is shared by all three buttons; its onClick sees which one
        // fired only through the clicked view.
        allSelectBtn.setOnClickListener(onClickListener);
        delBtn.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);

    }

    /**
     * true shows the all-selected icon and false the unselected one; only the image changes, and
     * the buttons and listener are left as they are.
     */
    public void setAllSelectImag(boolean isAllSelect){
        if (isAllSelect){
            allSelectImageview.setImageResource(R.drawable.ic_bookshelf__all_selected02);
        }else {
            allSelectImageview.setImageResource(R.drawable.ic_bookshelf_all_selected01);
        }
    }

    public void showShelfBottomMenuWindow(View view,int gravity, int x, int y){
        // A null anchor is ignored without error, because showAtLocation needs a view to find the
        // window to attach to.
        if (view != null){
            showAtLocation(view, gravity,x,y);
        }
    }

    public void dissmissShelfBottomMenuWindow(){
        dismiss();
    }
}
