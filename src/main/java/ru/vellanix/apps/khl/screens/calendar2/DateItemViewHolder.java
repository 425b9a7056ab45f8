/*
 * Binds a LiveEventItemData into a PlayerRowBinding row: team names and logos, the score, a
 * favorite icon, five period-score labels and an optional series-score line. The constructor gives
 * each label its own level-list background and captures the default and selected text colors. bind
 * then sets each label's level and color from the data and stores the two callbacks that the row
 * and menu-button click handlers forward to. run clears those callbacks and reloads both logo
 * views with null. Icons and colors are built once per holder and reused across binds.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import resources.ResourceUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.binding.PlayerRowBinding;
import ui.BackgroundUtils;
import image.ImageLoader;
import app.list.BindingViewHolder;
import app.list.HolderCallback;
import ru.vellanix.apps.khl.widgets.ActionCallback;

/**
 * Live event row: five labels, of which the one picked by data.activePeriod is drawn selected, plus a
 * favorite toggle on the menu button.
 */
public final class DateItemViewHolder extends BindingViewHolder implements ActionCallback {

    /**
     * State set passed to getTintedDrawable for the favorite icon, where the unfavorite icon gets
     * a single resolved color instead.
     */
    private static final int[] checkedStateSet = new int[] { 2130968854 };
    
    /**
     * Read from subtitleView before any label color is changed, so it holds the layout's own
     * color; it is reapplied to every unselected label.
     */
    private final ColorStateList defaultTextColor;
    private final ColorStateList selectedTextColor;

    /**
     * Set by bind and cleared by run; the click lambdas read these fields at click time, so they
     * always follow the latest binding.
     */
    private HolderCallback clickListener;
    private FavoriteClickListener favoriteListener;
    private Drawable unfavoriteIcon;
    private Drawable favoriteIcon;

    public DateItemViewHolder(@NonNull final ViewGroup parent) {
        super(PlayerRowBinding::inflate, parent);

        defaultTextColor = ((PlayerRowBinding) binding).subtitleView.getTextColors();
        selectedTextColor = ResourceUtils.resolveColorStateList(((PlayerRowBinding) binding).subtitleView.getContext(), 2130968578);

        ((PlayerRowBinding) binding).subtitleView.setBackground(createLevelDrawable(((PlayerRowBinding) binding).subtitleView.getContext()));
        ((PlayerRowBinding) binding).scoreView.setBackground(createLevelDrawable(((PlayerRowBinding) binding).scoreView.getContext()));
        ((PlayerRowBinding) binding).actionView.setBackground(createLevelDrawable(((PlayerRowBinding) binding).actionView.getContext()));
        ((PlayerRowBinding) binding).valueView.setBackground(createLevelDrawable(((PlayerRowBinding) binding).valueView.getContext()));
        ((PlayerRowBinding) binding).footerView.setBackground(createLevelDrawable(((PlayerRowBinding) binding).footerView.getContext()));

        final Context context = ((PlayerRowBinding) binding).menuButton.getContext();
        loadIcons(context);

        // A click while a callback is null, before the first bind or after run, does nothing.
        final DateItemViewHolder holder = this;
        itemView.setOnClickListener(view -> {
            if (holder.clickListener != null) {
                holder.clickListener.bindHolder(holder);
            }
        });
        ((PlayerRowBinding) binding).menuButton.setOnClickListener(view -> {
            if (holder.favoriteListener != null) {
                holder.favoriteListener.onFavoriteClick(holder);
            }
        });
    }

    /**
     * Null text shows the placeholder background at level 0, which equals LEVEL_EMPTY, whatever
     * isSelected is; otherwise color and level follow isSelected. Example: activePeriod 2 with a
     * non-null thirdPeriodScore gives actionView the selected color and level 1, and the other
     * labels with text get level 2.
     */
    private void bindLabel(@NonNull final TextView view, @Nullable final String text, final boolean isSelected) {
        if (text == null) {
            view.setText(null);
            view.getBackground().setLevel(0);
            return;
        }
        if (isSelected) {
            view.setText(text);
            view.setTextColor(selectedTextColor);
            view.getBackground().setLevel(LEVEL_SELECTED);
        } else {
            view.setText(text);
            view.setTextColor(defaultTextColor);
            view.getBackground().setLevel(LEVEL_UNSELECTED);
        }
    }

