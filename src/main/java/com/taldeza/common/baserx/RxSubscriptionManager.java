/*
 * Keeps per-owner Rx subscriptions alongside a process-wide event bus. The static map is shared by
 * all managers: on registers a new subject in it and records it in this manager's parallel lists,
 * and post finds the tag by equals and calls each subject synchronously. clear must run when the
 * owner goes away, or its subjects stay in the map and keep receiving posts.
 */
package com.taldeza.common.baserx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds subscriptions and is the app's event bus: post(tag, content) reaches, on the posting
 * thread, every listener registered with on(tag, ...) by any manager. clear() drops both.
 */
public class RxSubscriptionManager {
    /**
     * Each tag maps to a CopyOnWriteArrayList, so a post iterating a tag's list is not disturbed
     * by a concurrent registration or clear.
     */
    private static final Map<Object, List<PublishSubject<Object>>> SUBJECTS = new ConcurrentHashMap<>();

    /**
     * keys.get(i) is the event whose list in SUBJECTS holds subjects.get(i); clear relies on this
     * pairing.
     */
    private final List<Object> keys = new ArrayList<>();
    private final List<PublishSubject<Object>> subjects = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void post(Object tag, Object content) {
        List<PublishSubject<Object>> list = SUBJECTS.get(tag);
        if (list != null) {
            for (PublishSubject<Object> subject : list) {
                subject.onNext(content);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Action1<T> action1) {
        PublishSubject<Object> subject = PublishSubject.create();
        List<PublishSubject<Object>> list = SUBJECTS.get(eventName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            SUBJECTS.put(eventName, list);
        }
        list.add(subject);
        keys.add(eventName);
        subjects.add(subject);
        // An exception thrown by action1 is printed here and ends this subscription, so that
        // listener receives no later posts.
        subscriptions.add(subject.subscribe((Action1<Object>) action1, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public void clear() {
        // clear, unlike unsubscribe, leaves the composite usable, so the manager can register
        // again afterwards; emptied tag lists stay in SUBJECTS.
        subscriptions.clear();
        for (int i = 0; i < keys.size(); i++) {
            List<PublishSubject<Object>> list = SUBJECTS.get(keys.get(i));
            if (list != null) {
                list.remove(subjects.get(i));
            }
        }
        keys.clear();
        subjects.clear();
    }
}
