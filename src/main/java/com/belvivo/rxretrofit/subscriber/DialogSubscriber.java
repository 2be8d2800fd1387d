/*
 * Only changes CCSubscriber's default: the single-argument constructors pass true, so loading
 * shows when the request starts. With an Activity a ProgressDialog is made; a null activity or
 * dialog shows nothing.
 */
package com.belvivo.rxretrofit.subscriber;

import android.app.Activity;
import android.app.Dialog;

/**
 * A CCSubscriber that shows a loading dialog by default.
 */
public abstract class DialogSubscriber<T> extends CCSubscriber<T> {

    public DialogSubscriber(Activity activity) {
        super(activity, true);
    }

    public DialogSubscriber(Dialog dialog) {
        super(dialog, true);
    }

    public DialogSubscriber(Activity activity, boolean showDialog) {
        super(activity, showDialog);
    }

    public DialogSubscriber(Dialog dialog, boolean showDialog) {
        super(dialog, showDialog);
    }
}
