/*
 * Serializable holder of the client's identity, passed to NettyService as the "sTcpBindContent"
 * extra. NettyService reads only its token and passes it on to NettyClient.connect. When the extra
 * is missing, a null token is passed, which TokenUtils hashes as "". Every field is a String, so
 * the object serializes as it stands. A field of a non-serializable type would make writing the
 * extra fail.
 */
package belvivo.sdk.netty.bean;

import java.io.Serializable;

/**
 * The client's identity handed to NettyService with the bind; its token tags every frame.
 */
public class BindDTO implements Serializable {
    private String usrId;
    private String uid;
    /**
     * The token that is handed to NettyClient and hashed by TokenUtils into the tag of each
     * outgoing frame.
     */
    private String token;
    private String city;
    private String deviceId;
    private String appVersion;
    private String clientType;
    private String envTag;

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getEnvTag() {
        return envTag;
    }

    public void setEnvTag(String envTag) {
        this.envTag = envTag;
    }
}
