package belvivo.cccx.wrapper.base.url;

/**
 * @Description: 基础地址配置
 */

public class UrlConfig {
    /**
     * Fixed base address. It ends with '/'.
     */
    private static String url = "https://frontend.app.example/";

    public static String getUrl() {
        return url;
    }
}
