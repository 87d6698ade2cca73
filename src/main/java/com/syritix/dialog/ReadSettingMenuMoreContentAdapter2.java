/*
 * Binds a five-row title list for the reader's "more" menu. Positions 0 to 2 and 4 get fixed
 * icons, and position 3 is the update-reminder toggle. The toggle row reads the system
 * notification switch and the first shelf record for bookId, draws the turn-on or turn-off label,
 * and records that choice in check for getCheck. setBookId and changeLanage only call
 * notifyDataSetChanged, so visible rows are rebound.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.db.BookShelf;
import com.syritix.tools.Tools;

import java.util.List;

public class ReadSettingMenuMoreContentAdapter2 extends BaseAdapter {

	private Context mContext;
	private List<String> mListdata;
	private Dialog mLoadingDialog;
	private View redPoint;
	private int bookId;
	/**
	 * Follows the label drawn at position 3. It is false only when notifications are enabled and
	 * getKeyid2() == 1, and it stays true until that row is first bound.
	 */
	private boolean check = true;

	public ReadSettingMenuMoreContentAdapter2(Context mContext, List<String> data, int bookId) {
		this.mListdata = data;
		this.mContext = mContext;
		this.bookId = bookId;
	}

	@Override
	public int getCount() {
		return mListdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mListdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		// Only a null convertView is inflated; reused rows recover their holder from the tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.booksetting_readsettingmenumore_content_item,null);
			vh = new ViewHolder();
			vh.textView1 = (TextView) view.findViewById(R.id.name);
			vh.redView=view.findViewById(R.id.reader_top_new_function);
			vh.img_list=(ImageView) view.findViewById(R.id.img_list);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		SharedPreferences prefs = mContext.getSharedPreferences("share_new_function", Context.MODE_PRIVATE);
		// A missing preference counts as true.
		boolean share_function_alert = prefs.getBoolean("share_function_alert", true);
		if (share_function_alert && position==4) {
			vh.redView.setVisibility(View.GONE);
		}else {
			vh.redView.setVisibility(View.GONE);
		}
		String title  = mListdata.get(position);
		// The title is set for every position before the switch, so the toggle row's label
		// overwrites this.
		vh.textView1.setText(Tools.convertToReadCurrentLanguage(title));
		switch(position){
		case 0:
		    vh.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R.drawable.ic_read_topnav_open_xiangqing_18));
		    break;
		case 1:
		    vh.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R.drawable.ic_read_topnav_open_shuqian_18));
		    break;
		case 2:
			vh.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R.drawable.ic_read_topnav_open_dashang_18));
		    break;
		case 3:
            // 0是开启更新提醒 1是关闭更新提醒
            if (!checkPushStatus()) {
                check = true;
                vh.textView1.setText(Tools.convertToReadCurrentLanguage("开启更新提醒"));
                vh.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R.drawable.ic_read_topnav_open_gengxinopen_18));
            }else {
                // A null or empty shelf result is treated the same as a getKeyid2() other than 1.
                if (DbSeeionHelper.getInstance().getBookShelf(bookId)!=null
                        &&DbSeeionHelper.getInstance().getBookShelf(bookId).size()>0) {
                    // For example, a first entry with getKeyid2() == 1 draws the turn-off label
                    // and icon and clears check.
                    if (((BookShelf) DbSeeionHelper.getInstance().getBookShelf(bookId).get(0)).getKeyid2()==1) {
                        check = false;
                        vh.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R.drawable.ic_read_topnav_open_gengxinostop_18));
                        vh.textView1.setText(Tools.convertToReadCurrentLanguage("关闭更新提醒"));
                    }else {
                        check = true;
                        vh.textView1.setText(Tools.convertToReadCurrentLanguage("开启更新提醒"));
                        vh.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R.drawable.ic_read_topnav_open_gengxinopen_18));
                    }
                }else {
                    check = true;
                    vh.textView1.setText(Tools.convertToReadCurrentLanguage("开启更新提醒"));
                    vh.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R.drawable.ic_read_topnav_open_gengxinopen_18));
                }
            }
			
		  break;
		case 4:
		    vh.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R.drawable.ic_read_topnav_open_share_18));
		    break;
		}
		return view;
	}

    /**
     * 检测推送开关
     */
    private boolean checkPushStatus() {
        // 先判断系统的开关有木有开启
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(MyApplication.getMyApplication());
        // Asks through the application context for the app-wide notification setting.
        return notificationManagerCompat.areNotificationsEnabled();
    }
	static class ViewHolder {
		TextView textView1;
		View redView;
		ImageView img_list;
	}
	/**
	 * Notifying rebinds the toggle row so it reflects the new book's shelf record.
	 */
	public void setBookId(int bookId) {
		this.bookId = bookId;
		this.notifyDataSetChanged();
	}

    /**
     * Valid only after position 3 has been bound at least once since the last change.
     */
    public boolean getCheck(){
        return check;
    }

    /**
     * Forces a rebind so titles are converted again for the current language.
     */
    public void  changeLanage(){
		this.notifyDataSetChanged();
	}
}
