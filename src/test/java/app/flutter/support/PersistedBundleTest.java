/*
 * Tests MultiRoleHolder as a bundle stored in SharedPreferences under a key. It covers writing and
 * reading back, how the array flag changes which values are stored and read, and which bad stored
 * data is logged and dropped. Two services share the application's preferences, one with
 * FeatureFlags.BUNDLE_ARRAY_VALUES and one without.
 */
package app.flutter.support;

import static org.junit.Assert.*;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import measurement.FeatureFlags;
import measurement.MeasurementService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PersistedBundleTest {
    private final MeasurementService arrays = new MeasurementService(RuntimeEnvironment.getApplication(), new FeatureFlags(FeatureFlags.BUNDLE_ARRAY_VALUES));
    private final MeasurementService plain = new MeasurementService(RuntimeEnvironment.getApplication(), new FeatureFlags());

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        // Collects every message logged so far under this tag, so counts include earlier steps of
        // the same test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Measurement")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private Bundle stored(String json) {
        // commit writes at once, so the new holder reads exactly this JSON.
        arrays.getPreferences().edit().putString("bundle", json).commit();
        return new MultiRoleHolder(arrays, "bundle").readPersistedBundle();
    }

    @Test
    public void writtenBundleReadsBackInANewHolder() {
        Bundle bundle = new Bundle();
        bundle.putString("s", "text");
        bundle.putLong("l", 5L);
        bundle.putDouble("d", 1.5);
        bundle.putIntArray("ia", new int[] {1, 2});
        bundle.putLongArray("la", new long[] {3L});
        new MultiRoleHolder(arrays, "bundle").writePersistedBundle(bundle);
        // A new holder shows the values come from storage, not from a kept bundle.
        Bundle read = new MultiRoleHolder(arrays, "bundle").readPersistedBundle();
        assertEquals("text", read.getString("s"));
        assertEquals(5L, read.getLong("l"));
        assertEquals(1.5, read.getDouble("d"), 0);
        assertArrayEquals(new int[] {1, 2}, read.getIntArray("ia"));
        assertArrayEquals(new long[] {3L}, read.getLongArray("la"));
        new MultiRoleHolder(arrays, "bundle").writePersistedBundle(null);
        // Writing null removes the key altogether.
        assertFalse(arrays.getPreferences().contains("bundle"));
    }

    @Test
    public void arraysNeedTheFlagToBeWrittenAndRead() {
        Bundle bundle = new Bundle();
        bundle.putIntArray("ia", new int[] {1});
        new MultiRoleHolder(plain, "bundle").writePersistedBundle(bundle);
        // Without the flag, the int array is left out, so an empty JSON array is stored and one
        // message is logged. "[I" is the JVM class name of int[].
        assertEquals("[]", plain.getPreferences().getString("bundle", null));
        assertEquals(List.of("Cannot serialize bundle value to SharedPreferences. Type: class [I"), logged());
        new MultiRoleHolder(arrays, "bundle").writePersistedBundle(bundle);
        // Written with the flag but read without it, the array entry is skipped: the bundle is
        // empty and no message is added.
        assertEquals(0, new MultiRoleHolder(plain, "bundle").readPersistedBundle().size());
        assertEquals(1, logged().size());
    }

    @Test
    public void badEntriesAreLoggedAndDropped() {
        // Each entry holds a name n, a type t and a value v. Entry a's value cannot be read as its
        // type, b's type is unknown, and only c survives.
        Bundle read = stored("[{\"n\":\"a\",\"t\":\"d\",\"v\":\"x\"},{\"n\":\"b\",\"t\":\"zz\",\"v\":\"1\"},{\"n\":\"c\",\"t\":\"s\",\"v\":\"ok\"}]");
        assertEquals(1, read.size());
        assertEquals("ok", read.getString("c"));
        assertEquals(List.of("Error reading value from SharedPreferences. Value dropped",
                "Unrecognized persisted bundle type. Type: zz"), logged());
    }

    @Test
    public void malformedArrayFallsBackToTheEmptyDefault() {
        // Text that is not a JSON array yields an empty bundle and one log line.
        assertEquals(0, stored("{not an array").size());
        assertEquals(List.of("Error loading bundle from SharedPreferences. Values will be lost"), logged());
    }

    @Test
    public void emptyKeyIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new MultiRoleHolder(plain, ""));
    }
}
