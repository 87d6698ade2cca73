// Stands in for com.flyco.dialog.widget.ActionSheetDialog (FlycoDialog): a bottom sheet of items and a cancel row.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;

import java.util.ArrayList;
import java.util.List;

/** Shows an optional title, the items and a cancel row at the bottom; a tap on an item reports its position. */
public class ActionSheetDialog extends Dialog {

    private final List<DialogMenuItem> items = new ArrayList<>();
    private final BaseAdapter customAdapter;
    private final TextView titleView;
    private final ListView listView;
    private final TextView cancelView;
    private int itemTextColor = Color.BLACK;
    private OnOperItemClickL onOperItemClickL;

    public ActionSheetDialog(Context context, ArrayList<DialogMenuItem> baseItems, View animateView) {
        this(context, baseItems, null, animateView);
    }

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        this(context, toMenuItems(items), null, animateView);
    }

    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        this(context, null, adapter, animateView);
    }

    /**
     * This stub ignores animateView and shows the sheet without animation, while FlycoDialog
     * slides the sheet in and animates animateView along with it.
     */
    private ActionSheetDialog(Context context, List<DialogMenuItem> baseItems, BaseAdapter adapter, View animateView) {
        super(context);
        if (baseItems != null) {
            items.addAll(baseItems);
        }
        customAdapter = adapter;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleView = row(context);
        titleView.setTextColor(Color.GRAY);
        // The title row starts hidden in this stub, while FlycoDialog's sheet shows a default
        // title unless isTitleShow(false) is called.
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onOperItemClickL != null) {
                onOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        root.addView(listView);

        cancelView = row(context);
        // The cancel row uses the platform's cancel string here, where FlycoDialog's default
        // cancel text is a fixed Chinese string.
        cancelView.setText(android.R.string.cancel);
        cancelView.setOnClickListener(v -> dismiss());
        root.addView(cancelView);

        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    private static List<DialogMenuItem> toMenuItems(String[] names) {
        List<DialogMenuItem> list = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                list.add(new DialogMenuItem(name, 0));
            }
        }
        return list;
    }

    private static TextView row(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(14 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public ActionSheetDialog title(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog cancelText(String cancelText) {
        cancelView.setText(cancelText);
        return this;
    }

    /** Colour (an ARGB value) of the item texts. */
    public ActionSheetDialog itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    public void setTitle(CharSequence title) {
        title(title == null ? null : title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        title(getContext().getString(titleId));
    }

    @Override
    public void show() {
        listView.setAdapter(customAdapter != null ? customAdapter : itemsAdapter());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private ListAdapter itemsAdapter() {
        return new ArrayAdapter<DialogMenuItem>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = convertView instanceof TextView ? (TextView) convertView : row(getContext());
                DialogMenuItem item = getItem(position);
                textView.setText(item.operName);
                textView.setTextColor(itemTextColor);
                textView.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
                return textView;
            }
        };
    }
}
