/*
 * Holds a reference to one fragment item in a public final field.
 */
package fragments;

public final class FragmentStateHolder {
    public final FragmentItem fragment;

    public FragmentStateHolder(FragmentItem fragment) {
        this.fragment = fragment;
    }
}
