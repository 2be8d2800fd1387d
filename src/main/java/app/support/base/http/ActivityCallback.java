package app.support.base.http;

import android.app.Activity;

import com.belvivo.rxretrofit.BaseEntity;

/**
 * A BaseCallback of a page: an answer that comes after the page has begun to close is dropped.
 */
public abstract class ActivityCallback<T> extends BaseCallback<T> {
    private final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        if (!activity.isFinishing()) {
            super.onNext(entity);
        }
    }
}