    /**
     * Every view of the row is overwritten here, so nothing shown from a previous binding
     * survives; hasSubscriptions picks one of the two icons built in loadIcons.
     */
    public void bind(@NonNull final LiveEventItemData data, final HolderCallback clickListener, final FavoriteClickListener favoriteListener) {
        this.clickListener = clickListener;
        this.favoriteListener = favoriteListener;
        ((PlayerRowBinding) binding).labelView.setText(data.firstTeamTitle);
        ImageLoader.loadImage(((PlayerRowBinding) binding).imageView, data.firstTeamLogoUrl);
        ((PlayerRowBinding) binding).detailView.setText(data.score);
        ImageLoader.loadImage(((PlayerRowBinding) binding).badgeView, data.secondTeamLogoUrl);
        ((PlayerRowBinding) binding).nameView.setText(data.secondTeamTitle);
        ((PlayerRowBinding) binding).menuButton.setImageDrawable(data.hasSubscriptions ? favoriteIcon : unfavoriteIcon);
        // With activePeriod 0 to 4 exactly one label is selected; any other value leaves every label with
        // text unselected.
        bindLabel(((PlayerRowBinding) binding).subtitleView, data.firstPeriodScore, data.activePeriod == 0);
        bindLabel(((PlayerRowBinding) binding).scoreView, data.secondPeriodScore, data.activePeriod == 1);
        bindLabel(((PlayerRowBinding) binding).actionView, data.thirdPeriodScore, data.activePeriod == 2);
        bindLabel(((PlayerRowBinding) binding).valueView, data.overPeriodScore, data.activePeriod == 3);
        bindLabel(((PlayerRowBinding) binding).footerView, data.bullittScore, data.activePeriod == 4);
        // A null seriesScore hides timeView with GONE, so it takes no space; otherwise its text
        // comes from a format string resource with seriesScore as the argument.
        if (null == data.seriesScore) {
            ((PlayerRowBinding) binding).timeView.setText(null);
            ((PlayerRowBinding) binding).timeView.setVisibility(View.GONE);
        } else {
            final Context context = itemView.getContext();
            ((PlayerRowBinding) binding).timeView.setText(context.getString(2131886143, data.seriesScore));
            ((PlayerRowBinding) binding).timeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both icons come from the same drawable resource and differ only in tint. Called once from
     * the constructor, so every bind of this holder reuses the same two drawables.
     */
    private void loadIcons(final Context context) {
        unfavoriteIcon = BackgroundUtils.getTintedDrawable(context, 2131231636, ContextCompat.getColor(context, 2131099701));
        favoriteIcon = BackgroundUtils.getTintedDrawable(context, 2131231636, checkedStateSet);
    }

    /**
     * Drops both callbacks and calls loadImage with null for both logo views.
     */
    @Override
    public void run() {
        clickListener = null;
        favoriteListener = null;
        ImageLoader.loadImage(((PlayerRowBinding) binding).imageView, null);
        ImageLoader.loadImage(((PlayerRowBinding) binding).badgeView, null);
    }

    /**
     * Each label needs its own instance because setLevel changes the drawable's state, and a
     * shared drawable would show one level on every label. The levels map to a tinted placeholder,
     * a CircleDrawable and a ColorDrawable with color 0, which is fully transparent.
     */
    private static Drawable createLevelDrawable(final Context context) {
        final LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(LEVEL_EMPTY, LEVEL_EMPTY, BackgroundUtils.getTintedDrawable(context, 2131230974, ResourceUtils.resolveColorStateList(context, android.R.attr.textColorPrimary)));
        drawable.addLevel(LEVEL_SELECTED, LEVEL_SELECTED, new CircleDrawable(context));
        drawable.addLevel(LEVEL_UNSELECTED, LEVEL_UNSELECTED, new ColorDrawable(0));
        return drawable;
    }

    // Background levels: placeholder when there is no text, highlighted when selected, transparent otherwise
    private static final int LEVEL_EMPTY = 0;
    private static final int LEVEL_SELECTED = 1;
    private static final int LEVEL_UNSELECTED = 2;
}
