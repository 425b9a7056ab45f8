/*
 * Builds a video tile from an item's quote: it loads the image, then shows the title with a
 * dd.MM.yyyy start date on the line below. A row click passes this holder to the callback, and the
 * tile view is hidden for the last item of a run.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.binding.TileItemBinding;
import app.list.BindingViewHolder;

import image.ImageLoader;

import items.VideoItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.utils.ViewHolderCallback;

final class QuoteHolder2 extends BindingViewHolder {
    /**
     * No time zone is set, so the date uses the device's default zone, unlike the player card's
     * fixed GMT+3.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    QuoteHolder2(ViewGroup parent, ViewHolderCallback callback) {
        super(TileItemBinding::inflate, parent);
        itemView.setOnClickListener(view -> callback.onViewHolder(this));
    }

    void bind(VideoItem item, boolean last) {
        Quote quote = item.getQuote();
        ImageLoader.loadImage(((TileItemBinding) binding).imageView, quote.getImage());
        ((TileItemBinding) binding).titleView.setText(quote.getTitle() + "\n"
                + dateFormat.format(new Date(quote.getStartTs())));
        ((TileItemBinding) binding).tileView.setVisibility(last ? View.GONE : View.VISIBLE);
    }
}
