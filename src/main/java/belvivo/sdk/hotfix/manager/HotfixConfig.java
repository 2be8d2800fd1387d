/*
 * Holds the settings that HotfixManager.fetch reads to build the patch query; a blank server URL
 * makes fetch fall back to UrlConfig.
 */
package belvivo.sdk.hotfix.manager;

import java.util.HashMap;
import java.util.Map;

/** What the patch query sends: the app's version code, environment, server and extra params. */
public class HotfixConfig {
    private String versionCode;
    private String serverUrl;
    private String env;
    /**
     * Never null: it starts empty and the setter swaps null for a fresh map, so fetch can putAll
     * without a check. The getter hands out the live map, so callers can add entries to it
     * directly.
     */
    private Map<String, String> extraParams = new HashMap<>();

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams == null ? new HashMap<String, String>() : extraParams;
    }
}
