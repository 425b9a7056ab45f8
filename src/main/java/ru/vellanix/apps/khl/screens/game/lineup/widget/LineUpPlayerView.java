/*
 * A frame layout that shows a player's photo and shirt number on opposite sides, with the side
 * chosen by a 0/1 gravity code. The constructor inflates the layout, looks up both children and
 * then applies attributes. That step sets the minimum width, takes the side from the styled
 * attribute (or 0 when there are no attributes) and anchors the photo crop at the top centre. bind
 * loads the photo and prints the number, and clear blanks both and drops the click listener.
 */
package ru.vellanix.apps.khl.screens.game.lineup.widget;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;

import ru.vellanix.apps.khl.R;

public final class LineUpPlayerView extends FrameLayout {

    private final SimpleDraweeView photo;
    private final TextView numberView;

    /**
     * Starts at -1, which is outside the accepted 0/1 range, so the first setNumberGravity call
     * always passes the change check and positions both children.
     */
    private int numberGravity = -1;

    public LineUpPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_lineup_player, this);
        this.photo = findViewById(R.id.photo);
        this.numberView = findViewById(R.id.number);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        setMinimumWidth((int) getResources().getDimension(R.dimen.lineup_player_min_w));
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineUpPlayerView);
            // Index 0 is the first entry of the LineUpPlayerView styleable, and a missing value
            // defaults to 0, which puts the number at the start.
            setNumberGravity(a.getInt(0, 0));
            a.recycle();
        } else {
            setNumberGravity(0);
        }
        ((GenericDraweeHierarchy) photo.getHierarchy()).setActualImageFocusPoint(new PointF(0.5f, 0));
    }

    public void bind(String photoUrl, int number) {
        ImageLoader.loadImage(photo, photoUrl);
        numberView.setText(String.valueOf(number));
    }

    /**
     * Resets the view for reuse: no image, no number text and no click listener left from a
     * previous bind.
     */
    public void clear() {
        ImageLoader.loadImage(photo, null);
        numberView.setText(null);
        setOnClickListener(null);
    }

    /**
     * Only 0 (number at start, photo at end) and 1 (the mirror) are accepted, and any other value
     * or the current value is ignored. The existing layout params are changed in place, so
     * requestLayout is needed for the new gravity to show.
     */
    public void setNumberGravity(int numberGravity) {
        if ((numberGravity == 0 || numberGravity == 1) && this.numberGravity != numberGravity) {
            this.numberGravity = numberGravity;
            LayoutParams playerParams = (LayoutParams) photo.getLayoutParams();
            LayoutParams numberParams = (LayoutParams) numberView.getLayoutParams();
            if (numberGravity == 0) {
                playerParams.gravity = Gravity.END;
                numberParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            } else {
                playerParams.gravity = Gravity.START;
                numberParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            }
            requestLayout();
        }
    }

}
