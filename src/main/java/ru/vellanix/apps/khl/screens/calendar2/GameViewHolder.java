/*
 * Binds a finished event's data into a reusable card row. The row holds team titles, scores and
 * logos, a period label or a status view, five per-period score fields and an optional series
 * score. The constructor gives each period field its own two-level background, and setTextOrHide
 * switches that level: a tinted bracket placeholder when there is no score, transparent when there
 * is. Row clicks go to the listener from the last bind, and run clears that listener and requests
 * a null image for both logos.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import resources.ResourceUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.list.BindingViewHolder;
import app.list.HolderCallback;
import app.binding.PlayerCardBinding;
import ui.BackgroundUtils;
import image.ImageLoader;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ActionCallback;

public final class GameViewHolder extends BindingViewHolder implements ActionCallback {
    /**
     * Set by bind and cleared by run. Clicks that arrive while it is null are ignored.
     */
    private HolderCallback listener;

    public GameViewHolder(@NonNull ViewGroup parent) {
        // After inflation, each of the five period fields gets a new drawable, because setLevel
        // acts on one drawable instance. A shared drawable would switch every field at once.
        super(PlayerCardBinding::inflate, parent);
        ((PlayerCardBinding) binding).subtitleView.setBackground(createLevelBackground(((PlayerCardBinding) binding).subtitleView.getContext()));
        ((PlayerCardBinding) binding).timeView.setBackground(createLevelBackground(((PlayerCardBinding) binding).timeView.getContext()));
        ((PlayerCardBinding) binding).actionView.setBackground(createLevelBackground(((PlayerCardBinding) binding).actionView.getContext()));
        ((PlayerCardBinding) binding).nameView.setBackground(createLevelBackground(((PlayerCardBinding) binding).nameView.getContext()));
        ((PlayerCardBinding) binding).titleView.setBackground(createLevelBackground(((PlayerCardBinding) binding).titleView.getContext()));
        // Hands this holder to the current listener.
        itemView.setOnClickListener(
                v -> {
                    if (listener != null) {
                        listener.bindHolder(GameViewHolder.this);
                    }
                }
        );
    }

    /**
     * A null score clears the text and shows level 0, the bracket placeholder. Any other text,
     * even an empty string, shows level 1, which is transparent.
     */
    private static void setTextOrHide(TextView view, @Nullable String text) {
        if (text == null) {
            view.setText(null);
            view.getBackground().setLevel(0);
            return;
        }
        view.setText(text);
        view.getBackground().setLevel(1);
    }


    /**
     * Level 0 draws the bracket tinted with the theme's primary text colour, and level 1 is fully
     * transparent.
     */
    private static Drawable createLevelBackground(Context context) {
        final LevelListDrawable fallbackDrawable = new LevelListDrawable();
        fallbackDrawable.addLevel(
                0,
                0,
                BackgroundUtils.getTintedDrawable(
                        context,
                        R.drawable.bracket,
                        ResourceUtils.resolveColor(context, android.R.attr.textColorPrimary))
        );
        fallbackDrawable.addLevel(1, 1, new ColorDrawable(Color.TRANSPARENT));
        return fallbackDrawable;
    }

    @Override
    public void run() {
        // Once cleared, later clicks no longer reach the old listener. Both logo views then get a
        // request for a null image.
        listener = null;
        ImageLoader.loadImage(((PlayerCardBinding) binding).imageView, null);
        ImageLoader.loadImage(((PlayerCardBinding) binding).badgeView, null);
    }

    public void bind(FinishedEventItemData item, HolderCallback listener) {
        this.listener = listener;
        ((PlayerCardBinding) binding).valueView.setText(item.firstTeamTitle);
        ((PlayerCardBinding) binding).labelView.setText(item.firstTeamScore);
        ImageLoader.loadImage(((PlayerCardBinding) binding).imageView, item.firstTeamLogoUrl);

        ((PlayerCardBinding) binding).extraView.setText(item.secondTeamTitle);
        ((PlayerCardBinding) binding).detailView.setText(item.secondTeamScore);
        ImageLoader.loadImage(((PlayerCardBinding) binding).badgeView, item.secondTeamLogoUrl);
        ((PlayerCardBinding) binding).scoreView.setText(item.period);

        // A null period hides the score view and shows the status view; otherwise the reverse.
        if (item.period == null) {
            ((PlayerCardBinding) binding).scoreView.setVisibility(View.GONE);
            ((PlayerCardBinding) binding).statusView.setVisibility(View.VISIBLE);
        } else {
            ((PlayerCardBinding) binding).scoreView.setVisibility(View.VISIBLE);
            ((PlayerCardBinding) binding).statusView.setVisibility(View.GONE);
        }

        setTextOrHide(((PlayerCardBinding) binding).subtitleView, item.firstPeriodScore);
        setTextOrHide(((PlayerCardBinding) binding).timeView, item.secondPeriodScore);
        setTextOrHide(((PlayerCardBinding) binding).actionView, item.thirdPeriodScore);
        setTextOrHide(((PlayerCardBinding) binding).nameView, item.overPeriodScore);
        setTextOrHide(((PlayerCardBinding) binding).titleView, item.bullittScore);

        // Without a series score the footer is emptied and removed from the layout; otherwise it
        // shows the formatted series string.
        if (item.seriesScore == null) {
            ((PlayerCardBinding) binding).footerView.setText(null);
            ((PlayerCardBinding) binding).footerView.setVisibility(View.GONE);
        } else {
            Context context = itemView.getContext();
            ((PlayerCardBinding) binding).footerView.setText(context.getString(R.string.calendar_event_series_score, item.seriesScore));
            ((PlayerCardBinding) binding).footerView.setVisibility(View.VISIBLE);
        }
    }
}
