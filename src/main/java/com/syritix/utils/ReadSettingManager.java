/*
 * Persists reading preferences in one private SharedPreferences file, served by a single eagerly
 * created instance. Each getter fetches the preferences from the application and returns a fixed
 * default when its key is absent. Each setter writes through apply, which updates memory at once
 * and saves to disk in the background. Values are stored as given, and no setter checks ranges.
 */
package com.syritix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syritix.application.MyApplication;
import com.syritix.ui.widght.page.PageStyle;

/**
 * 阅读设置（SharedPreferences）
 */
public class ReadSettingManager {

    /**
     * File and key names are what is saved on the device, so renaming one orphans existing
     * settings and the getters fall back to their defaults.
     */
    private static final String SP_NAME = "read_setting";
    private static final String AUTO_PLAY_TIME = "auto_play_time";
    private static final String AUTO_DOWNLOAD_COUNT = "auto_download_count";
    private static final String AUTO_CHECK_BOOK_UPDATE = "auto_check_book_update";
    private static final String SPEECH_SPEED = "speech_speed";
    private static final String SPEECH_TIME = "speech_time";
    private static final String SPEECH_VOICE = "speech_voice";
    private static final String QUANYI = "quanyi";
    private static final String SHUJIA = "shujia";
    private static final String NIGHT_MODE = "night_mode";
    private static final String PAGE_STYLE = "page_style";
    private static final String TEXT_SIZE = "text_size";

    private static final ReadSettingManager sInstance = new ReadSettingManager();

    public static ReadSettingManager getInstance() {
        return sInstance;
    }

    private ReadSettingManager() {
    }

    /**
     * Requires the application object to exist. Nothing is cached here; the platform returns the
     * same preferences object for the same name.
     */
    private SharedPreferences sp() {
        return MyApplication.getMyApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 自动翻页间隔（秒） */
    public int getAutoPlayTime() {
        // Default 10 when never set.
        return sp().getInt(AUTO_PLAY_TIME, 10);
    }

    public void setAutoPlayTime(int seconds) {
        sp().edit().putInt(AUTO_PLAY_TIME, seconds).apply();
    }

    /** 预读章节数 */
    public int getAutoDownLoadCount() {
        return sp().getInt(AUTO_DOWNLOAD_COUNT, 5);
    }

    public void setAutoDownLoadCount(int count) {
        sp().edit().putInt(AUTO_DOWNLOAD_COUNT, count).apply();
    }

    /** 书架检查更新间隔（毫秒，负数 = 进入书架时） */
    public int getAutoCheckBookUpdate() {
        // Default -1, the negative case described above.
        return sp().getInt(AUTO_CHECK_BOOK_UPDATE, -1);
    }

    public void setAutoCheckBookUpdate(int millis) {
        sp().edit().putInt(AUTO_CHECK_BOOK_UPDATE, millis).apply();
    }

    /** 朗读语速 1..9 */
    public int getSpeechSpeed() {
        // Default 5, the middle of 1..9; the setter does not clamp.
        return sp().getInt(SPEECH_SPEED, 5);
    }

    public void setSpeechSpeed(int speed) {
        sp().edit().putInt(SPEECH_SPEED, speed).apply();
    }

    /** 定时关闭朗读（分钟，0 = 不定时） */
    public int getSpeechTime() {
        return sp().getInt(SPEECH_TIME, 0);
    }

    public void setSpeechTime(int minutes) {
        sp().edit().putInt(SPEECH_TIME, minutes).apply();
    }

    /** 朗读发音人（R.array.voice_type 的下标） */
    public String getSpeechVoice() {
        // Stored as a string with default "0", the first entry.
        return sp().getString(SPEECH_VOICE, "0");
    }

    public void setSpeechVoice(String type) {
        sp().edit().putString(SPEECH_VOICE, type).apply();
    }

    public boolean getQUANYI() {
        // QUANYI and SHUJIA both default to true.
        return sp().getBoolean(QUANYI, true);
    }

    public void setQUANYI(boolean value) {
        sp().edit().putBoolean(QUANYI, value).apply();
    }

    public boolean getSHUJIA() {
        return sp().getBoolean(SHUJIA, true);
    }

    public void setSHUJIA(boolean value) {
        sp().edit().putBoolean(SHUJIA, value).apply();
    }

    public boolean isNightMode() {
        return sp().getBoolean(NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        sp().edit().putBoolean(NIGHT_MODE, nightMode).apply();
    }

    /** 正文字号（sp） */
    public int getTextSize() {
        // Default 19.
        return sp().getInt(TEXT_SIZE, 19);
    }

    public void setTextSize(int size) {
        sp().edit().putInt(TEXT_SIZE, size).apply();
    }

    public PageStyle getPageStyle() {
        // Saved by enum constant name. A missing value or a name no longer in PageStyle matches
        // nothing and falls back to the first constant, so reordering the enum changes this
        // default.
        String name = sp().getString(PAGE_STYLE, null);
        for (PageStyle style : PageStyle.values()) {
            if (style.name().equals(name)) {
                return style;
            }
        }
        return PageStyle.values()[0];
    }

    public void setPageStyle(PageStyle style) {
        sp().edit().putString(PAGE_STYLE, style.name()).apply();
    }
}
