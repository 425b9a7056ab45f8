/*
 * FrameLayout that forces its measured size to a fixed width-to-height ratio, taken from an XML
 * attribute or setAspectRatio. It first measures normally, then, if the ratio is off by more than
 * 1%, shrinks one side and measures again with exact specs. A ratio of 0 leaves normal measuring
 * untouched.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ru.vellanix.apps.khl.R;

public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout);
            // Styleable index 0 with default 0, so a missing attribute disables the adjustment.
            aspectRatio = a.getFloat(0, 0);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio == 0) {
            return;
        }

        int initialWidth = getMeasuredWidth();
        int initialHeight = getMeasuredHeight();

        final float viewAspectRatio = (float) initialWidth / initialHeight;
        // Example: ratio 2 on a 400x400 first pass gives a view ratio of 1 and a diff of 1, so
        // height becomes 400/2 = 200. A 400x100 pass gives a diff of -0.5, so width becomes 100*2
        // = 200.
        final float aspectDiff = aspectRatio / viewAspectRatio - 1;

        // Within 1% the first measurement is kept and the second pass is skipped.
        if (Math.abs(aspectDiff) <= 0.01f) {
            return;
        }

        int width;
        int height;
        if (aspectDiff > 0) {
            // width priority, decrease height
            width = initialWidth;
            height = (int) (initialWidth / aspectRatio);
        } else {
            // height priority, decrease width
            width = (int) (initialHeight * aspectRatio);
            height = initialHeight;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        // Triggers a relayout only on an actual change.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }
}
