/*
 * Renders one audio-track row as a single TextView: a microphone icon at the start, crossed out
 * for the mute entry, then the title, and a check mark at the end when selected. bind sets the
 * text, the selection and the click listener, and unbind drops the listener, so clicks between
 * unbind and the next bind are ignored.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.compat.Compat;
import ru.vellanix.apps.khl.widgets.Bindable;
import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;

final class ItemViewHolder extends RecyclerView.ViewHolder implements Bindable {

    /**
     * Theme attribute used to tint both icons with the secondary text colour.
     */
    private static final int[] ATTR_TEXT_COLOR_SECONDARY = {android.R.attr.textColorSecondary};

    private final TextView mTextView;

    @Nullable
    private OnViewHolderClickListener mOnViewHolderClickListener;

    @NonNull private final Drawable mStartDrawable;
    @Nullable private Drawable mEndDrawable;

    ItemViewHolder(
            @NonNull ViewGroup parent,
            boolean isMuteTrack
    ) {
        super(
                LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_audio_track_item, parent, false)
        );
        // The inflated layout root is expected to be the TextView itself; the cast fails
        // otherwise.
        mTextView = (TextView) itemView;
        mTextView.setOnClickListener(v -> {
            if (null != mOnViewHolderClickListener) {
                mOnViewHolderClickListener.onClick(this);
            }
        });
        // The start icon is chosen once from the constructor flag and does not change when the
        // holder is bound again.
        final @DrawableRes int startDrawableRes = isMuteTrack ? R.drawable.vc_mic_off : R.drawable.vc_mic;
        mStartDrawable = Compat.getTintedDrawable(mTextView.getContext(), startDrawableRes, ATTR_TEXT_COLOR_SECONDARY);
    }

    void bind(@NonNull Item item, @Nullable OnViewHolderClickListener listener) {
        mOnViewHolderClickListener = listener;
        mTextView.setText(item.title);
        mTextView.setSelected(item.selected);
        // Must run after setSelected, because invalidateDrawables reads the selected state back
        // from the view.
        invalidateDrawables();
    }

    @Override
    public void unbind() {
        mOnViewHolderClickListener = null;
    }

    private void invalidateDrawables() {
        if (mTextView.isSelected()) {
            // The check mark is tinted on first selection and kept for later binds.
            if (null == mEndDrawable) {
                mEndDrawable = Compat.getTintedDrawable(mTextView.getContext(), R.drawable.vc_done, ATTR_TEXT_COLOR_SECONDARY);
            }
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTextView, mStartDrawable, null, mEndDrawable, null);
        } else {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTextView, mStartDrawable, null, null, null);
        }
    }
}
