package belvivo.cccx.wrapper.base.url;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * @Description: 基础地址配置
 * The one reader of the backend's addresses: the system properties lanvedor.server,
 * lanvedor.tcp and lanvedor.ws, else the keys server, tcp and ws of assets/server.properties.
 * Read at each call, so a server started later on another port is seen.
 */
public class UrlConfig {
    private static Properties fileValues;

    /**
     * The HTTP base address. It ends with '/'.
     */
    public static String getUrl() {
        return getServer();
    }

    public static String getServer() {
        return read("server");
    }

    /**
     * host:port of the long connection.
     */
    public static String getTcp() {
        return read("tcp");
    }

    /**
     * The chat WebSocket address.
     */
    public static String getWs() {
        return read("ws");
    }

    /**
     * The key of XorCodec, shared with the stand-in server.
     */
    public static String getLogKey() {
        return read("logKey");
    }

    private static String read(String key) {
        String value = System.getProperty("lanvedor." + key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        Properties values = fileValues();
        return values == null ? null : values.getProperty(key);
    }

    private static synchronized Properties fileValues() {
        Context context = fileValues == null ? CommonUtil.peekContext() : null;
        if (context != null) {
            try (InputStream in = context.getAssets().open("server.properties")) {
                Properties values = new Properties();
                values.load(in);
                fileValues = values;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileValues;
    }
}
