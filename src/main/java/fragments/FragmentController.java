/*
 * Owns a MultiRoleHolder built with 3, and checks whether Android's log is enabled at a given
 * level for the FragmentManager tag.
 */
package fragments;

import android.util.Log;

import app.flutter.support.MultiRoleHolder;

public final class FragmentController {
    public final MultiRoleHolder store = new MultiRoleHolder(3);

    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
