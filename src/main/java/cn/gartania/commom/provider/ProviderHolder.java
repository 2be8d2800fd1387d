package cn.gartania.commom.provider;

/**
 * Static holder. instance is a default holder until setInstance replaces it, and release does nothing.
 */
public class ProviderHolder {

    public static boolean ready = false;

    public static ProviderHolder instance = new ProviderHolder();

    public static ProviderHolder getInstance() {
        return instance;
    }

    public static void setInstance(ProviderHolder mInstance) {
        instance = mInstance;
    }

    public void release() {
    }

}
