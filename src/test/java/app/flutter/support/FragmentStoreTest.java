/*
 * Tests MultiRoleHolder as a fragment store. It covers the list of added fragments, the active
 * slots keyed by id, dropping a fragment from a retainer, recursive lookup through child stores,
 * and saved-state bundles. Each test starts from a fresh store built with 3.
 */
package app.flutter.support;

import static org.junit.Assert.*;

import android.os.Bundle;
import fragments.FragmentItem;
import fragments.FragmentRetainer;
import fragments.FragmentStateHolder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentStoreTest {
    private final MultiRoleHolder store = new MultiRoleHolder(3);
    private final FragmentItem a = new FragmentItem("a");
    private final FragmentStateHolder aState = new FragmentStateHolder(a);

    @Test
    public void addFragmentRefusesADuplicateAndGetAddedFragmentsIsASnapshot() {
        // assertSame expects the shared empty list, not a new one, while nothing has been added.
        assertSame(Collections.emptyList(), store.getAddedFragments());
        store.addFragment(a);
        List added = store.getAddedFragments();
        assertThrows(IllegalStateException.class, () -> store.addFragment(a));
        store.addFragment(new FragmentItem("b"));
        // The list taken earlier still holds only a, so getAddedFragments returns a copy.
        assertEquals(Arrays.asList(a), added);
        assertEquals(2, store.getAddedFragments().size());
        assertTrue(a.added);
    }

    @Test
    public void activeSetKeepsTheFirstHolderAndInactiveSlotsUntilRemoved() {
        store.makeActive(aState);
        // A second holder for id "a" does not replace the first. makeInactive with a holder other
        // than the stored one also leaves a active.
        store.makeActive(new FragmentStateHolder(new FragmentItem("a")));
        store.makeInactive(new FragmentStateHolder(new FragmentItem("a")));
        assertSame(a, store.findActiveFragment("a"));
        store.makeInactive(aState);
        assertNull(store.findActiveFragment("a"));
        // Inactivating leaves a null slot. getActiveFragments counts it, getActiveFragmentStates
        // does not, and it stays until removeNullFragments drops it.
        assertEquals(Arrays.asList((Object) null), store.getActiveFragments());
        assertEquals(0, store.getActiveFragmentStates().size());
        store.removeNullFragments();
        assertEquals(0, store.getActiveFragments().size());
    }

    @Test
    public void makeInactiveDropsARetainedFragmentFromTheRetainer() {
        FragmentRetainer retainer = new FragmentRetainer();
        // fourth is the retainer the store works with, and a is retained under its id.
        store.fourth = retainer;
        a.retainInstance = true;
        retainer.retained.put("a", a);
        store.makeInactive(aState);
        assertTrue(retainer.retained.isEmpty());
    }

    @Test
    public void findFragmentRecursiveSearchesChildStores() {
        FragmentItem child = new FragmentItem("child");
        a.childManager.store.makeActive(new FragmentStateHolder(child));
        store.makeActive(aState);
        store.makeActive(new FragmentStateHolder(new FragmentItem("b")));
        assertSame(child, store.findFragmentRecursive("child"));
        assertSame(a, store.findFragmentRecursive("a"));
        assertNull(store.findFragmentRecursive("none"));
    }

    @Test
    public void putSavedStateReturnsThePreviousBundleAndNullRemoves() {
        Bundle first = new Bundle();
        assertNull(store.putSavedState(first, "a"));
        assertSame(first, store.putSavedState(new Bundle(), "a"));
        // Removing returns the empty bundle put just above, so its size is 0; a second removal
        // finds nothing and returns null.
        assertEquals(0, store.putSavedState(null, "a").size());
        assertNull(store.putSavedState(null, "a"));
    }
}
