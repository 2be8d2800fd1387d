/*
 * Reports whether Xposed is present by trying to find its bridge class through the system class
 * loader, using one shared instance that holds no state.
 */
package cn.belvivo.security_location.xposed;

/**
 * Whether the Xposed hooking framework is loaded in the app's process.
 */
public class XposedChecker {
    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";
    private static final XposedChecker instance = new XposedChecker();

    public static XposedChecker getInstance() {
        return instance;
    }

    public boolean isXposed() {
        try {
            // Passing false as initialize only looks the class up; none of its static code runs.
            Class.forName(XPOSED_BRIDGE, false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            // Even when the class is not found, a frame from an Xposed package in the exception's
            // stack trace still counts as present.
            for (StackTraceElement element : e.getStackTrace()) {
                if (element.getClassName().startsWith("de.robv.android.xposed")) {
                    return true;
                }
            }
            return false;
        }
    }
}
