package cn.gartania.user;

public class UserConfigKeys {
    /**
     * Key for the value read by getPushId and written by savePushId. Changing it leaves earlier
     * values under the old key.
     */
    public static String pushIdKey = "PUSH_ID";
}
