/*
 * Turns a TintSpec into a colour filter on a drawable for the given drawable state.
 */
package widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TintApplier {
    /** The list's colour for the state in the spec's mode (SRC_IN when it has none); no list, no filter. */
    public static void applyTint(Drawable drawable, TintSpec spec, int[] state) {
        ColorStateList list = spec.hasList ? spec.list : null;
        PorterDuff.Mode mode = spec.hasMode ? spec.mode : PorterDuff.Mode.SRC_IN;
        // A null filter clears any filter already set. So a spec with no list, or with hasMode set
        // and a null mode, removes the tint.
        drawable.setColorFilter(list == null || mode == null ? null
                : new PorterDuffColorFilter(list.getColorForState(state, list.getDefaultColor()), mode));
    }
}
