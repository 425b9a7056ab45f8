/*
 * Builds one team tile from an item: the logo, name, location and seasons text. A click anywhere
 * on the row passes this holder to the callback, and the caller works out the position and the
 * item from it.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.binding.TileBinding;
import app.list.BindingViewHolder;

import image.ImageLoader;

import items.TeamItem;

import ru.vellanix.apps.khl.utils.ViewHolderCallback;

final class GameHolder extends BindingViewHolder {
    GameHolder(ViewGroup parent, ViewHolderCallback callback) {
        super(TileBinding::inflate, parent);
        // The adapter resolves the clicked item from this holder's adapter position, so the holder
        // itself keeps no item reference.
        itemView.setOnClickListener(itemView -> callback.onViewHolder(this));
    }

    void bind(TeamItem item, boolean last) {
        ImageLoader.loadImage(((TileBinding) binding).imageView, item.getLogo());
        ((TileBinding) binding).subtitleText.setText(item.getName());
        ((TileBinding) binding).titleText.setText(item.getLocation());
        ((TileBinding) binding).footerText.setText(item.getSeasons());
        ((TileBinding) binding).tileView.setVisibility(last ? View.GONE : View.VISIBLE);
    }
}
