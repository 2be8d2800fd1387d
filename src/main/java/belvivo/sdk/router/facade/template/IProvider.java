package belvivo.sdk.router.facade.template;

import android.content.Context;

/** A routed service; the router makes one instance per class and initialises it once. */
public interface IProvider {
    void init(Context context);
}
