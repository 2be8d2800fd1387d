/*
 * Lists the package name of every app the device's package manager reports, through one shared
 * instance that holds no state of its own.
 */
package cn.belvivo.security_location.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The package names of the apps installed on the device.
 */
public class InstalledAppCollector {
    private static final InstalledAppCollector instance = new InstalledAppCollector();

    public static InstalledAppCollector getInstance() {
        return instance;
    }

    /**
     * Flags 0 asks for plain package info only; a new list is built on each call, in the order the
     * manager returns.
     */
    public List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
