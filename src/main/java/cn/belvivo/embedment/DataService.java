/*
 * Deprecated holder of shared constants: a bundle key name and distinct int codes 1 through 8. The
 * class itself does no work. onBind always returns null, and noData only forwards to setNoData,
 * which is empty unless a subclass overrides it.
 */
package cn.belvivo.embedment;

import android.content.Intent;
import android.os.IBinder;

@Deprecated
public class DataService {

    public static final String mBundle = "Bundle";

    public static final int DATA = 1; // 数据
    public static final int SEND_TIME = 2; // 时间
    public static final int SEND_COUNT = 3;// 条目
    public static final int MESSAGE = 4;
    public static final int NO_DATA = 5;//没有数据
    public static final int APP_START = 6;
    public static final int RELEASE_HOST = 7;// 释放host

    public static final int ONCE_COUNT = 8;

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Calls the overridable setNoData, so a subclass changes what happens here by overriding that
     * method.
     */
    public void noData(){
        setNoData();
    }

    public void setNoData(){}

}
