/* Replacement for RxVolley's RxBus (not served): an event bus on an RxJava 1 PublishSubject; delivery on the posting thread. */
package com.kymjs.rxvolley.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> take(Class<T> type) {
        return bus.ofType(type);
    }
}
