/*
 * Popup window holding the reader's "more" menu list, built with one of two adapters chosen by
 * type at construction. Type 0 uses ReadSettingMenuMoreContentAdapter with a title array picked by
 * getShowMoney(), and any other type uses ReadSettingMenuMoreContentAdapter2 with
 * ReadSettingMenuMoreList2. titleList is the array behind the active adapter's list, so isHaveMask
 * and changeDownLoadStateText edit it in place and then notify. Clicks go to the listener passed
 * in, and getCheck reports the reminder state from whichever adapter exists.
 */
package com.syritix.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syritix.R;
import com.syritix.application.MyApplication;

import java.util.Arrays;
import java.util.List;

public class ReadSettingTopMoreMenu extends PopupWindow {
	
	
	private int isvip;
	private ListView mListView;
	private ReadSettingMenuMoreContentAdapter contentAdapter;
	/**
	 * Arrays.asList wraps this array without copying, so writing an element changes what the next
	 * bind shows.
	 */
	String[] titleList;
	private ReadSettingMenuMoreContentAdapter2 contentAdapter2;

	public ReadSettingTopMoreMenu(Context context, AdapterView.OnItemClickListener itemClickListener, int bookNameId, int type) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.reader_menu_more, null);
		mListView = (ListView) view.findViewById(R.id.reader_top_more_menu_listview);
		// 根据是否显示金币选择菜单列表
		if(MyApplication.getMyApplication().getShowMoney()){
			titleList = context.getResources().getStringArray(R.array.ReadSettingMenuMoreList);
		}else{
			titleList = context.getResources().getStringArray(R.array.ReadSettingMenuMoreListWithNoGlod);
		}
		List<String> data = Arrays.asList(titleList);
		// Only one adapter is created, so the other field stays null; the null checks below rely
		// on that to find the live one.
		if (type == 0) {
			
			contentAdapter = new ReadSettingMenuMoreContentAdapter(context, data,bookNameId);
			mListView.setAdapter(contentAdapter);
			contentAdapter.setBookId(bookNameId);
		} else {
			// Reassigning titleList before wrapping keeps it tied to the list that adapter 2
			// displays, replacing the array chosen above.
			titleList = context.getResources().getStringArray(R.array.ReadSettingMenuMoreList2);
			List<String> data2 = Arrays.asList(titleList);
			contentAdapter2 = new ReadSettingMenuMoreContentAdapter2(context, data2,bookNameId);
			mListView.setAdapter(contentAdapter2);
			contentAdapter2.setBookId(bookNameId);
		}
		// A color of 0 is fully transparent, so rows show no selector highlight.
		mListView.setSelector(new ColorDrawable(0));
		mListView.setOnItemClickListener(itemClickListener);
		setContentView(view);

		// Both dimensions wrap the list content instead of filling the screen.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);

		// 设置PopupWindow后退按钮有效
		setBackgroundDrawable(new BitmapDrawable());
		
	}

	/**
	 * 方法:notifyDataSetChanged
	 * 
	 * 功能描述：更新数据
	 */
	public void notifyDataSetChanged() {

	    if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }

        if (contentAdapter2 != null) {
            contentAdapter2.notifyDataSetChanged();
        }
	}
	
	/**
	 * 方法:isHaveMask
	 * 
	 * 功能描述：切换书签菜单项文字 显示 删除书签 或 添加书签
	 */
	public void isHaveMask(boolean ishave) {
		if(ishave){
			// Index 1 is the bookmark row in both lists; the write reaches the adapter because
			// titleList backs its list.
			titleList[1] = "删除书签";
		}else{
			titleList[1] = "添加书签";
		}
		if (contentAdapter != null) {
			contentAdapter.notifyDataSetChanged();
		}
		if (contentAdapter2 != null) {
			contentAdapter2.notifyDataSetChanged();
		}
	}

	/**
	 * 方法:changeDownLoadStateText
	 * 
	 * 功能描述：改变下载状态  显示 下载本书 和 下载中字样
	 */
	public void changeDownLoadStateText(boolean yesOrno){
		if(yesOrno){//正在下载中  显示  下载中
			// Index 3 is the download row only in the type-0 list, and the refresh below reaches
			// adapter 1 only.
			titleList[3] = "下载中";
			
		}else{//未在下载 显示 下载本书
			titleList[3] = "下载本书";
		}
		if(contentAdapter!=null){
			contentAdapter.notifyDataSetChanged();
		}
	}
	
	public void  changeLanage(){
		if(contentAdapter!=null){
		contentAdapter.changeLanage();
		}
		if(contentAdapter2!=null){
			contentAdapter2.changeLanage();
		}
		
	}
	public boolean getCheck(){
	    // Falls back to true when neither adapter exists, matching the adapters' initial value.
	    if (contentAdapter!=null)
	    return contentAdapter.getCheck();
	    else if (contentAdapter2!=null)
            return contentAdapter2.getCheck();
	    return true;
    }
}
