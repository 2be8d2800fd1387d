/*
 * Process-wide static fields, including the version code sent when the long connection binds.
 */
package cn.gartania.commom.base;

public class AppGlobals {
    public static boolean enabled = true;

    /**
     * 绑定长连接时上报的版本号
     */
    public static String versionCode;

    public static int status;

}
