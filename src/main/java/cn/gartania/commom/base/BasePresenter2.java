package cn.gartania.commom.base;

import android.app.Activity;

import rx.functions.Func1;

/**
 * Pushes Event values into lifecycleSubject for the bind transformers. The subject is created in
 * onCreate, and every push except onDestroy's expects it to exist.
 */
public class BasePresenter2<T extends CommonBaseFragment> {
    protected rx.subjects.a_2<Event> lifecycleSubject;
    protected T fragment;

    public BasePresenter2(T fragment) {
        this.fragment = fragment;
    }

    /**
     * The predicate is true for every event except those in isStopEvent: HIDE, DESTROY_VIEW,
     * DESTROY and DETACH.
     */
    public <M> rx.b_2.c_2<M, M> bindLifecycle() {
        return new rx.b_2.c_2<M, M>() {
            @Override
            public rx.b_2<M> call(rx.b_2<M> observable) {
                return observable.R(lifecycleSubject.I(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        return !isStopEvent(event);
                    }
                }));
            }
        };
    }

    /**
     * Unlike bindUntilHide, HIDE is not among the excluded events.
     */
    public <M> rx.b_2.c_2<M, M> bindUntilDestroyView() {
        return new rx.b_2.c_2<M, M>() {
            @Override
            public rx.b_2<M> call(rx.b_2<M> observable) {
                return observable.R(lifecycleSubject.I(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        return event != Event.DESTROY_VIEW && event != Event.DESTROY && event != Event.DETACH;
                    }
                }));
            }
        };
    }

    protected String getString(int resId) {
        Activity activity = fragment.activity;
        // Returns an empty string before the fragment is attached.
        if (activity == null) {
            return "";
        }
        return activity.getString(resId);
    }

    public void onHide() {
        lifecycleSubject.onNext(Event.HIDE);
    }

    public <M> rx.b_2.c_2<M, M> bindUntilHide() {
        return new rx.b_2.c_2<M, M>() {
            @Override
            public rx.b_2<M> call(rx.b_2<M> observable) {
                return observable.R(lifecycleSubject.I(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        return event != Event.DESTROY_VIEW && event != Event.DESTROY && event != Event.DETACH
                                && event != Event.HIDE;
                    }
                }));
            }
        };
    }

    protected boolean isStopEvent(Event event) {
        return event == Event.HIDE || event == Event.DESTROY_VIEW || event == Event.DESTROY || event == Event.DETACH;
    }

    public void onCreateView() {
        lifecycleSubject.onNext(Event.CREATE_VIEW);
    }

    public void onCreate() {
        (lifecycleSubject = rx.subjects.a_2.a0()).onNext(Event.CREATE);
    }

    public void onDestroy() {
        if (lifecycleSubject != null) {
            lifecycleSubject.onNext(Event.DESTROY);
        }
    }

    public void onDestroyView() {
        lifecycleSubject.onNext(Event.DESTROY_VIEW);
        // clear runs after DESTROY_VIEW has been pushed.
        clear();
    }

    public void onPause() {
        lifecycleSubject.onNext(Event.PAUSE);
    }

    public void onResume() {
        lifecycleSubject.onNext(Event.RESUME);
    }

    public void onShow() {
        // SHOW is always followed by RESUME.
        lifecycleSubject.onNext(Event.SHOW);
        onResume();
    }

    public void clear() {}
}
