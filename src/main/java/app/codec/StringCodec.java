package app.codec;

/**
 * The request body's reversible encoding: each char XORed with key.charAt(i % key.length()).
 * Applying it again with the same key gives the text back; an empty key leaves the text unchanged.
 */
public class StringCodec {

    public static String encode(String plain, String key) {
        if (key == null || key.isEmpty()) {
            return plain;
        }
        char[] out = plain.toCharArray();
        for (int i = 0; i < out.length; i++) {
            out[i] = (char) (out[i] ^ key.charAt(i % key.length()));
        }
        return new String(out);
    }
}
