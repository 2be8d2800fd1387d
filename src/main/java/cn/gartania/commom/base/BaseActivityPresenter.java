/*
 * Presenter base holding its activity and a BehaviorSubject of lifecycle events: CREATE is pushed
 * on construction, and RESUME, PAUSE and DESTROY come from the matching callbacks once
 * BaseActivity registers it as an observer.
 */
package cn.gartania.commom.base;

import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class BaseActivityPresenter<T extends BaseActivity> implements IPresenter {
    protected BehaviorSubject<Event> lifecycleSubject;

    public BaseActivityPresenter(T activity) {
        this.activity = activity;
        lifecycleSubject = BehaviorSubject.create();
        lifecycleSubject.onNext(Event.CREATE);
    }

    protected T activity;

    /**
     * skipWhile drops events until DESTROY, so takeUntil ends the source right then; since a
     * BehaviorSubject replays its latest event, a stream bound after destruction ends at once.
     * Example: bound after RESUME, a later PAUSE is skipped and DESTROY stops it.
     */
    public <M> Observable.Transformer<M, M> bindUntilDestroy() {
        return new Observable.Transformer<M, M>() {
            @Override
            public Observable<M> call(Observable<M> observable) {
                return observable.takeUntil(
                        lifecycleSubject.skipWhile(
                                new Func1<Event, Boolean>() {
                                    @Override
                                    public Boolean call(Event event) {
                                        return event != Event.DESTROY;
                                    }
                                }
                        )
                );
            }
        };
    }

    protected String getString4(@StringRes int res) {
        return activity.getString(res);
    }

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        lifecycleSubject.onNext(Event.DESTROY);
    }

    @Override
    public void onLifecycleChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event) {

    }

    @Override
    public void onPause(@NotNull LifecycleOwner owner) {
        lifecycleSubject.onNext(Event.PAUSE);
    }

    @Override
    public void onResume(@NotNull LifecycleOwner owner) {
        lifecycleSubject.onNext(Event.RESUME);
    }
}
