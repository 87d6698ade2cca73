/*
 * Lets a hosted fragment handle key presses first; returning true consumes the event.
 */
package com.syritix.browser;

import android.view.KeyEvent;

/**
 * 按键事件监听
 *
 */
public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
