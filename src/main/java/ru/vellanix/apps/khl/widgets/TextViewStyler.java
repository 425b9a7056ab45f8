/*
 * Applies shared text styling to the TextView it wraps. Construction adds anti-alias and subpixel
 * paint flags and, when XML attributes are given, reads FontTextView's line-spacing dimension.
 * applyStyle reads the same attribute from a style resource, and setFontResource swaps the
 * typeface.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.FontRes;
import androidx.annotation.StyleRes;
import androidx.core.content.res.ResourcesCompat;

import ru.vellanix.apps.khl.R;

final class TextViewStyler {

	private final TextView textView;

	TextViewStyler(TextView textView) {
		this(textView, null);
	}

	TextViewStyler(TextView textView, AttributeSet attrs) {
		this(textView, attrs, 0);
	}

	TextViewStyler(TextView textView, AttributeSet attrs, int defStyleAttr) {
		this.textView = textView;
		// The OR keeps whatever paint flags the view already had.
		textView.setPaintFlags(textView.getPaintFlags() |
		                       Paint.ANTI_ALIAS_FLAG |
		                       Paint.SUBPIXEL_TEXT_FLAG);
		if (attrs != null) {
			TypedArray a = textView.getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyleAttr, 0);
			applyAttributes(a);
			a.recycle();
		}
	}

	private void applyAttributes(TypedArray a) {
		// A value of -1 marks the attribute as absent; zero is a valid spacing and is applied.
		final int lineSpacingPx = a.getDimensionPixelSize(0, -1);
		if (lineSpacingPx > -1) {
			setLineSpacingPx(lineSpacingPx);
		}
	}

	private void setLineSpacingPx(int lineSpacingPx) {
		final Paint paint = textView.getPaint();
		// Turns the pixel target into a multiplier of the paint's own line spacing, with nothing
		// added: 24 px over a font spacing of 20 px gives 1.2. The ratio uses the paint as it is
		// at call time.
		textView.setLineSpacing(0, lineSpacingPx / paint.getFontMetrics(null));
	}

	void setFontResource(@FontRes int fontRes) {
		textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), fontRes));
	}

	void applyStyle(Context c, @StyleRes int resId) {
		TypedArray a = c.obtainStyledAttributes(resId, R.styleable.FontTextView);
		applyAttributes(a);
		a.recycle();
	}
}
