/*
 * Binds a variant row's title, image and selection state, and reports taps through the callback
 * set in bind.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.view.ViewGroup;

import app.binding.ImageLabelBinding;
import image.ImageLoader;
import app.list.BindingViewHolder;
import app.list.HolderCallback;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class CustomizationSelectorVariantHolder extends BindingViewHolder implements ActionCallback {
    private HolderCallback listener;

    public CustomizationSelectorVariantHolder(ViewGroup parent) {
        super(ImageLabelBinding::inflate, parent);
        // A single listener is set per view, and it reads the current callback field, so rebinding
        // only swaps that field.
        itemView.setOnClickListener((view) -> {
            if (listener != null) {
                listener.bindHolder(this);
            }
        });
    }

    @Override
    public void run() {
        // Called on recycle; after this, taps on the view are ignored until the next bind.
        listener = null;
    }

    public void bind(CustomizationSelectorVariantItem source, HolderCallback listener) {
        this.listener = listener;
        ((ImageLabelBinding) binding).labelText.setText(source.getTitle());
        // Items built with the default constant show the bundled icon directly; any other URL goes
        // through ImageLoader.
        if (source.getImageUrl() == CustomizationSelectorVariantItem.DEFAULT_IMAGE_URL) {
            ((ImageLabelBinding) binding).image.setImageResource(R.drawable.default_player_icon);
        } else {
            ImageLoader.loadImage(((ImageLabelBinding) binding).image, source.getImageUrl());
        }
        itemView.setActivated(source.isSelected());
    }
}
