/*
 * Assigns each @BindView field of a SoonEventItemViewHolder from the given root view, and sets
 * them back to null in unbind(). findRequiredViewAsType finds each id under source, casts it to
 * the field's type and throws if it is missing or of the wrong type. The quoted field name is used
 * in that error.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class SoonEventItemViewHolder_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until the first unbind(); its null value is how a repeated
	 * unbind() is detected.
	 */
	private SoonEventItemViewHolder holder;

	public SoonEventItemViewHolder_ViewBinding(SoonEventItemViewHolder holder, View source) {
		this.holder = holder;

		holder.mFirstTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.first_team_name, "field 'mFirstTeamNameTextView'", TextView.class);
		holder.mFirstTeamLogoImageView = Utils.findRequiredViewAsType(source, R.id.first_team_logo, "field 'mFirstTeamLogoImageView'", SimpleDraweeView.class);
		holder.mSecondTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.second_team_name, "field 'mSecondTeamNameTextView'", TextView.class);
		holder.mSecondTeamLogoImageView = Utils.findRequiredViewAsType(source, R.id.second_team_logo, "field 'mSecondTeamLogoImageView'", SimpleDraweeView.class);
		holder.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'mDateTextView'", FontTextView.class);
		holder.mSubscriptionButton = Utils.findRequiredViewAsType(source, R.id.subscription_button, "field 'mSubscriptionButton'", ImageButton.class);
		holder.mSeriesScore = Utils.findRequiredViewAsType(source, R.id.series_score, "field 'mSeriesScore'", TextView.class);
	}

	@Override
	public void unbind() {
		SoonEventItemViewHolder holder = this.holder;
		if (holder == null) {
			// A second unbind() on the same binding fails loudly instead of doing nothing.
			throw new IllegalStateException("Bindings already cleared.");
		}

		// Cleared before the fields, so the binding no longer refers to the holder even though the
		// holder's fields are nulled afterwards.
		this.holder = null;

		holder.mFirstTeamNameTextView = null;
		holder.mFirstTeamLogoImageView = null;
		holder.mSecondTeamNameTextView = null;
		holder.mSecondTeamLogoImageView = null;
		holder.mDateTextView = null;
		holder.mSubscriptionButton = null;
		holder.mSeriesScore = null;
	}
}
