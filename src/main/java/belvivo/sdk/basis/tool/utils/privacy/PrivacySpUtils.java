/*
 * putString stores a value as the prefix followed by the Base64 of its AES ciphertext, and
 * getString reverses this. migrationSpData rewrites the listed plain values into that form.
 * Readers use the prefix to tell encrypted values from plain ones, so migrating a value twice
 * changes nothing. The key is rebuilt on each call from CommonUtil's context, so CommonUtil must
 * have a context first.
 */
package belvivo.sdk.basis.tool.utils.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * Keeps private values in SharedPreferences AES-encrypted (key made from the package name), marked
 * by a prefix. A value written before the migration reads back as it is.
 */
public class PrivacySpUtils {

    private static final String PREFIX = "ux1:";

    public static String getString(SharedPreferences sp, String key, String defValue) {
        String value = sp.getString(key, null);
        if (value == null) {
            return defValue;
        }
        if (!value.startsWith(PREFIX)) {
            return value;
        }
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value.substring(PREFIX.length()), Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void putString(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, encrypt(value)).apply();
    }

    /** Encrypts in place the plain values of the listed keys. */
    public static void migrationSpData(Context context, List<PrivacySpFile> files) {
        for (PrivacySpFile file : files) {
            SharedPreferences sp = context.getSharedPreferences(file.getName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            for (String key : file.getKeys()) {
                Object value = sp.getAll().get(key);
                if (value instanceof String && !((String) value).startsWith(PREFIX)) {
                    editor.putString(key, encrypt((String) value));
                }
            }
            // commit writes each file synchronously, so the migrated values are stored when this
            // method returns.
            editor.commit();
        }
    }

    private static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return PREFIX + Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // If encryption fails, the plain value is stored instead. Because it lacks the prefix,
            // getString reads it back as it is.
            return value;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest(CommonUtil.getContext().getPackageName().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Takes the first 16 bytes of the 32-byte SHA-256 digest, which gives an AES-128 key.
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher;
    }
}
