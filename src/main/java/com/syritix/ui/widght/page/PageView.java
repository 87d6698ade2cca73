/*
 * The reader's page surface. It lazily creates one PageLoader, passes it the view size and
 * delegates all drawing to it, while touches are read here as taps or swipes. A tap goes first to
 * the TouchListener, then to the loader's own hit test, and otherwise to the center action or a
 * page turn depending on screen region. A horizontal swipe turns by direction. turnNext and
 * turnPrev record the outcome in changePage, and the lock set by setCanTrun blocks only forward
 * turns.
 */
package com.syritix.ui.widght.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 绘制当前页, 点击/滑动翻页
 */
public class PageView extends View {
    /**
     * Possible values of changePage, which holds the result of the most recent turn attempt.
     */
    public static final int CHANGE_NONE = 0;
    public static final int CHANGE_NEXT = 1;
    public static final int CHANGE_PREV = 2;
    // 锁定章节时拒绝向后翻页
    public static final int CHANGE_REFUSED = 9;

    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    private boolean canTurn = true;
    /**
     * Callers read it through getChangePage after a turn.
     */
    private int changePage = CHANGE_NONE;

    private float mStartX;
    private float mStartY;
    /**
     * True once the finger has moved past touch slop; stays true until the next down event.
     */
    private boolean isMove;
    private final int mTouchSlop;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PageLoader getPageLoader(String bookId) {
        // Created once; later calls return the same loader and ignore bookId.
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, bookId);
            // Before the first layout the size is still 0, and onSizeChanged supplies it later
            // instead.
            if (getWidth() > 0 && getHeight() > 0) {
                mPageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    public void setCanTrun(boolean canTurn) {
        this.canTurn = canTurn;
        if (mPageLoader != null) {
            // Passes the lock to the loader as well, inverted from canTurn.
            mPageLoader.setLocked(!canTurn);
        }
    }

    public int getChangePage() {
        return changePage;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageLoader != null) {
            mPageLoader.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // Claiming the down event is what lets this view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    // Checked only until slop is first exceeded; after that the gesture counts as
                    // a move even if the finger comes back.
                    isMove = Math.abs(x - mStartX) > mTouchSlop || Math.abs(y - mStartY) > mTouchSlop;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A false return means the listener has used this touch, for example to close a
                // menu, so no page action follows.
                if (mTouchListener != null && !mTouchListener.onTouch()) {
                    return true;
                }
                if (!isMove) {
                    performClick();
                    // The loader gets the first chance at the tap position.
                    if (mPageLoader != null && mPageLoader.performClick(x, y)) {
                        return true;
                    }
                    int w = getWidth();
                    int h = getHeight();
                    // The middle third in both directions triggers the center action. Example: in
                    // a 900x1500 view the center box is x 300 to 600 and y 500 to 1000. A tap at
                    // (200, 800) turns back, (700, 200) turns forward, and (450, 200) is outside
                    // the box and not left of 450, so it also turns forward.
                    if (x > w / 3f && x < w * 2 / 3f && y > h / 3f && y < h * 2 / 3f) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                    } else if (x < w / 2f) {
                        turnPrev();
                    } else {
                        turnNext();
                    }
                } else if (Math.abs(x - mStartX) > Math.abs(y - mStartY)) {
                    // Dragging right goes back, and dragging left goes forward.
                    if (x > mStartX) {
                        turnPrev();
                    } else {
                        turnNext();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public boolean turnNext() {
        if (mPageLoader == null) {
            return false;
        }
        if (!canTurn) {
            // A locked forward turn is reported as refused and never reaches the loader.
            changePage = CHANGE_REFUSED;
            return false;
        }
        // Set before calling next() and reset to none when the loader reports that no turn
        // happened.
        changePage = CHANGE_NEXT;
        boolean turned = mPageLoader.next();
        if (!turned) {
            changePage = CHANGE_NONE;
        }
        return turned;
    }

    public boolean turnPrev() {
        if (mPageLoader == null) {
            return false;
        }
        // Backward turns ignore canTurn.
        changePage = CHANGE_PREV;
        boolean turned = mPageLoader.prev();
        if (!turned) {
            changePage = CHANGE_NONE;
        }
        return turned;
    }

    /**
     * Host callbacks. onTouch runs on every finger-up before tap or swipe handling, and center
     * runs for a tap in the middle region.
     */
    public interface TouchListener {
        /**
         * @return false 表示本次点击已被处理 (例如关闭菜单)
         */
        boolean onTouch();

        void center();
    }
}
