/*
 * Draws one game as a score tile inflated into this layout: start date, event name, both team
 * logos and the score. bind fills every part and installs a click handler that opens a game screen
 * for that event. Passing null, or calling clear, empties each part and removes the handler, so a
 * recycled tile shows nothing stale.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.binding.ScoreTileBinding;
import app.game.GameFragment;
import image.ImageLoader;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.FragmentCallback;

final class EventItemView extends RelativeLayout {

    /**
     * Shared by all tiles; the pattern gives a two-digit day and month and a four-digit year
     * joined by dots, in the default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    private ScoreTileBinding binding;

    public EventItemView(final Context context) {
        super(context);

        init();
    }

    private void init() {
        binding = ScoreTileBinding.inflate(LayoutInflater.from(getContext()), this);
        setMinimumHeight((int) getResources().getDimension(R.dimen.match_item_height));

        final int paddingBottom = (int) getResources().getDimension(R.dimen.padding_tiny);
        final int paddingHorizontal = (int) getResources().getDimension(R.dimen.match_item_padding_horizontal);

        setPadding(paddingHorizontal, 0, paddingHorizontal, paddingBottom);
    }

    private static OnClickListener createClickListener(final Event event) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                // The handler acts only when the view's context implements FragmentCallback;
                // otherwise the click does nothing.
                if (context instanceof FragmentCallback) {
                    Fragment fragment = new GameFragment();
                    fragment.setArguments(GameFragment.newArguments(event));
                    ((FragmentCallback) context).onChildVisibilityChanged(fragment, true);
                }
            }
        };
    }

    public void bind(final Event event) {

        if (event == null) {
            clear();
            return;
        }

        setOnClickListener(createClickListener(event));

        // getStartAt is used as milliseconds since the epoch, which is what the Date constructor
        // expects.
        binding.titleText.setText(dateFormat.format(new Date(event.getStartAt())));
        binding.subtitleText.setText(event.getName());

        ImageLoader.loadImage(binding.leftLogo, event.getTeamA().getImage());
        ImageLoader.loadImage(binding.rightLogo, event.getTeamB().getImage());

        binding.scoreView.setEvent(event);
    }

    public void clear() {
        setOnClickListener(null);
        binding.titleText.setText(null);
        binding.subtitleText.setText(null);

        ImageLoader.loadImage(binding.leftLogo, null);
        ImageLoader.loadImage(binding.rightLogo, null);

        binding.scoreView.setEvent(null);
    }

    public void setProgressVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the tile's space, so the row height does not jump when
        // visibility changes.
        if (visible) binding.tileView.setVisibility(View.VISIBLE);
        else binding.tileView.setVisibility(View.INVISIBLE);
    }
}
