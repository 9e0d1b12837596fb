/*
 * Hashes a string with MD5 over its UTF-8 bytes and writes the 16-byte digest as 32 lower-case hex
 * characters.
 */
package app.codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature and cache-file names: the lower-case hex MD5 of the UTF-8 bytes.
 */
public class SignUtil {

    public static String sign(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte becomes two digits, high nibble first; & 0xF drops the sign bits of
                // negative bytes, so byte 0xA5 gives "a5".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
