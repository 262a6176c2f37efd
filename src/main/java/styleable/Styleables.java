/*
 * Exposes the ImageView styleable attribute index array from the generated resources class.
 */
package styleable;

import app.flutter.support.R;

public final class Styleables {
    /** 0 android:src, 1 srcCompat, 2 tint, 3 tintMode. */
    public static final int[] IMAGE_VIEW = R.styleable.ImageView;
}
