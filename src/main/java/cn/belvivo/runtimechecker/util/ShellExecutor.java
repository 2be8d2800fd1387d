/*
 * Offers two ways to read device state: running one command in a spawned sh process and collecting
 * its standard output, and calling the hidden android.os.SystemProperties.get through reflection.
 * Both turn failure into null instead of throwing, so callers must handle null; the shown callers
 * map it to an empty string, a default or a zero count. One shared instance is created lazily by
 * the holder class on the first getInstance call.
 */
package cn.belvivo.runtimechecker.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellExecutor {
    private ShellExecutor() {}

    public static final ShellExecutor getInstance() {
        return InstanceHolder.instance;
    }

    private static String readStream(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }

        int value;
        byte[] b = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            // Reads in 512-byte chunks until read returns -1 at end of stream, decoding each chunk
            // on its own with the platform charset. An exception stops reading and returns
            // whatever was collected so far.
            do {
                value = bufferedInputStream.read(b);
                if (value > 0) {
                    sb.append(new String(b, 0, value));
                }
            } while (value != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Starts a shell, sends the command plus a newline on its stdin, reads its stdout to the end,
     * then waits for it to exit. Any exception, including an interrupted wait, makes this return null.
     */
    public String exec2(String commond) {
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec("sh");
            bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(process.getInputStream());

            bufferedOutputStream.write(commond.getBytes());
            bufferedOutputStream.write('\n');
            bufferedOutputStream.flush();
            // Closing stdin ends the shell's input, so sh exits after the one command and its
            // stdout reaches end of stream; without this, readStream would block waiting for more
            // output.
            bufferedOutputStream.close();

            String result = readStream(bufferedInputStream);

            process.waitFor();

            return result;
        } catch (Exception e) {
            // DO NOTHING
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs on every path, so the child process is torn down even after a successful read.
            if (process != null) {
                process.destroy();
            }
        }

        return null;
    }

    public String getSystemProperty(String key) {
        String ret;
        // Any Throwable, such as the class or method being unavailable, makes the result null.
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = SystemProperties.getMethod("get", String.class);
            Object obj = getMethod.invoke(null, key);
            ret = obj != null ? (String) obj : null;
        } catch (Throwable e) {
            ret = null;
        }

        return ret;
    }

    private static class InstanceHolder {
        private final static ShellExecutor instance = new ShellExecutor();
    }
}
