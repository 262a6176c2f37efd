/*
 * Tests MultiRoleHolder as an ImageView's tint helper. It covers loading attributes from the
 * theme, setting an image resource, setting tint list and mode separately, and which tint wins.
 * Each check reads the colour filter on the view's current drawable and compares it with a
 * PorterDuffColorFilter of the expected colour and mode.
 */
package app.flutter.support;

import static android.graphics.PorterDuff.Mode.MULTIPLY;
import static android.graphics.PorterDuff.Mode.SRC_IN;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import widget.TintSpec;

@RunWith(RobolectricTestRunner.class)
public class ImageViewHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageView view = new ImageView(context);
    private final MultiRoleHolder helper = new MultiRoleHolder(view, 0);

    /**
     * Throws if the view has no drawable, so each test sets one before reading.
     */
    private ColorFilter filter() {
        return view.getDrawable().getColorFilter();
    }

    private static ColorFilter tint(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }

    @Test
    public void loadImageViewAttributesTakesTheStylesDrawableOnlyWhenTheViewHasNone() {
        // The style is expected to supply a drawable, a green tint list and MULTIPLY mode.
        context.getTheme().applyStyle(R.style.TintedImage, true);
        helper.loadImageViewAttributes(0);
        assertNotNull(view.getDrawable());
        assertEquals(Color.GREEN, view.getImageTintList().getDefaultColor());
        assertEquals(MULTIPLY, view.getImageTintMode());
        ColorDrawable own = new ColorDrawable(Color.RED);
        view.setImageDrawable(own);
        // A second load keeps the view's own drawable rather than the style's.
        helper.loadImageViewAttributes(0);
        assertSame(own, view.getDrawable());
    }

    @Test
    public void setImageResourceReappliesTheTintAndZeroClears() {
        helper.setSupportImageTintList(ColorStateList.valueOf(Color.RED));
        // The tint set before the resource is expected to be applied to the new drawable.
        helper.setImageResource(android.R.drawable.ic_delete);
        assertEquals(tint(Color.RED, SRC_IN), filter());
        helper.setImageResource(0);
        assertNull(view.getDrawable());
    }

    @Test
    public void tintModeAloneMakesNoFilterAndKeepsTheList() {
        view.setImageResource(android.R.drawable.ic_delete);
        helper.setSupportImageTintMode(MULTIPLY);
        // A mode without a list gives no filter, as in TintApplier, but the mode is kept for the
        // list set next.
        assertNull(filter());
        helper.setSupportImageTintList(ColorStateList.valueOf(Color.RED));
        assertEquals(tint(Color.RED, MULTIPLY), filter());
    }

    @Test
    public void viewsOwnTintWinsThenTheCustomThenTheInternalTint() {
        view.setImageResource(android.R.drawable.ic_delete);
        TintSpec internal = new TintSpec();
        internal.list = ColorStateList.valueOf(Color.GREEN);
        internal.hasList = true;
        // second holds the internal tint, which is used only when nothing else is set; SRC_IN is
        // the mode when none is given.
        helper.second = internal;
        helper.applyImageTint();
        assertEquals(tint(Color.GREEN, SRC_IN), filter());
        helper.setSupportImageTintList(ColorStateList.valueOf(Color.RED));
        assertEquals(tint(Color.RED, SRC_IN), filter());
        // The view's own tint list is expected to win over the custom red one.
        view.setImageTintList(ColorStateList.valueOf(Color.BLUE));
        helper.applyImageTint();
        assertEquals(tint(Color.BLUE, SRC_IN), filter());
    }
}
