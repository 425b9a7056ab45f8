/*
 * Every reader goes through resolveAttribute, which fails with NotFoundException when the theme
 * lacks the attribute. Each reader then either loads the resource the attribute points to or uses
 * the value stored inline.
 */
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Reads colors, color lists, drawables and dimensions that the context's theme gives to an attribute.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static TypedValue resolveAttribute(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so an attribute that points at another attribute ends
        // at its final value.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new Resources.NotFoundException("Theme attribute not set: 0x" + Integer.toHexString(attr));
        }
        return value;
    }

    public static int resolveColor(Context context, @AttrRes int attr) {
        TypedValue value = resolveAttribute(context, attr);
        // A nonzero resourceId means the theme names a color resource; zero means the color is
        // stored inline in data, as with a literal hex color.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static ColorStateList resolveColorStateList(Context context, @AttrRes int attr) {
        TypedValue value = resolveAttribute(context, attr);
        return value.resourceId != 0
                ? AppCompatResources.getColorStateList(context, value.resourceId)
                : ColorStateList.valueOf(value.data);
    }

    public static Drawable resolveDrawable(Context context, @AttrRes int attr) {
        TypedValue value = resolveAttribute(context, attr);
        return AppCompatResources.getDrawable(context, value.resourceId);
    }

    public static float resolveDimension(Context context, @AttrRes int attr) {
        // getDimension converts the value's unit to pixels as a float without rounding, for
        // example 8dp at density 2 gives 16.
        return resolveAttribute(context, attr).getDimension(context.getResources().getDisplayMetrics());
    }
}
