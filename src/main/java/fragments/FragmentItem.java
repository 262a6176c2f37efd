/*
 * Describes one fragment by its key, with mutable retained and added flags and its own child
 * controller; toString shows only the key.
 */
package fragments;

public final class FragmentItem {
    public final String key;
    public boolean retainInstance;
    public boolean added;
    public final FragmentController childManager = new FragmentController();

    public FragmentItem(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "Fragment{" + key + "}";
    }
}
