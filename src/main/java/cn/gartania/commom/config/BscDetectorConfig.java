/*
 * Supplies the exception detector with one configured action and is registered through AutoService
 * as an ExceptionConfigSource implementation, so a service lookup can find it without an explicit
 * reference.
 */
package cn.gartania.commom.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.annotations.ExceptionActionConfig;
import belvivo.sdk.detector.ExceptionConfigSource;

import com.google.auto.service.AutoService;

import java.util.Arrays;
import java.util.List;

@ExceptionActionConfig
@AutoService(ExceptionConfigSource.class)
public class BscDetectorConfig implements ExceptionConfigSource {

    /**
     * 30 * 1000L is 30,000 ms, passed as the last ExceptionAction argument.
     */
    private static final long ERROR_DURING_30S = 30 * 1000L;

    public static final String EVENT_TCP_CODE_25017 = "F200236";

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        return Arrays.asList(
                new ExceptionAction(EVENT_TCP_CODE_25017, "tcp绑定异常 code=25017", ActionType.EVENT, 3,
                        ERROR_DURING_30S)
        );
    }
}
