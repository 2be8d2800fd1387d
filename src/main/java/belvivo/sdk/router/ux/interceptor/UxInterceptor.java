package belvivo.sdk.router.ux.interceptor;

import android.net.Uri;

/** Registered with Router.addInterceptor; returning true consumes the request. */
public interface UxInterceptor {
    boolean intercept(Uri source, Uri request);
}
