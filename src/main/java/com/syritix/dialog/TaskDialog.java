/*
 * Shows a centred task prompt: a title and a non-scrolling list of prompt entries taken from a
 * TaskGoEntity. It also has a close image and a clickable row handled by a caller-supplied click
 * listener. The adapter reports clicks on views inside a list item, and these are forwarded to
 * TaskDialogViewOnclickListener with the view and its entity. Only the constructor taking a
 * TaskGoEntity builds the views. setTaskGoEntity and setTaskPromptEntities then update the title,
 * prompt code and list data in place.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.entity.TaskGoEntity;
import com.syritix.entity.TaskPromptEntity;
import com.syritix.ui.adapter.TaskDialogListAdapter;
import com.syritix.ui.widght.NoScrollListView;

import java.util.List;

public class TaskDialog extends Dialog {
    private Context mContext;
    private ImageView image;
    private TextView title;
    private List<TaskPromptEntity> taskPromptEntities;
    TaskDialogListAdapter adapter;
    private LinearLayout linearLayout;
    private TaskGoEntity taskGoEntity;
    private  TaskDialogViewOnclickListener taskDialogViewOnclickListener;
    /**
     * Changes the title and prompt code but not the list entries, which need
     * setTaskPromptEntities. title and adapter are set only by initDialog, so this requires the
     * four-argument constructor.
     */
    public void setTaskGoEntity(TaskGoEntity taskGoEntity) {
        this.taskGoEntity = taskGoEntity;
        title.setText(taskGoEntity.getPrompt_title());
        adapter.setmPromptCode(taskGoEntity.getPrompt_code());
        adapter.notifyDataSetChanged();
    }

    public TaskDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }
    /**
     * entity must be non-null, because its title, prompt code and prompt data are read at once.
     */
    public TaskDialog(@NonNull Context context, int theme,TaskGoEntity entity,View.OnClickListener listener) {
        super(context,theme);
        this.mContext = context;
        this.taskGoEntity = entity;
        initDialog(entity,listener);
    }

    public TaskDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    private void initDialog(TaskGoEntity entity,View.OnClickListener listener) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.task_dialog, null);
        NoScrollListView listView = rootView.findViewById(R.id.task_dialog_list);
        image = rootView.findViewById(R.id.task_dialog_close_img);
        linearLayout = rootView.findViewById(R.id.tas_dialog_change_book);
        // The caller's listener handles this row, and the dialog does not dismiss on it.
        linearLayout.setOnClickListener(listener);
        title = rootView.findViewById(R.id.task_dialog_title);
        title.setText(entity.getPrompt_title());
        adapter = new TaskDialogListAdapter(mContext,entity.getPrompt_code());
        adapter.setPromptEntities(entity.getPrompt_data());
        listView.setAdapter(adapter);
        setContentView(rootView);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);//外部点击取消
        //设置window属性
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//可以根据需要设置showDialog的位置
        window.setWindowAnimations(R.style.dialogstyle); //添加动画
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The forwarder reads the listener field at click time, so
        // setTaskDialogViewOnclickListener may be called after construction.
        adapter.setTaskDialogListViewItemViewClickListener(new TaskDialogListAdapter.TaskDialogListViewItemViewClickListener() {
            @Override
            public void onclickItemView(View view, TaskPromptEntity entity) {
                if(taskDialogViewOnclickListener != null)taskDialogViewOnclickListener.taskDialogItemClick(view,entity);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Always stores the list, but passes it to the adapter only when one exists, which requires
     * initDialog to have run.
     */
    public void setTaskPromptEntities(List<TaskPromptEntity> taskPromptEntities) {
        this.taskPromptEntities = taskPromptEntities;
        if(adapter != null)adapter.setPromptEntities(taskPromptEntities);
    }

    public void setTaskDialogViewOnclickListener(TaskDialogViewOnclickListener taskDialogViewOnclickListener) {
        this.taskDialogViewOnclickListener = taskDialogViewOnclickListener;
    }

    public interface TaskDialogViewOnclickListener 
    {
        void  taskDialogItemClick(View view,TaskPromptEntity entity);
    }
}
