/*
 * Writes a map of headers into a JSON writer as one named array of strings.
 */
package netlog;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class JsonLogUtil {
    /** Writes "headers" as an array of "name: value" lines. */
    public static void writeHeaders(JsonWriter writer, Map headers) throws IOException {
        writer.name("headers").beginArray();
        for (Map.Entry header : ((Map<?, ?>) headers).entrySet()) {
            // Each entry becomes one string, so Accept=json is written as "Accept: json", and a
            // null key or value prints as null.
            writer.value(header.getKey() + ": " + header.getValue());
        }
        writer.endArray();
    }
}
