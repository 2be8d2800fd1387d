/*
 * Declares two member-less marker annotations whose retention differs.
 */
package belvivo.cccx.wrapper.base.http.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the login service's action-type annotations.
 */
public class LoginServiceUtils {

    /**
     * Discarded at compile time, so reflection never sees it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionTypeLoginOut {
    }

    /**
     * Default CLASS retention: kept in class files, invisible at runtime.
     */
    public @interface ActionTypeOpenLogin {
    }
}
