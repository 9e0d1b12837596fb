package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 without line breaks; decoded text is read as UTF-8.
 */
public class Base64Util {

    public static String encodeString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return encodeString(data);
    }

    public static String decodeString(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
