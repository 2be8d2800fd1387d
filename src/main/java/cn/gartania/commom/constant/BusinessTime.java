package cn.gartania.commom.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于做时间段埋点
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BusinessTime {

    /**
     * 上一个页面的标识，用于多级页面
     */
    String value() default "";
}
