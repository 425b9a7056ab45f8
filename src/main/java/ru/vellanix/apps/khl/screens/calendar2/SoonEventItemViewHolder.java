/*
 * Fills one upcoming-event row from a SoonEventItemData: two team names and logos, a date whose
 * font and color depend on the today flag, an optional series score, and a subscription icon. The
 * constructor inflates the layout, binds the views with ButterKnife, records both date color sets,
 * builds both icons once, and installs two click listeners. Those listeners forward to whichever
 * callbacks the last bind() stored. After unbind() clears the callbacks, clicks reach nothing
 * until bind() runs again.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

import ui.BackgroundUtils;

import image.ImageLoader;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.Bindable;

/**
 * One upcoming-event row. Holders are reused, so bind() sets every view each time and unbind()
 * drops the listeners and logo images; a reused row never calls an old listener or shows old
 * logos.
 */
public final class SoonEventItemViewHolder extends RecyclerView.ViewHolder implements Bindable {

	@BindView(R.id.first_team_name) protected TextView mFirstTeamNameTextView;
	@BindView(R.id.first_team_logo) protected SimpleDraweeView mFirstTeamLogoImageView;
	@BindView(R.id.second_team_name) protected TextView mSecondTeamNameTextView;
	@BindView(R.id.second_team_logo) protected SimpleDraweeView mSecondTeamLogoImageView;
	@BindView(R.id.date_text_view) protected FontTextView mDateTextView;
	@BindView(R.id.subscription_button) protected ImageButton mSubscriptionButton;
	@BindView(R.id.series_score) protected TextView mSeriesScore;

	/**
	 * highlightTextColors is resolved once through ResourceUtils from the parent's context;
	 * defaultTextColors keeps the date view's colors as inflated, so non-today rows can restore
	 * them.
	 */
	private final ColorStateList highlightTextColors;
	private final ColorStateList defaultTextColors;

	private Drawable unsubscribedIcon;
	private Drawable subscribedIcon;

	/**
	 * The same constant passed to resolveColorStateList for highlightTextColors; here it tints the
	 * subscribed icon.
	 */
	private static final int[] tintAttrs = { 2130968854 };

	private OnViewHolderClickListener clickListener;
	private SubscriptionClickListener subscriptionListener;

	public SoonEventItemViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(2131558571, parent, false));
		// ButterKnife.bind must run first: it fills the @BindView fields that the getTextColors
		// and loadIcons lines below read.
		ButterKnife.bind(this, this.itemView);

		this.highlightTextColors = ResourceUtils.resolveColorStateList(parent.getContext(), 2130968854);
		// Read before any bind(); read later, after a today row, it would capture the highlight
		// colors instead of the layout's own.
		this.defaultTextColors = this.mDateTextView.getTextColors();

		loadIcons(this.mSubscriptionButton.getContext());

		// The listeners pass this holder object, not the clicked View, to the stored callbacks.
		SoonEventItemViewHolder holder = this;
		// The listeners read the fields at click time, so they follow the latest bind(); after
		// unbind() a click does nothing.
		this.itemView.setOnClickListener(v -> {
			if (this.clickListener != null) this.clickListener.onClick(holder);
		});
		this.mSubscriptionButton.setOnClickListener(v -> {
			if (this.subscriptionListener != null) this.subscriptionListener.onSubscriptionClick(holder);
		});
	}

	/**
	 * Both icons use the same drawable id with different tints: a fixed color from ContextCompat
	 * when unsubscribed, tintAttrs when subscribed. Each bind() reuses the two instances.
	 */
	private void loadIcons(Context context) {
		this.unsubscribedIcon = BackgroundUtils.getTintedDrawable(context, 2131231636, ContextCompat.getColor(context, 2131099701));
		this.subscribedIcon = BackgroundUtils.getTintedDrawable(context, 2131231636, tintAttrs);
	}

	@Override
	public void unbind() {
		this.clickListener = null;
		this.subscriptionListener = null;
		ImageLoader.loadImage(this.mFirstTeamLogoImageView, null);
		ImageLoader.loadImage(this.mSecondTeamLogoImageView, null);
	}

	public void bind(SoonEventItemData model, OnViewHolderClickListener clickListener, SubscriptionClickListener subscriptionListener) {
		this.clickListener = clickListener;
		this.subscriptionListener = subscriptionListener;

		this.mFirstTeamNameTextView.setText(model.firstTeamTitle);
		ImageLoader.loadImage(this.mFirstTeamLogoImageView, model.firstTeamLogoUrl);

		this.mSecondTeamNameTextView.setText(model.secondTeamTitle);
		ImageLoader.loadImage(this.mSecondTeamLogoImageView, model.secondTeamLogoUrl);

		this.mDateTextView.setText(model.date);
		// Both branches set font and color, so a row rebound from a today event to a later one
		// loses the highlight. For example, today=true gives font 2131296257 with
		// highlightTextColors, and false gives 2131296262 with the defaults.
		if (model.today) {
			this.mDateTextView.setFontFamily(2131296257);
			this.mDateTextView.setTextColor(this.highlightTextColors);
		} else {
			this.mDateTextView.setFontFamily(2131296262);
			this.mDateTextView.setTextColor(this.defaultTextColors);
		}

		// INVISIBLE keeps the score view's space in the layout. Clearing the text means a stale
		// score cannot show if visibility changes elsewhere.
		if (model.seriesScore == null) {
			this.mSeriesScore.setText(null);
			this.mSeriesScore.setVisibility(View.INVISIBLE);
		} else {
			Context context = this.itemView.getContext();
			// seriesScore is the single format argument of string 2131886143.
			this.mSeriesScore.setText(context.getString(2131886143, model.seriesScore));
			this.mSeriesScore.setVisibility(View.VISIBLE);
		}

		// hasSubscriptions picks between the two shared drawables; no drawable is built per bind.
		this.mSubscriptionButton.setImageDrawable(model.hasSubscriptions ? this.subscribedIcon : this.unsubscribedIcon);
	}
}
