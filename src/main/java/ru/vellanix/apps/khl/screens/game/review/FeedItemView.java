/*
 * Renders a team news card as a horizontal row holding the team's image, the item's title, and its
 * date and time on separate lines. bind dereferences the team and formats the feed date, so both
 * must be present when it is called.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;

import app.binding.CardBinding;
import image.ImageLoader;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Team;

final class FeedItemView extends LinearLayout {

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    private CardBinding binding;

    public FeedItemView(final Context context) {
        super(context);

        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        binding = CardBinding.inflate(LayoutInflater.from(getContext()), this);

        setBackgroundResource(R.drawable.card_background);
        setMinimumHeight((int) getResources().getDimension(R.dimen.feed_item_height));
    }

    public void bind(final FeedItem feedItem, final Team team) {
        ImageLoader.loadImage(binding.imageView, team.getImage());

        binding.footerText.setText(feedItem.getTitle());
        // The same Date feeds both formatters: titleText shows the day as dd.MM.yyyy and
        // descriptionText shows the clock time as HH:mm.
        binding.titleText.setText(dateFormat.format(feedItem.getDate()));
        binding.descriptionText.setText(timeFormat.format(feedItem.getDate()));
    }
}
