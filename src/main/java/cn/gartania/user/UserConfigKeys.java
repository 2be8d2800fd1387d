package cn.gartania.user;

public class UserConfigKeys {
    /**
     * Key for the value read by getToken and written by saveToken. Changing it leaves earlier
     * values under the old key.
     */
    public static String pushIdKey = "PUSH_ID";
}
