package ru.vellanix.apps.khl.screens.calendar2;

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

/**
 * Row for a finished game: each team's name, score and logo, the per-period scores and an optional
 * series score.
 */
public final class GameViewHolder extends BindingViewHolder<PlayerCardBinding> implements ActionCallback {
    private HolderCallback listener;

    public GameViewHolder(@NonNull ViewGroup parent) {
        super(PlayerCardBinding::inflate, parent);
        // setTextOrHide changes the level per view, so each period view needs its own background
        // instance.
        binding.subtitleView.setBackground(createLevelBackground(binding.subtitleView.getContext()));
        binding.timeView.setBackground(createLevelBackground(binding.timeView.getContext()));
        binding.actionView.setBackground(createLevelBackground(binding.actionView.getContext()));
        binding.nameView.setBackground(createLevelBackground(binding.nameView.getContext()));
        binding.titleView.setBackground(createLevelBackground(binding.titleView.getContext()));
        itemView.setOnClickListener(
                v -> {
                    if (listener != null) {
                        listener.bindHolder(GameViewHolder.this);
                    }
                }
        );
    }

    /**
     * The view stays visible either way. Null text shows the bracket placeholder (level 0), and
     * any other text shows over a transparent background (level 1).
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
     * Level 0 is the bracket drawable tinted with the theme's primary text colour. Level 1 is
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
        listener = null;
        ImageLoader.loadImage(binding.imageView, null);
        ImageLoader.loadImage(binding.badgeView, null);
    }

    public void bind(FinishedEventItemData item, HolderCallback listener) {
        this.listener = listener;
        binding.valueView.setText(item.firstTeamTitle);
        binding.labelView.setText(item.firstTeamScore);
        ImageLoader.loadImage(binding.imageView, item.firstTeamLogoUrl);

        binding.extraView.setText(item.secondTeamTitle);
        binding.detailView.setText(item.secondTeamScore);
        ImageLoader.loadImage(binding.badgeView, item.secondTeamLogoUrl);
        binding.scoreView.setText(item.period);

        // Without a period, the status view is shown in place of the score view.
        if (item.period == null) {
            binding.scoreView.setVisibility(View.GONE);
            binding.statusView.setVisibility(View.VISIBLE);
        } else {
            binding.scoreView.setVisibility(View.VISIBLE);
            binding.statusView.setVisibility(View.GONE);
        }

        setTextOrHide(binding.subtitleView, item.firstPeriodScore);
        setTextOrHide(binding.timeView, item.secondPeriodScore);
        setTextOrHide(binding.actionView, item.thirdPeriodScore);
        setTextOrHide(binding.nameView, item.overPeriodScore);
        setTextOrHide(binding.titleView, item.shootoutScore);

        // The series footer is collapsed entirely when there is no series score.
        if (item.seriesScore == null) {
            binding.footerView.setText(null);
            binding.footerView.setVisibility(View.GONE);
        } else {
            Context context = itemView.getContext();
            binding.footerView.setText(context.getString(R.string.calendar_event_series_score, item.seriesScore));
            binding.footerView.setVisibility(View.VISIBLE);
        }
    }
}
