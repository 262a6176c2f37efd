/*
 * Declares one method through which an object writes itself to a JsonWriter.
 */
package netlog;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonLoggable {
    void writeJson(JsonWriter writer) throws IOException;
}
