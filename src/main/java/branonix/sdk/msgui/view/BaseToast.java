package branonix.sdk.msgui.view;

import android.view.View;

/**
 * A window that shows one notice view until dismissed.
 */
public abstract class BaseToast {

    public abstract void setView(View view);

    public abstract void show();

    public abstract void dismiss();
}
