/*
 * The code and message are fixed by a constructor, while the data map can be attached afterwards
 * through setData.
 */
package belvivo.sdk.router.ux.service;

import java.util.Map;

/** What a UXService answers; code 0 and no data unless the service says otherwise. */
public class UXServiceResult {
    private final int code;
    private final String message;
    /**
     * This field is not final, unlike code and message; it stays null until setData is called, so
     * callers of getData must handle null.
     */
    private Map<String, Object> data;

    public UXServiceResult() {
        this(0, null);
    }

    public UXServiceResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
