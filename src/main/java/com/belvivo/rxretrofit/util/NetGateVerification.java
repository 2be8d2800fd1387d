package com.belvivo.rxretrofit.util;

/**
 * The values a request is signed with.
 */
public class NetGateVerification {

    public static class Option {
        public long timeOffset;
        public String token;
        public String appVersion;
        public String clientType;
        public String appCode;
        public String signKey;
    }
}
