/*
 * Picks a typeface for a font family and weight. DISPLAY uses the display provider and every other
 * family uses the regular one; the chosen provider and the weight are then passed to t5.a_2.D,
 * whose return value is the result.
 */
package typography;

import android.graphics.Typeface;

import Q5.a_2;
import e6.q5_2;
import e6.r5_2;
import x6.m_2;

public class FontResolver {
    private final a_2 regularTypefaceProvider;
    private final a_2 displayTypefaceProvider;

    public FontResolver(a_2 regularTypefaceProvider, a_2 displayTypefaceProvider) {
        // Each argument is passed to m_2.g together with its parameter name before it is stored.
        m_2.g(regularTypefaceProvider, "regularTypefaceProvider");
        m_2.g(displayTypefaceProvider, "displayTypefaceProvider");
        this.regularTypefaceProvider = regularTypefaceProvider;
        this.displayTypefaceProvider = displayTypefaceProvider;
    }

    public Typeface resolveTypeface(q5_2 fontFamily, r5_2 fontWeight) {
        m_2.g(fontFamily, "fontFamily");
        m_2.g(fontWeight, "fontWeight");
        final a_2 provider;
        switch (fontFamily) {
            case DISPLAY: {
                provider = displayTypefaceProvider;
                break;
            }
            // Any family other than DISPLAY, including values added later, falls back to the
            // regular provider.
            default: {
                provider = regularTypefaceProvider;
            }
        }
        return t5.a_2.D(fontWeight, provider);
    }
}
