package belvivo.sdk.router.ux.processor;

import android.net.Uri;

/** Registered with Router.addProcessor; rewrites each uri before it is routed, higher priority first. */
public interface UxUriProcessor {
    Uri process(Uri uri);

    int getPriority();
}
