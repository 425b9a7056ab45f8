/*
 * Draws one drawable stretched along one axis to fill the content area and centred across the
 * other axis, like a strip. Measurement asks for the padding plus the drawable's intrinsic size.
 * onSizeChanged sets the drawable bounds for the current orientation, and updateOffsets computes
 * the translation used in onDraw. Changing the drawable or the orientation re-runs that step
 * directly once the view is laid out. The view's alpha is handed to the drawable instead of being
 * applied by the view.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

public final class TileView extends View {

    private Drawable drawable;

    /**
     * Half of the intrinsic size, used to centre the drawable across the strip. Odd sizes
     * truncate, so 25 gives 12.
     */
    private int halfHeight;
    private int halfWidth;

    /**
     * Canvas translation applied before the drawable is drawn at its origin-based bounds.
     */
    private int offsetX;
    private int offsetY;

    private int intrinsicHeight;
    private int intrinsicWidth;

    private Orientation orientation = Orientation.HORIZONTAL;

    public TileView(final Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public TileView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    private void updateOffsets() {
        if (Orientation.HORIZONTAL == orientation) {
            offsetX = ViewCompat.getPaddingStart(this);
            // Centres vertically within the padding. Height 100, top padding 10, bottom padding 20
            // and drawable height 30 give 40 + 5 - 15 = 30, which puts the drawable's middle at
            // 45, midway between 10 and 80.
            offsetY = (getHeight() - getPaddingBottom()) / 2 + getPaddingTop() / 2 - halfHeight;
        } else {
            // Same centring across the width for the vertical strip, using start and end padding.
            offsetX = (getWidth() - ViewCompat.getPaddingEnd(this)) / 2 + ViewCompat.getPaddingStart(this) / 2 - halfWidth;
            offsetY = getPaddingTop();
        }
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyle,
                      final int defStyleRes) {
        if (null != attrs) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TileView,
                    defStyle, defStyleRes);

            // Attribute 0 is the drawable and 1 the orientation. A value of 1 selects vertical,
            // and any other value, including a missing one (-1), selects horizontal.
            final Drawable drawable = typedArray.getDrawable(0);
            final int orientation = typedArray.getInt(1, -1);
            this.orientation = (orientation == 1 ? Orientation.VERTICAL : Orientation.HORIZONTAL);

            if (null != drawable) {
                setImageDrawable(drawable);
            }

            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (null != drawable) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Desired size is padding plus intrinsic size, but never below the minimum: paddings 4 + 4
        // around a 20px drawable ask for 28. resolveSizeAndState then fits that to the parent's
        // spec.
        final int w = Math.max(getMinimumWidth(), getPaddingLeft() + getPaddingRight() + intrinsicWidth);
        final int h = Math.max(getMinimumHeight(), getPaddingTop() + getPaddingBottom() + intrinsicHeight);

        setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, 0),
                resolveSizeAndState(h, heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int bw;
        final int bh;
        // Horizontal bounds span the content width at intrinsic height. For width 200 with start
        // and end padding 10, the drawable is 180 wide. Vertical mirrors this on the other axis.
        if (Orientation.HORIZONTAL == orientation) {
            bw = w - ViewCompat.getPaddingStart(this) - ViewCompat.getPaddingEnd(this);
            bh = intrinsicHeight;
        } else if (Orientation.VERTICAL == orientation) {
            bw = intrinsicWidth;
            bh = h - getPaddingTop() - getPaddingBottom();
        } else {
            throw new UnexpectedEnumValueError();
        }

        if (null != drawable) {
            drawable.setBounds(0, 0, bw, bh);
        }

        // The offsets depend on the new width and height, so they are refreshed after the bounds.
        updateOffsets();
    }

    @Override
    protected boolean onSetAlpha(final int alpha) {
        // The view alpha is carried by the drawable, so the view does not apply it a second time.
        return true;
    }

    @Override
    public void setAlpha(final float alpha) {
        super.setAlpha(alpha);
        if (null != drawable) {
            // Maps alpha from 0–1 onto the drawable's 0–255 scale, truncating: 0.5 gives 127.
            drawable.setAlpha((int) (getAlpha() * 255f));
        }
    }

    public void setImageDrawable(final Drawable drawable) {
        this.drawable = drawable;
        // The drawable must not be null, since its intrinsic sizes are read at once. Each
        // assignment stores the full size and its half together.
        halfHeight = (intrinsicHeight = this.drawable.getIntrinsicHeight()) / 2;
        halfWidth = (intrinsicWidth = this.drawable.getIntrinsicWidth()) / 2;
        // Re-applies the current view alpha, so the new drawable matches the old one's
        // transparency.
        setAlpha(getAlpha());
        if (ViewCompat.isLaidOut(this)) {
            // The view's size has not changed, so the framework will not call onSizeChanged. It is
            // called here with the current size to set bounds and offsets for the new drawable.
            // Before the first layout, the framework's own call does this.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        // The intrinsic size may have changed, so the view is measured again.
        requestLayout();
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
        // Offsets depend on padding, so they are recomputed as soon as the padding changes.
        updateOffsets();
    }

    @Override
    public void setPaddingRelative(final int start, final int top, final int end, final int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateOffsets();
    }

    public void setStyle(final Orientation orientation) {
        this.orientation = orientation;
        if (ViewCompat.isLaidOut(this)) {
            // The bounds axis depends on the orientation, so the bounds and offsets are rebuilt at
            // the current size.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        requestLayout();
    }

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

}
