/*
 * Treats a response as an invalid session when its code equals any of three fixed values.
 */
package belvivo.cccx.wrapper.base.errors;

import com.belvivo.rxretrofit.BaseEntity;

/**
 * @Description: 业务异常错误判断
 */
public class BizErrorChecker {

    public static boolean isSessionInvalid(BaseEntity model) {
        return model.code == 201 || model.code == 414 || model.code == 40002;
    }
}
