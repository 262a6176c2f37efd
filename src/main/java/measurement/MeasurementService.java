/*
 * Bundles the context, the flag configuration and one error log for measurement code. Preferences
 * come from the private SharedPreferences file measurement.prefs, which is fetched through the
 * context on each call rather than cached here.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

public final class MeasurementService {
    private final Context context;
    private final FeatureFlags config;
    private final Logs logs = new Logs();

    public MeasurementService(Context context, FeatureFlags config) {
        this.context = context;
        this.config = config;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
    }

    public FeatureFlags getConfig() {
        return config;
    }

    public Logs getLogs() {
        return logs;
    }
}
