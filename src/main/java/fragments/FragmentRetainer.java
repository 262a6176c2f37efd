/*
 * Keeps retained fragments by key; removing a fragment drops whatever entry holds its key.
 */
package fragments;

import java.util.HashMap;

public final class FragmentRetainer {
    public final HashMap<String, FragmentItem> retained = new HashMap<>();

    public void removeRetained(FragmentItem fragment) {
        retained.remove(fragment.key);
    }
}
