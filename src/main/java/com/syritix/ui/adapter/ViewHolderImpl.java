/*
 * Base for IViewHolder implementations: createItemView inflates the subclass's layout and keeps
 * the view and context. findById, getContext and getItemView rely on those stored values, so they
 * work only after createItemView has run.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syritix.base.IViewHolder;

/**
 * BaseListAdapter  中使用的  ViewHolderImpl 抽象类。
 * 通过复写 新布局的id  创建一个 item
 */

public abstract class ViewHolderImpl<T> implements IViewHolder<T> {

    private View view;
    private Context context;

    @Override
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false, so parent supplies only layout params and the list attaches the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(),parent,false);
        this.view=view;
        this.context=parent.getContext();
        return view;
    }

    @Override
    public void onClick() {

    }

    protected abstract int getItemLayoutId();

    /**
     * The return type is inferred from the assignment target, so callers need no cast.
     */
    protected <V extends View> V findById(int id){
        return view.findViewById(id);

    }

    protected Context getContext(){
        return context;
    }

    /*
    获取item
     */
    protected View getItemView(){return view;}



}
