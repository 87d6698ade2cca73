/*
 * App-wide event bus built on one serialized PublishSubject.
 */
package com.syritix.utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 的对象发给所有订阅了该类型的观察者
 */
public class RxBus {

    private static final RxBus sInstance = new RxBus();

    /**
     * toSerialized lets post be called from several threads while delivering one event at a time.
     * PublishSubject does not replay, so subscribers see only events posted after they subscribe.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return sInstance;
    }

    private RxBus() {
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType matches by instanceof, so a subscriber for a supertype also receives its
        // subclasses.
        return mBus.ofType(eventType);
    }

    public void unregister(Disposable disposable) {
        // Null or already disposed subscriptions are ignored.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
