/*
 * Shows a bottom-sheet dialog of read-aloud controls: speed up and down, a voice picker, a
 * countdown timer for stopping and a button that leaves read-aloud. Speed, voice and timer length
 * are read from and written to ReadSettingManager, and changes are passed out through the four
 * listener interfaces. The host sets those listeners and calls resetTime to start, restart or
 * cancel the countdown. The inner MyCountDownTimer writes the remaining time into the timer label
 * each second and calls the finish listener when it ends. Closing read-aloud goes through
 * PageLoader.exitSpeech, then the click callback, then dismiss.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.VoiceEntity;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.VoiceTypeAdapter;
import com.syritix.ui.widght.page.PageLoader;
import com.syritix.utils.ButtonUtils;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.ReadSettingManager;
import com.syritix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpeechDialog extends Dialog {
    private TextView speechText;
    private TextView speechAdd;
    private TextView speechCut;
    private TextView closeSpeechBtn;
    private LinearLayout closeSpeech;
    private RecyclerView voiceTypeRecyclerView;
    private List<VoiceEntity> mVoices;
    private VoiceTypeAdapter voiceTypeAdapter;
    private TextView mSpeechtimeTextView;
    /**
     * Stays -1 until show() stores the speed that was current when the dialog appeared.
     */
    private int saveSpeed = -1;
    private SpeechSpeedClickListener mSpeechSpeedClickListener;
    private SpeechTimeClickListener mSpeechTimeClickListener;
    private SpeechSelectVoiceListener mSpeechSelectVoiceListener;
    private SpeechTimeFinishListener mSpeechTimeFinishListener;
    /**
     * Updated on each tick with the milliseconds still left, so it holds the last reported
     * remainder.
     */
    private long mMillisUntil = 0;
    private String timeText;
    /**
     * Called from the close-read-aloud handler just before the dialog dismisses itself; it must be
     * non-null by then.
     */
    private click dis;
    private PageLoader mPageloader;

    public interface click {
        void dis();
    }

    /**
     * Ticks once per second; each tick rewrites the timer label, so a running timer replaces the
     * default label text.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        //计时完毕调用
        public void onFinish() {
            // Clearing the field lets resetTime tell that no countdown is running and start a
            // fresh one.
            mCountDownTimer = null;
            mSpeechtimeTextView.setText(Tools.convertToCurrentLanguage("定时关闭"));
            if (mSpeechTimeFinishListener != null) {
                mSpeechTimeFinishListener.timeFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mMillisUntil = millisUntilFinished;
            // Splits the remainder into minutes and seconds, padded to two digits: 125000 ms gives
            // s=125, min=2, s=5, so the label shows "02:05".
            long s = millisUntilFinished / 1000;
            long min = s / 60;
            s = s - 60 * min;
            String minS = "";
            String sS = "";
            if (min <= 9) {
                minS = "0" + min;
            } else {
                minS = "" + min;
            }
            if (s <= 9) {
                sS = "0" + s;
            } else {
                sS = "" + s;
            }
            Log.e("总的秒数", millisUntilFinished / 1000 + ",总的分数:" + min + "剩余秒数:" + sS);
            timeText = minS + ":" + sS;
            mSpeechtimeTextView.setText(timeText);

        }
    }

    private CountDownTimer mCountDownTimer;

    /**
     * time is in minutes, and 0 means no timer. It is compared with the stored value: if both are
     * 0 nothing happens; if they match, a timer starts only when none is running, so choosing the
     * same length again does not restart it; 0 cancels the timer and restores the label; any other
     * value replaces the running timer. For example, stored 30 and time 15 gives a new 900000 ms
     * countdown and stores 15.
     */
    public void resetTime(int time) {
        int times = ReadSettingManager.getInstance().getSpeechTime();
        if (time == 0 && times == 0) {
            return;
        }
        if (times == time) {
            if (mCountDownTimer == null) {
                mCountDownTimer = new MyCountDownTimer(times * 60 * 1000, 1000);
                mCountDownTimer.start();
            }
        } else {
            // This branch cancels without writing 0 back to the stored speech time.
            if (time == 0) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                mSpeechtimeTextView.setText(Tools.convertToCurrentLanguage("定时关闭"));
            } else {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                if (mCountDownTimer == null) {
                    mCountDownTimer = new MyCountDownTimer(time * 60 * 1000, 1000);
                    mCountDownTimer.start();
                }
                // The new length is stored only in this branch, after the replacement timer has
                // started.
                ReadSettingManager.getInstance().setSpeechTime(time);

            }
        }
    }

    private Context mContext;

    public SpeechDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Only this constructor inflates the layout and wires the views; the other two leave every
     * view field and the adapter unset.
     */
    public SpeechDialog(Context context, PageLoader mPageloader, click dis) {
        super(context, R.style.ReadSettingDialog);
        this.mContext = context;
        this.dis = dis;
        this.mPageloader = mPageloader;
        initDialog(context);
    }

    public SpeechDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.speech_dialog, null);
        speechAdd = view.findViewById(R.id.speech_add);
        closeSpeechBtn = view.findViewById(R.id.close_speech_btn);
        closeSpeechBtn.setText(Tools.convertToCurrentLanguage("关闭语音朗读"));
        speechAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that ButtonUtils reports as a fast double click is ignored.
                if (ButtonUtils.isFastDoubleClick(R.id.speech_add)) {

                } else {
                    int speechSpeed = ReadSettingManager.getInstance().getSpeechSpeed() + 1;
                    // The plus button never raises the speed above 9; at 9 the click does nothing.
                    if (speechSpeed > 9) {
                        return;
                    }
                    ReadSettingManager.getInstance().setSpeechSpeed(speechSpeed);
                    // The label is built from the stored value read back after the write, not from
                    // the local copy.
                    String v = Tools.convertToCurrentLanguage("当前速度") + ReadSettingManager.getInstance().getSpeechSpeed();
                    EventTool.pointCount("ts_jiasu");
                    speechText.setText(v);
                    if (mSpeechSpeedClickListener != null) {
                        mSpeechSpeedClickListener.clickSpeechSpeed(speechSpeed);
                    }
                }

            }
        });
        speechCut = view.findViewById(R.id.speech_cut);
        speechCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastDoubleClick(R.id.speech_cut)) {

                } else {
                    int speechSpeed = ReadSettingManager.getInstance().getSpeechSpeed() - 1;
                    // The minus button never lowers the speed below 1, because a result of 0
                    // returns before anything is stored.
                    if (speechSpeed <= 0) {
                        return;
                    }
                    ReadSettingManager.getInstance().setSpeechSpeed(speechSpeed);
                    String v = Tools.convertToCurrentLanguage("当前速度") + ReadSettingManager.getInstance().getSpeechSpeed();
                    EventTool.pointCount("ts_jiansu");
                    speechText.setText(v);
                    if (mSpeechSpeedClickListener != null) {
                        mSpeechSpeedClickListener.clickSpeechSpeed(speechSpeed);
                    }
                }

            }
        });
        speechText = view.findViewById(R.id.speech_text);
        closeSpeech = view.findViewById(R.id.close_speech);
        closeSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTool.pointCount("tv_close_dialog");
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("退出朗读"));
                if (mPageloader!=null) {
                    mPageloader.exitSpeech();
                }
                // The countdown is cancelled here as well, so no timeFinish callback fires after
                // the user has already left read-aloud.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                if (mSpeechtimeTextView != null) {
                    mSpeechtimeTextView.setText(Tools.convertToCurrentLanguage("定时关闭"));
                }
                dis.dis();
                dismiss();
            }
        });
        mSpeechtimeTextView = view.findViewById(R.id.speech_time);
        mSpeechtimeTextView.setText(Tools.convertToCurrentLanguage("定时关闭"));
        mSpeechtimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is recorded and nothing opens unless a time listener has been set.
                if (mSpeechTimeClickListener != null) {
                    EventTool.pointCount("ts_ds_off");
                    mSpeechTimeClickListener.clickSpeechTime();
                }
            }
        });

        String v = Tools.convertToCurrentLanguage("当前速度") + ReadSettingManager.getInstance().getSpeechSpeed();
        speechText.setText(v);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int xPixels = displayMetrics.widthPixels;
        // The plus, minus and speed-label views each get a third of the screen width left after
        // 165 dp. For example, a 1080 px screen where dip2px returns 495 gives (1080 - 495) / 3 =
        // 195 px each.
        int w = (xPixels - Utils.dip2px(mContext, 165)) / 3;
        ViewGroup.LayoutParams layoutParams = speechAdd.getLayoutParams();
        layoutParams.width = w;
        speechAdd.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = speechCut.getLayoutParams();
        layoutParams2.width = w;
        speechCut.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = speechText.getLayoutParams();
        layoutParams3.width = w;
        speechText.setLayoutParams(layoutParams3);
        voiceTypeRecyclerView = view.findViewById(R.id.speech_recyclerview);
        setContentView(view);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置显示动画
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Measuring with 0, 0 (unspecified specs) gives the content's natural height, which then
        // sizes the window explicitly instead of WRAP_CONTENT.
        view.measure(0, 0);
        wl.height = view.getMeasuredHeight();
        wl.alpha = 9f;
        window.setAttributes(wl);
        // Each entry's type is its index in the voice_type array, so the selection can be compared
        // with the stored voice string.
        mVoices = getVoiceTypeList();
        voiceTypeAdapter = new VoiceTypeAdapter(context, mVoices);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        voiceTypeRecyclerView.setLayoutManager(manager);
        voiceTypeRecyclerView.setAdapter(voiceTypeAdapter);
        voiceTypeAdapter.notifyDataSetChanged();
        voiceTypeAdapter.setOnItemClickListener(new VoiceTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Selection changes only when a voice listener is set; otherwise a tap leaves the
                // list as it is.
                if (mSpeechSelectVoiceListener != null) {
                    VoiceEntity voiceEntity = mVoices.get(position);

                    // Matches by type, and types are unique indices, so exactly one entry ends up
                    // selected.
                    for (int i = 0; i < mVoices.size(); i++) {
                        VoiceEntity p = mVoices.get(i);
                        if (p.getType().equals(voiceEntity.getType())) {
                            p.setSelect(true);
                        } else {
                            p.setSelect(false);
                        }
                    }
                    voiceTypeAdapter.setmVoiceEntities(mVoices);
                    mSpeechSelectVoiceListener.speechVoice(voiceEntity);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Recorded after super.show(), so it reflects the stored speed at the moment the dialog
        // appears.
        saveSpeed = ReadSettingManager.getInstance().getSpeechSpeed(); // 保存当前数值
    }

    /**
     * Refreshes every static label through convertToReadCurrentLanguage and redraws the voice
     * list; it needs the views built by the PageLoader constructor.
     */
    public void changeLanage() {
        String v = Tools.convertToReadCurrentLanguage("当前速度") + ReadSettingManager.getInstance().getSpeechSpeed();
        speechText.setText(v);
        closeSpeechBtn.setText(Tools.convertToReadCurrentLanguage("关闭语音朗读"));
        mSpeechtimeTextView.setText(Tools.convertToReadCurrentLanguage("定时关闭"));
        voiceTypeAdapter.notifyDataSetChanged();
    }

    public SpeechSpeedClickListener getmSpeechSpeedClickListener() {
        return mSpeechSpeedClickListener;
    }

    public void setmSpeechSpeedClickListener(SpeechSpeedClickListener mSpeechSpeedClickListener) {
        this.mSpeechSpeedClickListener = mSpeechSpeedClickListener;
    }

    public void setmSpeechTimeClickListener(SpeechTimeClickListener Listener) {
        this.mSpeechTimeClickListener = Listener;
    }

    public SpeechSelectVoiceListener getmSpeechSelectVoiceListener() {
        return mSpeechSelectVoiceListener;
    }

    public void setmSpeechSelectVoiceListener(SpeechSelectVoiceListener speechSelectVoiceListener) {
        this.mSpeechSelectVoiceListener = speechSelectVoiceListener;
    }

    public void setmSpeechTimeFinishListener(SpeechTimeFinishListener mSpeechTimeFinishListener) {
        this.mSpeechTimeFinishListener = mSpeechTimeFinishListener;
    }

    /**
     * Builds one VoiceEntity per string in voice_type, with text converted for the current
     * language and the stored voice pre-selected. If the stored voice matches no index, no entry
     * is selected.
     */
    private List<VoiceEntity> getVoiceTypeList() {
        List<VoiceEntity> list = new ArrayList<>();
        String[] ss = mContext.getResources().getStringArray(R.array.voice_type);
        String currentType = ReadSettingManager.getInstance().getSpeechVoice();
        for (int i = 0; i < ss.length; i++) {
            VoiceEntity v = new VoiceEntity();
            String voiceText = ss[i];
            v.setText(Tools.convertToCurrentLanguage(voiceText));
            v.setType(i + "");
            if (v.getType().equals(currentType)) {
                v.setSelect(true);
            } else {
                v.setSelect(false);
            }
            list.add(v);
        }
        return list;
    }

    public interface SpeechSpeedClickListener {
        void clickSpeechSpeed(int speed);
    }

    public interface SpeechTimeClickListener {
        void clickSpeechTime();
    }

    public interface SpeechSelectVoiceListener {
        void speechVoice(VoiceEntity entity);
    }

    public interface SpeechTimeFinishListener {
        void timeFinish();
    }

}
