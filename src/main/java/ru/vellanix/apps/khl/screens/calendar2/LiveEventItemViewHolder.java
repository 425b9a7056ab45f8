/*
 * Shows one game in progress in a RecyclerView row and reports taps on the row and on a
 * subscription button. The constructor binds the views and records the period views' original text
 * colors alongside a highlight color. It also builds a three-level background for each period view
 * and prepares two tinted subscription icons. Two click handlers read the listener fields at tap
 * time. bind fills teams, score and series from a LiveEventItemData, picks the icon from
 * hasSubscriptions, and highlights the period whose index equals activePeriod. unbind clears both
 * listeners and passes null to ImageLoader for both logos.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public final class LiveEventItemViewHolder extends RecyclerView.ViewHolder implements Bindable {

    /**
     * Static and shared by all holders; it is passed as the tint argument when the subscribed icon
     * is built in loadSubscriptionIcons.
     */
    private static final int[] stateAttrs = {2130968854};

    /**
     * Read from the first period view right after binding, before any setTextColor call, so it
     * holds the layout's own colors. bindPeriodText restores these on any scored period that is
     * not active.
     */
    private final ColorStateList defaultTextColors;
    /**
     * Resolved once from a theme attribute in the first period view's context and applied to the
     * active period's text.
     */
    private final ColorStateList highlightTextColors;

    @BindView(R.id.score_text_view)
    protected TextView mScoreTextView;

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

    @BindView(R.id.first_team_logo_image_view)
    protected SimpleDraweeView mFirstTeamLogoImageView;

    @BindView(R.id.second_team_name_text_view)
    protected TextView mSecondTeamNameTextView;

    @BindView(R.id.second_team_logo_image_view)
    protected SimpleDraweeView mSecondTeamLogoImageView;

    @BindView(R.id.series_score_text_view)
    protected TextView mSeriesScore;

    @BindView(R.id.subscribed_button)
    protected ImageButton mSubscriptionButton;

    private OnViewHolderClickListener clickListener;
    private SubscriptionClickListener subscriptionListener;

    private Drawable unsubscribedIcon;
    private Drawable subscribedIcon;

    public LiveEventItemViewHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558570, parent, false));

        ButterKnife.bind(this, itemView);

        defaultTextColors = mFirstPeriodTextView.getTextColors();
        highlightTextColors = ResourceUtils.resolveColorStateList(mFirstPeriodTextView.getContext(), 2130968578);
        // Each period view needs its own LevelListDrawable, since bindPeriodText sets a different
        // level on each view.
        mFirstPeriodTextView.setBackground(createPeriodBackground(mFirstPeriodTextView.getContext()));
        mSecondPeriodTextView.setBackground(createPeriodBackground(mSecondPeriodTextView.getContext()));
        mThirdPeriodTextView.setBackground(createPeriodBackground(mThirdPeriodTextView.getContext()));
        mOverPeriodTextView.setBackground(createPeriodBackground(mOverPeriodTextView.getContext()));
        mBullittTextView.setBackground(createPeriodBackground(mBullittTextView.getContext()));

        // Both icons are built once per holder here. bind only swaps them, so binding creates no
        // drawables.
        loadSubscriptionIcons(mSubscriptionButton.getContext());

        itemView.setOnClickListener(view -> {
            if (this.clickListener != null) {
                this.clickListener.onClick(this);
            }
        });
        // Same pattern as the item click: the field is read on each tap, so a new bind changes the
        // target without adding listeners, and a tap after unbind does nothing.
        mSubscriptionButton.setOnClickListener(view -> {
            if (this.subscriptionListener != null) {
                this.subscriptionListener.onSubscriptionClick(this);
            }
        });
    }

    /**
     * There are three cases. A null score shows the placeholder at level 0. The active period gets
     * highlight colors at level 1. Any other scored period gets the default colors at level 2.
     * Example: with activePeriod 1 and scores for only the first two periods, the first view is
     * level 2 in default colors, the second is level 1 highlighted, and the third shows the
     * placeholder.
     */
    private void bindPeriodText(TextView textView, String text, boolean selected) {
        if (text == null) {
            textView.setText(null);
            textView.getBackground().setLevel(0);
        } else {
            if (selected) {
                textView.setText(text);
                textView.setTextColor(highlightTextColors);
                textView.getBackground().setLevel(1);
            } else {
                textView.setText(text);
                textView.setTextColor(defaultTextColors);
                textView.getBackground().setLevel(2);
            }
        }
    }

    // Level 0: no score yet, level 1: current period, level 2: finished period
    private static Drawable createPeriodBackground(Context context) {
        LevelListDrawable drawable = new LevelListDrawable();
        final ColorStateList textColor = ResourceUtils.resolveColorStateList(context, android.R.attr.textColorPrimary);
        drawable.addLevel(0, 0, BackgroundUtils.getTintedDrawable(context, 2131230974, textColor));
        drawable.addLevel(1, 1, new LiveBackgroundDrawable(context));
        drawable.addLevel(2, 2, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    private void loadSubscriptionIcons(Context context) {
        // Both icons come from the same drawable resource and differ only in the tint argument: a
        // color state list resource for unsubscribed, stateAttrs for subscribed.
        final ColorStateList defaultColor = ContextCompat.getColorStateList(context, 2131099701);
        unsubscribedIcon = BackgroundUtils.getTintedDrawable(context, 2131231636, defaultColor);
        subscribedIcon = BackgroundUtils.getTintedDrawable(context, 2131231636, stateAttrs);
    }

    @Override
    public void unbind() {
        // Both listeners are cleared so taps on a recycled row reach no old handler before the
        // next bind.
        this.clickListener = null;
        this.subscriptionListener = null;
        ImageLoader.loadImage(mFirstTeamLogoImageView, null);
        ImageLoader.loadImage(mSecondTeamLogoImageView, null);
    }

    public void bind(LiveEventItemData model, OnViewHolderClickListener clickListener, SubscriptionClickListener subscriptionListener) {
        this.clickListener = clickListener;
        this.subscriptionListener = subscriptionListener;
        mFirstTeamNameTextView.setText(model.firstTeamTitle);
        ImageLoader.loadImage(mFirstTeamLogoImageView, model.firstTeamLogoUrl);
        mSecondTeamNameTextView.setText(model.secondTeamTitle);
        ImageLoader.loadImage(mSecondTeamLogoImageView, model.secondTeamLogoUrl);
        mScoreTextView.setText(model.score);
        // hasSubscriptions only selects which prebuilt icon is shown; the tap itself goes to
        // subscriptionListener.
        mSubscriptionButton.setImageDrawable(model.hasSubscriptions ? this.subscribedIcon : this.unsubscribedIcon);
        // activePeriod indexes the five views from 0 (first period) to 4 (bullitt). At most one
        // view matches, and a value outside 0..4 highlights none.
        bindPeriodText(mFirstPeriodTextView, model.firstPeriodScore, model.activePeriod == 0);
        bindPeriodText(mSecondPeriodTextView, model.secondPeriodScore, model.activePeriod == 1);
        bindPeriodText(mThirdPeriodTextView, model.thirdPeriodScore, model.activePeriod == 2);
        bindPeriodText(mOverPeriodTextView, model.overPeriodScore, model.activePeriod == 3);
        bindPeriodText(mBullittTextView, model.bullittScore, model.activePeriod == 4);
        // Same rule as the finished row. A null series score hides the line; otherwise the score
        // is formatted through a string resource and the line is shown.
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
