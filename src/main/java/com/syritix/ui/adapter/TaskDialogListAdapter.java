/*
 * Backs a dialog ListView with a list of TaskPromptEntity, one row each showing a book cover,
 * name, intro and an optional button image. Taps on the row or its look view hand the entity to
 * the registered listener. A tap on the button image depends on button_type: 1 goes to the
 * listener, 0 opens button_url through Tools.openBroActivity, and other values do nothing. getView
 * inflates a fresh row on every call instead of reusing the recycled view.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.entity.TaskPromptEntity;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;

import java.util.List;

/**
 * @ClassName: TaskDialogListAdapter
 * @Description: Dialog ListView 的 适配器
 */
public class TaskDialogListAdapter extends BaseAdapter {

    private Context mContex;
    private List<TaskPromptEntity> promptEntities;
    private String mPromptCode="";
    private TaskDialogListViewItemViewClickListener taskDialogListViewItemViewClickListener;

    public TaskDialogListAdapter(Context mContex,String promptCode) {
        this.mContex = mContex;
        this.mPromptCode=promptCode;
    }

    /**
     * 更新数据
     */
    public void setmPromptCode(String promptCode) {
        this.mPromptCode = promptCode;
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void setPromptEntities(List<TaskPromptEntity> _promptEntities) {
        // Stored by reference; null makes getCount return 0.
        this.promptEntities = _promptEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return promptEntities == null ? 0 : promptEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return promptEntities.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        // A new row is inflated every time and the passed-in view is ignored; the cast requires
        // the layout's root to be a LinearLayout.
        LinearLayout convertView = (LinearLayout) LayoutInflater.from(mContex).inflate(R.layout.task_dialog_listview_item, null);
        // Without data the bare layout is returned unfilled.
        if (promptEntities == null) {
            return convertView;
        }
        //挂载数据
        final TaskPromptEntity entity = promptEntities.get(position);

        TextView book_name = convertView.findViewById(R.id.task_dialog_item_name);
        TextView book_desc_txt = convertView.findViewById(R.id.task_dialog_item_introduce);
        ImageView main_face_image = convertView.findViewById(R.id.task_dialog_item_share);
        TextView item_look = convertView.findViewById(R.id.task_dialog_item_look);
        //赋值
        if (!TextUtils.isEmpty(entity.getButton_client_img())) {
            GlideUtils.getInstance().loadImageNoPlaceholder(entity.getButton_client_img(), main_face_image);
        }
        ImageView main_face_image2 = convertView.findViewById(R.id.task_dialog_book_cover);
        // Cover and name are set without an empty check, unlike the button image.
        GlideUtils.getInstance().loadImageNoPlaceholder(entity.getB_img(), main_face_image2);
        book_name.setText(entity.getB_catename());

        item_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskDialogListViewItemViewClickListener != null) {
                    taskDialogListViewItemViewClickListener.onclickItemView(view, entity);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskDialogListViewItemViewClickListener != null) {
                    taskDialogListViewItemViewClickListener.onclickItemView(view, entity);
                }
            }
        });
        book_desc_txt.setText(entity.getB_intro());

        main_face_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only types 1 and 0 act; with no listener set, type 1 taps are ignored.
                if (entity.getButton_type() == 1) {
                    if (taskDialogListViewItemViewClickListener != null) {
                        taskDialogListViewItemViewClickListener.onclickItemView(main_face_image, entity);
                    }

                } else if (entity.getButton_type() == 0) {
                    //外链跳转
                    Tools.openBroActivity(mContex, entity.getButton_url());
                }
            }
        });
        return convertView;
    }

    /**
     * Read at tap time, so it can be set after rows are created.
     */
    public void setTaskDialogListViewItemViewClickListener(TaskDialogListViewItemViewClickListener _taskDialogListViewItemViewClickListener) {
        this.taskDialogListViewItemViewClickListener = _taskDialogListViewItemViewClickListener;
    }

    public interface TaskDialogListViewItemViewClickListener {
        public void onclickItemView(View view, TaskPromptEntity bookRackInfo);
    }
}
