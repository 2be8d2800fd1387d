/*
 * Reads the device MAC address in two separate ways: through platform APIs chosen by SDK level, or
 * by running a shell command that prints the wlan0 address file. Neither method throws; a failure
 * shows up as a fixed default string, an empty string or null.
 */
package belvivo.sdk.basis.tool.utils;

import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;

class MacAddressUtil {
    public static String getMacAddressGeneral() {
        StringBuffer stringBuffer;
        // Stays empty if the outer catch swallows an error, such as a failing WifiManager lookup.
        String macAddress = "";
        try {
            // Below API 23 the address comes from the Wi-Fi connection info; from 23 on it is read
            // from a network interface.
            if (Build.VERSION.SDK_INT < 23) {
                macAddress = ((WifiManager) CommonUtil.getContext().getApplicationContext().getSystemService("wifi")).getConnectionInfo().getMacAddress();
            } else {
                StringBuffer hexBuffer = new StringBuffer();
                try {
                    // eth1 is tried first and wlan0 only when eth1 is absent; if neither exists,
                    // or the interface reports no hardware address, the fixed default string is
                    // returned.
                    NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                    if (networkInterface == null) {
                        networkInterface = NetworkInterface.getByName("wlan0");
                    }
                    if (networkInterface == null) {
                        macAddress = "02:00:00:00:00:02";
                    } else {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress == null) {
                            macAddress = "02:00:00:00:00:02";
                        } else {
                            // Each byte becomes two uppercase hex digits and a colon, so bytes
                            // 0x0A and 0x1B give "0A:1B:", and the trailing colon is then removed.
                            for (byte octet : hardwareAddress) {
                                hexBuffer.append(String.format("%02X:", Byte.valueOf(octet)));
                            }
                            if (hexBuffer.length() > 0) {
                                stringBuffer = hexBuffer.deleteCharAt(hexBuffer.length() - 1);
                            } else {
                                stringBuffer = hexBuffer;
                            }
                            macAddress = stringBuffer.toString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    macAddress = "02:00:00:00:00:02";
                }
            }
        } catch (Exception e2) {
        }
        return macAddress;
    }

    public static String getMacAddressShell() {
        String str = null;
        Process process = null;
        LineNumberReader lineNumberReader = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            lineNumberReader = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is used: null if the command prints nothing, otherwise that line
            // trimmed.
            do {
                str = lineNumberReader.readLine();
                if (str == null) {
                    return str;
                }
            } while (str == null);
            return str.trim();
        } catch (IOException e) {
            e.printStackTrace();
            // str is still null here, so an IOException yields null.
            return str;
        } finally {
            // The reader is closed and the process destroyed on every path, early returns
            // included.
            if (lineNumberReader != null) {
                try {
                    lineNumberReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
