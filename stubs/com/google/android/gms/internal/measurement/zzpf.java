// Stand-in for the measurement library's server-side rollout flag for bundle array values: on.
package com.google.android.gms.internal.measurement;

public final class zzpf {
    public static boolean zza() {
        return true;
    }
}
