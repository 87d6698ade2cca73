/*
 * A ViewPager that holds back paging while a bus-reported move is in progress, and for drags in
 * the upper zone of the view. Two RxBus subscriptions flip the shared flag isCanScroll: Event.move
 * clears it and Event.moveEnd sets it. The subscriptions are created when a child is added or the
 * view is attached, and only if none is live. Both are disposed on detach. onInterceptTouchEvent
 * reads the flag and the touch position to decide whether the parent or this pager may take a
 * drag.
 */
package com.syritix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.syritix.event.Event;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyViewPage extends ViewPager {
    public MyViewPage(@NonNull Context context) {
        super(context);

    }

    public MyViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so paging works before any move event arrives; it is only changed by the two
     * bus consumers.
     */
    boolean isCanScroll = true;
    private Disposable moveDisposable;
    private Disposable moveEndDisposable;

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Called for each added child, but the liveness checks in subscribeEvents keep a single
        // subscription per event type.
        subscribeEvents();
    }

    private void subscribeEvents() {
        // A new subscription is made only when none exists or the old one was disposed, so
        // repeated calls never stack consumers.
        if (moveDisposable == null || moveDisposable.isDisposed()) {
            moveDisposable = RxBus.getInstance().toObservable(Event.move.class).subscribe(new Consumer<Event.move>() {
                @Override
                public void accept(Event.move move) throws Exception {
                    isCanScroll = false;
                }
            });
        }
        if (moveEndDisposable == null || moveEndDisposable.isDisposed()) {
            moveEndDisposable = RxBus.getInstance().toObservable(Event.moveEnd.class).subscribe(new Consumer<Event.moveEnd>() {
                @Override
                public void accept(Event.moveEnd moveEnd) throws Exception {
                    isCanScroll = true;
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-subscribes after a detach, because onDetachedFromWindow disposes both subscriptions
        // and the isDisposed checks then allow new ones.
        subscribeEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (moveDisposable != null) {
            moveDisposable.dispose();
        }
        if (moveEndDisposable != null) {
            moveEndDisposable.dispose();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch down the parent is told not to intercept, so this pager sees the start
                // of every gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("dianjiweizhi ", x + "----------" + y);
                // While a move is in progress the parent stays blocked, and returning false keeps
                // the pager from paging, so the gesture goes to the children.
                if(!isCanScroll){
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                // The parent may intercept again by default; the check below blocks it once more
                // for the upper zone.
                getParent().requestDisallowInterceptTouchEvent(false);
                // The threshold uses the measured width, not the height. For a 1080 px wide pager
                // the limit is about 514, so a move at y=400 is left to the children, while one at
                // y=600 goes on to normal ViewPager handling.
                if (y < getMeasuredWidth() / 2.1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                break;

        }
        // Down events, moves in the lower zone and all other actions use the standard ViewPager
        // decision.
        return super.onInterceptTouchEvent(ev);
    }

}
