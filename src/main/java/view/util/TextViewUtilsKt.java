/*
 * Text helpers: font line height and whether hyphenation is turned on for a TextView.
 */
package view.util;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public abstract class TextViewUtilsKt {
    public static final boolean isHyphenationSupported() {
        return true;
    }

    public static final int getFontHeight(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // Passing null returns the font's recommended line spacing in pixels without filling a
        // metrics object.
        return textView.getPaint().getFontMetricsInt(null);
    }

    public static final boolean isHyphenationEnabled(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // A frequency of 0 is HYPHENATION_FREQUENCY_NONE, i.e. hyphenation switched off.
        return TextViewUtilsKt.isHyphenationSupported() && textView.getHyphenationFrequency() != 0;
    }
}
