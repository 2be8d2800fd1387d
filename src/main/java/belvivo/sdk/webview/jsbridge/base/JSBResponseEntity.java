/*
 * Holds a bridge answer whose defaults are code 200 and an empty message; each constructor
 * overrides only the values it is given. toJsonString serialises the answer through its getters.
 */
package belvivo.sdk.webview.jsbridge.base;

import com.alibaba.fastjson.JSON;

/**
 * A handler's answer to the page: {"code":200,"data":...,"message":""} unless told otherwise.
 */
public class JSBResponseEntity<T> {

    private int code = 200;
    private String message = "";
    private T data;

    public JSBResponseEntity() {
    }

    public JSBResponseEntity(T data) {
        this.data = data;
    }

    public JSBResponseEntity(int code) {
        this.code = code;
    }

    public JSBResponseEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public JSBResponseEntity(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public JSBResponseEntity<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * fastjson leaves out a null data by default, so new JSBResponseEntity(404) gives
     * {"code":404,"message":""}.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
