/*
 * Process-wide event bus. One shared instance wraps a publish subject, so each event passed to
 * send reaches only subscribers already attached through toObservable. Earlier events are not
 * replayed.
 */
package com.almevel.newpartybuildings.util.rxbusutils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：send发出的事件推送给toObservable的所有订阅者
 */
public class RxBusUtil {
    private static final RxBusUtil instance = new RxBusUtil();
    /**
     * The serialized wrapper lets send be called from several threads while keeping onNext calls
     * ordered and non-overlapping.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBusUtil getInstance() {
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
