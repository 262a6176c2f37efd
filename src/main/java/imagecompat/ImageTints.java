/*
 * Reads and writes an ImageView's image tint list and tint mode by calling the view's own getters
 * and setters directly. Nothing is cached, converted or checked along the way.
 */
package imagecompat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/** The view's own image tint. */
public final class ImageTints {
    public static ColorStateList getTintList(ImageView view) {
        return view.getImageTintList();
    }

    public static void setTintList(ImageView view, ColorStateList list) {
        view.setImageTintList(list);
    }

    public static PorterDuff.Mode getTintMode(ImageView view) {
        return view.getImageTintMode();
    }

    public static void setTintMode(ImageView view, PorterDuff.Mode mode) {
        view.setImageTintMode(mode);
    }
}
