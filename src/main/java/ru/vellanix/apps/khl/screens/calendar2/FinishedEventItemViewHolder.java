/*
 * Shows one finished game in a RecyclerView row. The constructor inflates and binds the row, gives
 * each of the five period views its own two-level background, and installs one item click handler.
 * bind copies a FinishedEventItemData into the views: it chooses between the period label and the
 * score divider, and sets each period view to a placeholder or a score. Because rows are reused,
 * every bind sets every bound view, including clearing or hiding those whose model field is null.
 * unbind drops the listener and passes null to ImageLoader for both logos.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import resources.ResourceUtils;
import ui.BackgroundUtils;
import image.ImageLoader;
import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.Bindable;

/**
 * Row for a finished game: both teams with scores and logos, an optional period label, per-period
 * scores and an optional series score. The click listener belongs to one bind only and is dropped
 * in unbind().
 */
public final class FinishedEventItemViewHolder extends RecyclerView.ViewHolder implements Bindable {

    @BindView(R.id.score_divider_view)
    protected View mScoreDividerView;

    @BindView(R.id.period_text_view)
    protected TextView mPeriodTextView;

    @BindView(R.id.series_score_text_view)
    protected TextView mSeriesScore;

    @BindView(R.id.first_period_text_view)
    protected TextView mFirstPeriodTextView;

    @BindView(R.id.second_period_text_view)
    protected TextView mSecondPeriodTextView;

    @BindView(R.id.third_period_text_view)
    protected TextView mThirdPeriodTextView;

    @BindView(R.id.overtime_period_text_view)
    protected TextView mOverPeriodTextView;

    @BindView(R.id.bullitt_text_view)
    protected TextView mBullittTextView;

    @BindView(R.id.first_team_name_text_view)
    protected TextView mFirstTeamNameTextView;

    @BindView(R.id.first_team_score_text_view)
    protected TextView mFirstTeamScoreTextView;

    @BindView(R.id.first_team_logo_image_view)
    protected SimpleDraweeView mFirstTeamLogoImageView;

    @BindView(R.id.second_team_name_text_view)
    protected TextView mSecondTeamNameTextView;

    @BindView(R.id.second_team_score_text_view)
    protected TextView mSecondTeamScoreTextView;

    @BindView(R.id.second_team_logo_image_view)
    protected SimpleDraweeView mSecondTeamLogoImageView;

    private OnViewHolderClickListener clickListener;

    public FinishedEventItemViewHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558569, parent, false));

        // Must run before the background calls below, since it fills the @BindView fields they
        // read; a layout missing one of the ids fails here when the holder is created.
        ButterKnife.bind(this, itemView);

        // Each period view gets a fresh LevelListDrawable because bindPeriodText sets the level
        // per view; one shared drawable would put every period in the same state.
        mFirstPeriodTextView.setBackground(createPeriodBackground(mFirstPeriodTextView.getContext()));
        mSecondPeriodTextView.setBackground(createPeriodBackground(mSecondPeriodTextView.getContext()));
        mThirdPeriodTextView.setBackground(createPeriodBackground(mThirdPeriodTextView.getContext()));
        mOverPeriodTextView.setBackground(createPeriodBackground(mOverPeriodTextView.getContext()));
        mBullittTextView.setBackground(createPeriodBackground(mBullittTextView.getContext()));

        // The field is read at click time, so a new bind replaces the listener without registering
        // again. After unbind() it is null and clicks are ignored.
        itemView.setOnClickListener(view -> {
            if (this.clickListener != null) {
                this.clickListener.onClick(this);
            }
        });
    }

    /**
     * Both branches set text and level, because a recycled view still carries the previous row's
     * state. A null score shows the placeholder, and any non-null string counts as a score.
     */
    private static void bindPeriodText(TextView textView, String text) {
        if (text == null) {
            textView.setText(null);
            textView.getBackground().setLevel(0);
        } else {
            textView.setText(text);
            textView.getBackground().setLevel(1);
        }
    }

    // Level 0: tinted placeholder for a period without a score, level 1: plain background for a score
    private static Drawable createPeriodBackground(Context context) {
        LevelListDrawable drawable = new LevelListDrawable();
        // The placeholder tint is resolved from the theme's primary text color for this view's
        // context, so it follows the current theme.
        final ColorStateList textColor = ResourceUtils.resolveColorStateList(context, android.R.attr.textColorPrimary);
        drawable.addLevel(0, 0, BackgroundUtils.getTintedDrawable(context, 2131230974, textColor));
        drawable.addLevel(1, 1, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    @Override
    public void unbind() {
        this.clickListener = null;
        ImageLoader.loadImage(mFirstTeamLogoImageView, null);
        ImageLoader.loadImage(mSecondTeamLogoImageView, null);
    }

    /**
     * The listener is stored first, so a later click reports this holder to the listener from the
     * latest bind. Team names and scores go straight to setText, so a null value leaves that view
     * empty rather than hidden.
     */
    public void bind(FinishedEventItemData model, OnViewHolderClickListener clickListener) {
        this.clickListener = clickListener;
        mFirstTeamNameTextView.setText(model.firstTeamTitle);
        mFirstTeamScoreTextView.setText(model.firstTeamScore);
        ImageLoader.loadImage(mFirstTeamLogoImageView, model.firstTeamLogoUrl);
        mSecondTeamNameTextView.setText(model.secondTeamTitle);
        mSecondTeamScoreTextView.setText(model.secondTeamScore);
        ImageLoader.loadImage(mSecondTeamLogoImageView, model.secondTeamLogoUrl);
        mPeriodTextView.setText(model.period);
        // Exactly one of the period label and the score divider is visible. A non-null period
        // replaces the divider, and a null period hides the label and shows the divider. Both
        // views are set in each branch because a recycled row keeps its old visibility.
        if (model.period == null) {
            mPeriodTextView.setVisibility(View.GONE);
            mScoreDividerView.setVisibility(View.VISIBLE);
        } else {
            mPeriodTextView.setVisibility(View.VISIBLE);
            mScoreDividerView.setVisibility(View.GONE);
        }
        // The order is fixed: first, second, third, overtime, bullitt. Each null score shows the
        // placeholder for that slot.
        bindPeriodText(mFirstPeriodTextView, model.firstPeriodScore);
        bindPeriodText(mSecondPeriodTextView, model.secondPeriodScore);
        bindPeriodText(mThirdPeriodTextView, model.thirdPeriodScore);
        bindPeriodText(mOverPeriodTextView, model.overPeriodScore);
        bindPeriodText(mBullittTextView, model.bullittScore);
        // A null series score clears and hides the line. Otherwise the score becomes the format
        // argument of a string resource and the line is shown.
        if (model.seriesScore == null) {
            mSeriesScore.setText(null);
            mSeriesScore.setVisibility(View.GONE);
        } else {
            final Context context = itemView.getContext();
            mSeriesScore.setText(context.getString(2131886143, model.seriesScore));
            mSeriesScore.setVisibility(View.VISIBLE);
        }
    }

}
