/*
 * Stores the enabled flag names in a set fixed at construction. Lookups therefore ignore the app
 * id, and repeated names collapse into one entry.
 */
package measurement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The flags that are on. */
public final class FeatureFlags {
    public static final String BUNDLE_ARRAY_VALUES = "measurement.bundle_array_values";

    private final Set<String> enabled;

    public FeatureFlags(String... enabled) {
        this.enabled = new HashSet<>(Arrays.asList(enabled));
    }

    /** The flags are the same for every app id. */
    public boolean isEnabled(String appId, String flag) {
        return enabled.contains(flag);
    }
}
