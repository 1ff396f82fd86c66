/*
 * Keeps one shared map from each tag to a list of PublishSubjects. register appends a fresh
 * subject and returns it, unregister takes it back out and drops a tag whose list empties, and
 * post hands the content to every subject listed under the tag. Map changes run under the instance
 * lock, but delivery runs outside it, so a slow subscriber does not block register or unregister.
 */
package com.fenrelor.myworld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus keyed by tag. Each register gives its own stream; a post reaches every stream
 * registered under the tag, synchronously on the poster's thread.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();
    private final Map<Object, List<Subject>> subjects = new HashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        Subject<T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Removal goes by equals, so only the Observable that register returned for this tag
            // is taken out.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    public void post(Object tag, Object content) {
        List<Subject> list;
        synchronized (this) {
            List<Subject> registered = subjects.get(tag);
            if (registered == null) {
                return;
            }
            // The copy lets subscribers register or unregister while delivery runs.
            list = new ArrayList<>(registered);
        }
        for (Subject subject : list) {
            subject.onNext(content);
        }
    }
}
