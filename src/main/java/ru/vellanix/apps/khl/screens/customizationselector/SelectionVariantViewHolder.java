/*
 * Shows one selection variant as a RecyclerView row: its title, its image, and an activated look
 * when it is the selected one. The holder inflates its own row, binds its views with ButterKnife
 * and installs one click handler in the constructor. bind then swaps the listener that handler
 * forwards to, and unbind clears it so a recycled row stops reporting clicks until it is bound
 * again.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;

import image.ImageLoader;

import ru.vellanix.apps.khl.widgets.Bindable;

final class SelectionVariantViewHolder extends RecyclerView.ViewHolder implements Bindable {

    @BindView(R.id.image)
    SimpleDraweeView mImage;

    @BindView(R.id.title)
    TextView mTitle;

    @Nullable
    private OnViewHolderClickListener listener;

    public SelectionVariantViewHolder(ViewGroup parent) {
        super(createItemView(parent));
        ButterKnife.bind(this, itemView);
        // The listener field is read into a local at click time, so a row that was rebound or
        // unbound after creation reports to the current listener, or to none.
        itemView.setOnClickListener(__ -> {
            final OnViewHolderClickListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onClick(SelectionVariantViewHolder.this);
            }
        });
    }

    private static View createItemView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(2131558575, parent, false);
    }

    @Override
    public void unbind() {
        listener = null;
    }

    public void bind(@NonNull SelectionVariantItem variant, @Nullable OnViewHolderClickListener listener) {

        this.listener = listener;
        mTitle.setText(variant.getTitle());
        // Only the default variant's own logo URI instance gets a fixed drawable instead of a load.
        if (variant.getImageUrl() == SelectionVariantItem.DEFAULT_LOGO_IMAGE_URI) {
            mImage.setImageResource(2131231383);
        } else {
            ImageLoader.loadImage(mImage, variant.getImageUrl());
        }
        // Set on every bind, in both directions, because a recycled row keeps the activated state
        // of the variant it showed before.
        itemView.setActivated(variant.isSelected());
    }
}
