/*
 * Turns the fragment's lifecycle calls into Event values on one BehaviorSubject and hands out
 * RxJava transformers that end a stream when a chosen event arrives. onCreate must run first,
 * because the other push methods and every transformer read eventSubject directly. Each bind
 * method pairs takeUntil with skipWhile: events are dropped until one in the method's stop set
 * appears, and that first match completes the source. The stop sets grow from DESTROY and DETACH,
 * to those plus DESTROY_VIEW, to those plus HIDE.
 */
package cn.gartania.commom.base;

import android.app.Activity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Pushes Event values into eventSubject for the bind transformers. The subject is created in
 * onCreate, and every push except onDestroy's expects it to exist.
 */
public class BasePresenter2<T extends CommonBaseFragment> {
    /**
     * A BehaviorSubject replays its latest value to each new subscriber. If a stop event was
     * already pushed, a stream bound after it ends as soon as it is subscribed.
     */
    protected BehaviorSubject<Event> eventSubject;
    protected T fragment;

    public BasePresenter2(T fragment) {
        this.fragment = fragment;
    }

    /**
     * The stop set is whatever isStopEvent accepts. By default this is HIDE, DESTROY_VIEW, DESTROY
     * and DETACH, so a subclass that overrides isStopEvent changes what ends these streams.
     */
    public <M> Observable.Transformer<M, M> bindToLifecycle() {
        return new Observable.Transformer<M, M>() {
            @Override
            public Observable<M> call(Observable<M> observable) {
                // eventSubject is read when the transformer is applied through compose. Applying
                // it before onCreate throws a NullPointerException.
                return observable.takeUntil(eventSubject.skipWhile(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        return !isStopEvent(event);
                    }
                }));
            }
        };
    }

    /**
     * This uses the same set as bindToLifecycle without HIDE, so a stream bound here keeps running
     * while the fragment is hidden and stops when its view goes.
     */
    public <M> Observable.Transformer<M, M> bindUntilDestroyView() {
        return new Observable.Transformer<M, M>() {
            @Override
            public Observable<M> call(Observable<M> observable) {
                return observable.takeUntil(eventSubject.skipWhile(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        return event != Event.DESTROY_VIEW && event != Event.DESTROY && event != Event.DETACH;
                    }
                }));
            }
        };
    }

    /**
     * Returns an empty string instead of throwing when the fragment has no activity.
     */
    protected String getString2(int resId) {
        Activity activity = fragment.activity;
        if (activity == null) {
            return "";
        }
        return activity.getString(resId);
    }

    public void onHide() {
        eventSubject.onNext(Event.HIDE);
    }

    public <M> Observable.Transformer<M, M> bindUntilHide() {
        return new Observable.Transformer<M, M>() {
            @Override
            public Observable<M> call(Observable<M> observable) {
                return observable.takeUntil(eventSubject.skipWhile(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        return event != Event.DESTROY_VIEW && event != Event.DESTROY && event != Event.DETACH
                                && event != Event.HIDE;
                    }
                }));
            }
        };
    }

    /**
     * This has exactly the same stop set as bindUntilHide. It adds no separate destroy-only
     * behaviour.
     */
    public <M> Observable.Transformer<M, M> bindUntilHideOrDestroy() {
        return bindUntilHide();
    }

    /**
     * Only DESTROY and DETACH end the stream; hiding and losing the view do not.
     */
    public <M> Observable.Transformer<M, M> bindUntilDestroy() {
        return new Observable.Transformer<M, M>() {
            @Override
            public Observable<M> call(Observable<M> observable) {
                return observable.takeUntil(eventSubject.skipWhile(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        return event != Event.DESTROY && event != Event.DETACH;
                    }
                }));
            }
        };
    }

    /**
     * The default stop set for bindToLifecycle only. The other bind methods test their events
     * inline and ignore overrides of this method.
     */
    protected boolean isStopEvent(Event event) {
        return event == Event.HIDE || event == Event.DESTROY_VIEW || event == Event.DESTROY || event == Event.DETACH;
    }

    public void onCreateView() {
        eventSubject.onNext(Event.CREATE_VIEW);
    }

    /**
     * A new subject is made on every call. Streams bound to an earlier subject get no later events
     * and never see its stop events.
     */
    public void onCreate() {
        (eventSubject = BehaviorSubject.create()).onNext(Event.CREATE);
    }

    public void notifyDestroy() {
        if (eventSubject != null) {
            eventSubject.onNext(Event.DESTROY);
        }
    }

    public void onDestroyView() {
        eventSubject.onNext(Event.DESTROY_VIEW);
        // onCleanup runs after DESTROY_VIEW has been pushed.
        onCleanup();
    }

    public void onPause() {
        eventSubject.onNext(Event.PAUSE);
    }

    public void onResume() {
        eventSubject.onNext(Event.RESUME);
    }

    /**
     * A show produces two events, SHOW and then RESUME. Neither of them is a stop event for any
     * bind method.
     */
    public void notifyShow() {
        eventSubject.onNext(Event.SHOW);
        onResume();
    }

    /**
     * Empty hook. It runs after DESTROY_VIEW, and the fragment also calls it when it is hidden and
     * after popBackStackTo.
     */
    public void onCleanup() {}
}
