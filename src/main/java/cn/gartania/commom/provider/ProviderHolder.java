package cn.gartania.commom.provider;

/**
 * Static holder. instance is null until setInstance runs, and release does nothing.
 */
public class ProviderHolder {

    public static boolean ready = false;

    public static ProviderHolder instance;

    public static ProviderHolder getInstance() {
        return instance;
    }

    public static void setInstance(ProviderHolder mInstance) {
        instance = mInstance;
    }

    public void release() {
    }

}
