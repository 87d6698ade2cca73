/*
 * Shows the user's book downloads, read from DbSeeionHelper, in a list with two tabs that set a
 * type value of 0 or 1 for getDownloadList. While the activity is resumed, a background thread
 * reloads the list every 1200 ms and posts message 0x101 to a Handler created on the UI thread.
 * That handler creates the adapter on first use, switches between the empty page and the list, and
 * passes the new list to the adapter. Tab clicks set the type and reload at once on the UI thread,
 * and tapping a row opens ReadActivity for that book.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.DownloadEntity;
import com.syritix.utils.MyToast;

import java.util.List;

public class DownloadList extends AppCompatActivity {
	/**
	 * Replaced as a whole by getData, which both the polling thread and the UI click handlers
	 * call, so row clicks and the adapter see whichever load ran last.
	 */
	List<DownloadEntity> listData;
	Context mContext;
	public ListView listView;
	Button[] btnlist;

	/**
	 * Drawable applied to the button that btnClickListener marks as selected.
	 */
	int BACKGROUND_ON = R.drawable.home_toptab_pressed_m;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the ImmersionBar init in onCreate.
		ImmersionBar.with(this).destroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadlist);

		ImmersionBar.with(this)
					.keyboardEnable(true)
					.statusBarDarkFont(true)
					.navigationBarEnable(false)
					.init();
		// A failure to set the title bar is only printed, so the screen still opens.
		try {
			ImmersionBar.setTitleBar(this, findViewById(R.id.line));
		} catch (Exception e) {
			e.printStackTrace();
		}

		mLinearLayout=(LinearLayout)findViewById(R.id.no_info_page);
		final TextView downdingText = (TextView)findViewById(R.id.downloading_text);
		final TextView downdedText = (TextView)findViewById(R.id.downloaded_text);
		final LinearLayout downdlingLine=(LinearLayout)findViewById(R.id.downloading_line);
		final LinearLayout downdedLine=(LinearLayout)findViewById(R.id.downloaded_line);

		findViewById(R.id.downding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				mLinearLayout.setVisibility(View.GONE);
				downdingText.setTextColor(getResources().getColor(R.color.new_theme_color));
				downdedText.setTextColor(getResources().getColor(R.color.black));
				downdlingLine.setVisibility(View.VISIBLE);
				downdedLine.setVisibility(View.GONE);

				// The adapter is null until the first 0x101 message arrives, so setData can throw
				// here; the exception is swallowed and the next poll tick builds the adapter from
				// the list loaded here.
				type=0;
				getData();
				try {
					adapter.setData(listData);
				}catch(Exception ex){

				}
			}
		});
		findViewById(R.id.downded).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				mLinearLayout.setVisibility(View.GONE);
				downdingText.setTextColor(getResources().getColor(R.color.black));
				downdedText.setTextColor(getResources().getColor(R.color.new_theme_color));
				downdlingLine.setVisibility(View.GONE);
				downdedLine.setVisibility(View.VISIBLE);

				// Same order as the other tab: set the type, reload synchronously, then push the
				// list if the adapter exists.
				type=1;
				getData();
				try {
					adapter.setData(listData);
				}catch(Exception ex){

				}
			}
		});

		listView = (ListView)findViewById(R.id.booklist);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The position indexes the current listData, which the polling thread may have
				// replaced since the rows were drawn.
				DownloadEntity entity=listData.get(position);

				if(entity==null){
					return;
				}
				Log.e("entity", entity.toString() );
				if(TextUtils.isEmpty(entity.getBookid()+"")){
					return;
				}
				// Book id and name are passed as strings built by concatenation, and the other
				// arguments are fixed.
				ReadActivity.startActivity(DownloadList.this, entity.getBookid()+"", "", true, "", "", entity.getBookname()+"");
			}
		});

		((RelativeLayout)findViewById(R.id.top_nav_back_image)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(R.id.top_nav_title)).setText("下载管理");
		mContext = this;
		// Created on the main thread, so handleMessage runs there and is the only place the poll's
		// results reach the views.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

					// refresh request from the polling thread
					case 0x101:
						// Built lazily because listData is still null when onCreate runs and is
						// first filled by the polling thread.
						if(adapter==null){
							adapter = new DownloadListAdapter(listData, mContext);
							listView.setAdapter(adapter);
						}
						// A null or zero-size list shows the empty page and hides the list; one or
						// more entries do the reverse.
						if(listData==null || listData.size() == 0){
							mLinearLayout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}else{
							mLinearLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}

						try {
							adapter.setData(listData);
						}catch(Exception ex){

						}

						break;
				}
			}
		};
	}

	private LinearLayout mLinearLayout;

	@Override
	protected void onResume() {
		super.onResume();
		// Set before the thread starts so the loop is entered; onPause clears it, and the loop
		// exits after finishing its current sleep, up to 1200 ms later.
		isRuning = true;
		// reload the download list periodically while the screen is visible
		new Thread(new Runnable() {
			@Override
			public void run() {

				while (isRuning) {
					getData();
					// The thread only reads the database and hands all view work to the UI-thread
					// handler through message 0x101.
					handler.sendEmptyMessage(0x101);
					try {
						Thread.sleep(1200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isRuning = false;
	}
	DownloadListAdapter adapter ;
	public boolean isRuning = true;
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int repeatCount = event.getRepeatCount();

		}


		return super.onKeyDown(keyCode, event);
	};

	Handler handler;

	/**
	 * Selects which list getDownloadList returns: 0 from the first tab, 1 from the second, or a
	 * button's tag.
	 */
	private int type = 0;
	/**
	 * Expects the clicked view to be a Button whose tag is an Integer, and reloads only when that
	 * tag differs from the current type.
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View clickedView) {
			SetBackgroundOff();
			clickedView.setBackgroundResource(BACKGROUND_ON);
			((Button)clickedView).setTextColor(mContext.getResources().getColor(R.color.bluetab));

			int newType = (Integer)clickedView.getTag();

			if(newType!=type){
				type=newType;
				getData();
				try {
					adapter.setData(listData);
				}catch(Exception ex){

				}
			}
		}
	};

	/**
	 * Resets every button in btnlist to no background and black text before the clicked one is
	 * highlighted.
	 */
	private void SetBackgroundOff(){
		for(int i=0;i<btnlist.length;i++){
			btnlist[i].setBackgroundResource(0);
			btnlist[i].setTextColor(Color.BLACK);
		}
	}

	protected class DownloadListAdapter extends BaseAdapter{

		List<DownloadEntity> listData;
		Context mContext;
		LayoutInflater mLayoutInflater;
		Handler handler;


		public DownloadListAdapter( List<DownloadEntity>  listData,
				Context context){
			this.listData = listData;
			this.mContext = context;
			mLayoutInflater = LayoutInflater.from(context);
			// Message 0x200 stores status 1 for the download whose id is msg.arg1 and shows the
			// finished toast; 0x199 stores status 3 and shows the error toast.
			handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 0x200:

							MyToast.showShortToast(mContext, getResources().getString(R.string.download_finish));
							DbSeeionHelper.getInstance().setDownloadStatus(msg.arg1 + "", 1);

							break;
						case 0x199:
							MyToast.showShortToast(mContext, getResources().getString(R.string.download_error_try));
							DbSeeionHelper.getInstance().setDownloadStatus(msg.arg1 + "", 3);
							break;
					}
				}
			};
		}

		/**
		 * Swaps in the new list reference and notifies, so the ListView calls getView again for
		 * its visible rows.
		 */
		public void setData(List<DownloadEntity> listData ){
			this.listData = listData;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Holds the holder of the row currently being bound; setDownLoading, setPause and
		 * setDownLoadError write through it, so they only work when called from getView after it
		 * is set.
		 */
		ViewHolder viewCache;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates and caches the subviews only for a new row; a recycled row gets its holder
			// back from its tag.
			if(convertView ==null){
				convertView = mLayoutInflater.inflate(R.layout.dowloadlist_item, null);
				viewCache = new ViewHolder();

				viewCache.textView1 = (TextView) convertView.findViewById(R.id.download_bookname);
				viewCache.textView2 = (TextView) convertView.findViewById(R.id.download_speed);
				viewCache.textView3 = (TextView) convertView.findViewById(R.id.download_size);

				viewCache.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
				viewCache.textView4 =(TextView) convertView.findViewById(R.id.download_pause);
				viewCache.progressBar1 = (ProgressBar)convertView.findViewById(R.id.download_progress1);
				convertView.setTag(viewCache);
			}else{
				viewCache = (ViewHolder) convertView.getTag();
			}

			final DownloadEntity entity = listData.get(position);
			viewCache.textView1.setText(entity.getBookname());
			// Status 1 shows the finished label and hides the second progress bar; 0, 2 and 3 are
			// handled below, and any other value leaves the row's text as a recycled row had it.
			if(entity.getStatus()==1){
				viewCache.textView2.setText(R.string.download_tab_finished);
				viewCache.progressBar1.setVisibility(View.GONE);
				viewCache.textView4.setVisibility(View.GONE);
			}else{
				switch (entity.getStatus()) {
					case 0:
						setDownLoading(entity);
						break;
				case 2:
					setPause(entity);
					break;
				case 3:
					setDownLoadError(entity);
					break;
				default:
					break;
				}
			}
			// Shows the count as nownum/totalnum, for example "3/8".
			viewCache.textView3.setText(Integer.toString(entity.getNownum())+"/"+Integer.toString(entity.getTotalnum()));
			// Percent is computed in float and truncated to int, for example 3/8 gives 37.5 and
			// sets 37.
			viewCache.progressBar.setProgress((int) ((float)entity.getNownum()/(float)entity.getTotalnum()*100));
			return convertView;
		}

		public void setDownLoadError(DownloadEntity entity){
			viewCache.textView2.setText(R.string.download_Error);
			viewCache.textView4.setVisibility(View.GONE);
		}

		public void setDownLoading(DownloadEntity entity){
			String status = "";
			// Only the case totalnum 1 with nownum 0 shows the first label; any other pair, such
			// as 0/5 or 1/1, shows the second.
			if(entity.getTotalnum()==1&&entity.getNownum()==0){
				status = "正在下载";
			}else{
				status = "正在解压";
			}


			// The second progress bar is shown only in the in-progress state, and the other states
			// hide it.
			viewCache.progressBar1.setVisibility(View.VISIBLE);
			viewCache.textView2.setText(status);
			viewCache.textView4.setVisibility(View.GONE);
		}

		public void setPause(DownloadEntity entity){
			viewCache.progressBar1.setVisibility(View.GONE);
			viewCache.textView2.setText(R.string.download_pause);
			viewCache.textView4.setVisibility(View.GONE);
		}

	}

	/**
	 * Caches each row's subviews in its tag so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder
	{
		TextView textView1 ;
		TextView textView2 ;
		TextView textView3 ;

		ProgressBar progressBar ;
		TextView textView4 ;
		ProgressBar progressBar1 ;
		ImageView bookImageView;
	}

	/**
	 * A blocking database read for the current type, run on both the polling thread and the UI
	 * thread, with timestamps printed before and after it.
	 */
	public void getData(){
		System.out.println("读取时间-->"+System.currentTimeMillis());
		listData = DbSeeionHelper.getInstance().getDownloadList(type);
		System.out.println("读取时间2-->"+System.currentTimeMillis());
	}
}
