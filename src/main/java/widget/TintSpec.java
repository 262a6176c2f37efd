/*
 * Holds a tint list and a mode, each with a flag saying whether it was set.
 */
package widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintSpec {
    public ColorStateList list;
    public boolean hasList;
    public PorterDuff.Mode mode;
    public boolean hasMode;
}
