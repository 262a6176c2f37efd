/*
 * Turns a byte array into one Base64 string with no line breaks, using Android's NO_WRAP flag.
 */
package codec;

import android.util.Base64;

public final class BodyEncoder {
    public static String encode(byte[] body) {
        return Base64.encodeToString(body, Base64.NO_WRAP);
    }
}
