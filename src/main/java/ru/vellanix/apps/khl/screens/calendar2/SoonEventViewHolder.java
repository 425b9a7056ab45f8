/*
 * Binds SoonEventItemData onto a card layout: team titles and logos, a date styled for today, an
 * optional series score and a favorite icon that reflects the subscription state. Card and
 * menu-button clicks go to listeners set in bind; run clears those listeners and both images.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.CardOverlayBinding;
import ui.BackgroundUtils;
import image.ImageLoader;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ActionCallback;
import resources.ResourceUtils;
import app.list.BindingViewHolder;
import app.list.HolderCallback;

public final class SoonEventViewHolder
        extends BindingViewHolder
        implements ActionCallback {

    /**
     * Attribute array used to tint the checked favorite icon with the theme's positive background
     * color.
     */
    private static final int[] CHECKED_COLOR_ATTRS = {R.attr.color_background_positive};

    /**
     * Captured once: the positive color for today's date and the title's original colors for other
     * days, so any rebind can restore either.
     */
    private final ColorStateList checkedTextColor;
    private final ColorStateList defaultTextColor;

    private Drawable uncheckedIcon;
    private Drawable checkedIcon;

    private HolderCallback clickListener;
    private FavoriteClickListener subscribeListener;

    public SoonEventViewHolder(ViewGroup container) {
        super(CardOverlayBinding::inflate, container);
        final Context context = container.getContext();
        checkedTextColor = ResourceUtils.resolveColorStateList(context, R.attr.color_background_positive);
        defaultTextColor = ((CardOverlayBinding) binding).titleText.getTextColors();

        // Icons are tinted with the menu button's context, which may carry a different theme from
        // the container.
        final Context toolbarContext = ((CardOverlayBinding) binding).menuButton.getContext();
        loadIcons(toolbarContext);

        // Listeners are read at click time, so after run clears them, clicks do nothing until bind
        // sets them again.
        itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.bindHolder(this);
            }
        });
        ((CardOverlayBinding) binding).menuButton.setOnClickListener(view -> {
            if (subscribeListener != null) {
                subscribeListener.onFavoriteClick(this);
            }
        });
    }

    private void loadIcons(Context context) {
        final int resId = R.drawable.ic_favorite_chevrons;
        // The unchecked icon uses a fixed color resource, while the checked one resolves the theme
        // attribute.
        int unactiveColor = ContextCompat.getColor(context, R.color.color_withe_40transparent);
        uncheckedIcon = BackgroundUtils.getTintedDrawable(context, resId, unactiveColor);
        checkedIcon = BackgroundUtils.getTintedDrawable(context, resId, CHECKED_COLOR_ATTRS);
    }

    /**
     * Drops both listeners so a reused view ignores clicks until the next bind, and passes null
     * URLs to both image views.
     */
    @Override
    public void run() {
        clickListener = null;
        subscribeListener = null;
        ImageLoader.loadImage(((CardOverlayBinding) binding).image, null);
        ImageLoader.loadImage(((CardOverlayBinding) binding).banner, null);
    }

    /**
     * The layout fields carry other content than their names: the subtitle shows the first team,
     * the date text the second team, the title the date, the image and banner the two logos, and
     * the price text the score.
     */
    public void bind(
            SoonEventItemData data,
            HolderCallback itemClickListener,
            FavoriteClickListener favoriteClickListener
    ) {
        this.clickListener = itemClickListener;
        this.subscribeListener = favoriteClickListener;

        ((CardOverlayBinding) binding).subtitleText.setText(data.firstTeamTitle);
        ImageLoader.loadImage(((CardOverlayBinding) binding).image, data.firstTeamLogoUrl);
        ((CardOverlayBinding) binding).dateText.setText(data.secondTeamTitle);
        ImageLoader.loadImage(((CardOverlayBinding) binding).banner, data.secondTeamLogoUrl);
        ((CardOverlayBinding) binding).titleText.setText(data.date);
        // Font and color are set in both branches, so a recycled holder never keeps today's
        // styling.
        if (data.today) {
            ((CardOverlayBinding) binding).titleText.setFontFamily(R.font.vermobile_bold);
            ((CardOverlayBinding) binding).titleText.setTextColor(checkedTextColor);
        } else {
            ((CardOverlayBinding) binding).titleText.setFontFamily(R.font.vermobile_medium);
            ((CardOverlayBinding) binding).titleText.setTextColor(defaultTextColor);
        }

        // INVISIBLE rather than GONE keeps the score's space, so cards with and without a score
        // keep the same layout.
        if (data.seriesScore == null) {
            ((CardOverlayBinding) binding).priceText.setText(null);
            ((CardOverlayBinding) binding).priceText.setVisibility(View.INVISIBLE);
        } else {
            final Context context = itemView.getContext();
            final String scoreText = context.getString(R.string.calendar_item_common_score, data.seriesScore);
            ((CardOverlayBinding) binding).priceText.setText(scoreText);
            ((CardOverlayBinding) binding).priceText.setVisibility(View.VISIBLE);
        }

        ((CardOverlayBinding) binding).menuButton.setImageDrawable(data.hasSubscriptions ? checkedIcon : uncheckedIcon);
    }
}
