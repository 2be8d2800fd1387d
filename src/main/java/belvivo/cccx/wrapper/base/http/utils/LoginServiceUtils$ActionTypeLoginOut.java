package belvivo.cccx.wrapper.base.http.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention: the compiler discards this annotation, so it never reaches the class file or
 * reflection.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LoginServiceUtils$ActionTypeLoginOut {
}
