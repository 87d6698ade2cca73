/*
 * Shows a bottom-anchored, full-width list of speech timer choices and reports the chosen number
 * of minutes to a caller-supplied listener. Only the constructor taking a PageLoader builds the
 * views. It inflates the layout and sets the window attributes, then builds SpeechTime rows from
 * two parallel string-array resources, one holding titles and one holding minute counts. Tapping a
 * row marks only that row as selected, stores its minutes in selectMinute, refreshes the adapter,
 * dismisses and calls the listener. The back icon also dismisses, but it reports the value held by
 * ReadSettingManager, so the listener receives minutes on both paths.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.tools.Tools;
import com.syritix.ui.widght.page.PageLoader;
import com.syritix.utils.ReadSettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * mSpeechTimeTitle, mListView and the adapter are set only by initDialog, so changeLanage must be
 * called only on dialogs built with the PageLoader constructor.
 */
public class SpeechTimeSettingDialog extends Dialog {
    private Handler mHandler = new Handler();
    private Context mContext;
    private ListView mListView;
    private List<SpeechTime> mSpeechTimes;
    private SpeechTimeAdapter mSpeechTimeAdapter;
    /**
     * May stay null; both click handlers then only dismiss.
     */
    private LeftBackClickListener mLeftBackClick;
    private PageLoader mPageloader;
    private TextView mSpeechTimeTitle;
    /**
     * The click handlers read this field when a click happens, not when they are attached, so
     * setting it after construction still takes effect.
     */
    public void setmLeftBackClick(LeftBackClickListener mLeftBackClick) {
        this.mLeftBackClick = mLeftBackClick;
    }

    /**
     * Re-applies the title text and asks the list to redraw. Row titles are not converted again
     * here, since each SpeechTime title was converted once in getTimesData.
     */
    public void changeLanage() {
        mSpeechTimeTitle.setText(Tools.convertToReadCurrentLanguage("定时关闭语音朗读"));
        // The adapter is null when the minute data failed to load, because no adapter is created
        // in that case.
        if (mSpeechTimeAdapter != null) {
            mSpeechTimeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after the dialog has already been dismissed, with the timer choice in minutes.
     */
    public interface LeftBackClickListener {
        public void clickLeftBack(int  minites);
    }
    /**
     * Stores only the context and inflates no layout, so the list and the title stay unset.
     */
    public SpeechTimeSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Uses the ReadSettingDialog style and builds the whole view at once.
     */
    public SpeechTimeSettingDialog(Context context, PageLoader pageLoader) {
        super(context, R.style.ReadSettingDialog);
        mContext = context;
        mPageloader = pageLoader;
        initDialog(context);
    }

    public SpeechTimeSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    private void initDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.speech_time_setting_dialog, null);
        mListView = (ListView) rootView.findViewById(R.id.speech_time_setting_listview);
        mSpeechTimeTitle = (TextView) rootView.findViewById(R.id.speech_time_dialog_title);
        mSpeechTimeTitle.setText(Tools.convertToCurrentLanguage("定时关闭语音朗读"));
        ImageView back = (ImageView) rootView.findViewById(R.id.speech_time_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first. The listener then gets the speech time stored in
                // ReadSettingManager rather than selectMinute, so backing out reports the saved
                // setting, not a tap that was never confirmed.
                dismiss();
                if (mLeftBackClick != null) {
                    int speechTime = ReadSettingManager.getInstance().getSpeechTime();
                    mLeftBackClick.clickLeftBack(speechTime);
                }
            }
        });
        setContentView(rootView);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);//外部点击不取消
        //设置window属性
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//可以根据需要设置showDialog的位置
        window.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Width is the full screen width in pixels, e.g. 1080 on a 1080-pixel-wide display, while
        // the height wraps the content.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.alpha = 9.0f; // 透明度
        window.setAttributes(lp);
         // Null here means a resource lookup or number parse failed. In that case no adapter or
         // click handler is attached and the list stays empty.
         mSpeechTimes = getTimesData();
        if (mSpeechTimes != null) {
            SpeechTimeAdapter speechTimeAdapter = new SpeechTimeAdapter(mSpeechTimes, context);
            mSpeechTimeAdapter = speechTimeAdapter;
            mListView.setAdapter(speechTimeAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every other row and selects only the tapped one, so at most one row
                    // is marked. If the row at position 2 has minutes 30, selectMinute becomes 30.
                    for (int index = 0; index < mSpeechTimes.size(); index ++) {
                        SpeechTime speechTime = mSpeechTimes.get(index);
                        if (index == position) {
                            speechTime.setSelect(true);
                            selectMinute = speechTime.minutes;
                        } else {
                            speechTime.setSelect(false);
                        }
                    }
                    // The same list is passed back, and setTimes triggers notifyDataSetChanged so
                    // the check marks redraw.
                    speechTimeAdapter.setTimes(mSpeechTimes);
                    dismiss();
                    if (mLeftBackClick != null) {
                        mLeftBackClick.clickLeftBack(selectMinute);
                    }
                }
            });
        }
    }

    /**
     * Minutes of the last tapped row. It starts at 0 and is read only by the item-click handler.
     */
    private int selectMinute = 0;
    /**
     * Pairs the two arrays by index: title i goes with minute count i. The loop runs over the
     * titles, so a shorter minutes array throws an index exception and a non-numeric entry throws
     * NumberFormatException. Either one, like a missing resource, is caught and turns the whole
     * result into null instead of a partial list.
     */
    private List<SpeechTime> getTimesData() {
        try {
            List<SpeechTime> times = new ArrayList<>();
            String[] timesArray = mContext.getResources().getStringArray(R.array.speech_time);
            String[] minutesArray = mContext.getResources().getStringArray(R.array.speech_time_minutes);
            for (int index = 0; index < timesArray.length; index ++) {
                SpeechTime speechTime = new SpeechTime();
                speechTime.select = false;
                speechTime.title = Tools.convertToCurrentLanguage(timesArray[index]);
                speechTime.minutes = Integer.valueOf(minutesArray[index]);
                times.add(speechTime);
            }
            return times;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * One row: its converted display title, its selection flag and its minute count.
     */
    public class SpeechTime {
        private String title;
        private boolean select;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        private int minutes;
    }
    /**
     * Holds the same list object as mSpeechTimes, so selection changes made in the click handler
     * are already in the adapter before setTimes is called.
     */
    private class SpeechTimeAdapter extends BaseAdapter {
        private List<SpeechTime> times;
        private Context mContext;
        public SpeechTimeAdapter(List<SpeechTime> times, Context context) {
            this.times = times;
            this.mContext = context;
        }

        public void setTimes(List<SpeechTime> times) {
            this.times = times;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {return times == null ? 0 : times.size();}

        @Override
        public Object getItem(int position) {
            return times.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its tagged ViewHolder when one is given, so findViewById runs
         * only after a fresh inflate. The icon visibility is set on every call, to either VISIBLE
         * or GONE, so a recycled row never keeps another row's check mark.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpeechTime speechTime = times.get(position);
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.speech_time_setting_item, null);
                viewHolder.textView = (TextView) view.findViewById(R.id.speech_time_title);
                viewHolder.selectImageView = (ImageView) view.findViewById(R.id.speech_time_select);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder= (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(speechTime.title);
            if (speechTime.select) {
                viewHolder.selectImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectImageView.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class ViewHolder {
        public TextView textView;
        public ImageView selectImageView;
    }

    private void initSpeechTimeTask() {

    }
}
