/*
 * Compact score line for a game or playoff pair: home score, then a ':' separator or a status
 * label, then away score. setEvent parses the event's score text and derives a status from its
 * scores; setPlayoffPair reads the pair's score array. Both feed setScores, which sets fonts and
 * text and picks separator or status. A missing event, or a pair missing a team, clears the view
 * instead.
 */
package ru.vellanix.apps.khl.widgets.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.Scores;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class SmallScoreView extends LinearLayout {

	private final FontTextView homeScoreView;
	private final FontTextView awayScoreView;
	private final TextView statusView;
	private final TextView separatorView;

	public SmallScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), 2131558546, this);
		this.homeScoreView = (FontTextView) findViewById(R.id.home_score);
		this.awayScoreView = (FontTextView) findViewById(R.id.away_score);
		this.statusView = (TextView) findViewById(R.id.status);
		this.separatorView = (TextView) findViewById(R.id.separator);
		applyAttributes(attrs);
	}

	private void showScores() {
		statusView.setVisibility(GONE);
		separatorView.setVisibility(VISIBLE);
	}

	private void applyAttributes(AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SmallScoreView);
			// The dimension is truncated to whole pixels and applied to both sides of the
			// separator only when positive; requestLayout makes the new margins take effect.
			final int distance = (int) a.getDimension(0, 0);
			if (distance > 0) {
				LayoutParams lp = (LayoutParams) separatorView.getLayoutParams();
				lp.rightMargin = distance;
				lp.leftMargin = distance;
				requestLayout();
			}
			a.recycle();
		}
		separatorView.setText(":");
	}

	/**
	 * Hides both separator and status, leaving the view blank; the fonts from the last scores stay
	 * as they were.
	 */
	private void clearScores() {
		homeScoreView.setText(null);
		awayScoreView.setText(null);
		separatorView.setVisibility(GONE);
		statusView.setVisibility(GONE);
	}

	private void setScores(int homeScore, int awayScore, int status) {
		// The higher score gets one font resource, and the lower score, or both on a tie, gets the
		// other.
		if (homeScore > awayScore) {
			homeScoreView.setFontFamily(2131296257);
			awayScoreView.setFontFamily(2131296259);
		}
		else if (homeScore < awayScore) {
			homeScoreView.setFontFamily(2131296259);
			awayScoreView.setFontFamily(2131296257);
		}
		else {
			homeScoreView.setFontFamily(2131296259);
			awayScoreView.setFontFamily(2131296259);
		}
		homeScoreView.setText(String.valueOf(homeScore));
		awayScoreView.setText(String.valueOf(awayScore));

		// 0 shows the separator, 1 and 2 show a status string in its place, and any other value
		// throws UnexpectedEnumValueError.
		switch (status) {
			case 0:
				showScores();
				break;
			case 1:
				showStatus(2131886137);
				break;
			case 2:
				showStatus(2131886136);
				break;
			default:
				throw new UnexpectedEnumValueError();
		}
	}

	private void showStatus(@StringRes int statusRes) {
		statusView.setText(statusRes);
		statusView.setVisibility(VISIBLE);
		separatorView.setVisibility(GONE);
	}

	public void setEvent(Event event) {
		if (event == null) {
			clearScores();
		}
		else {
			final String score = event.getScore();
			// The score must be two integers joined by a colon, so "3:2" gives home 3 and away 2.
			// Text with no colon throws ArrayIndexOutOfBoundsException, and a part that is not a
			// number throws NumberFormatException.
			final String[] with = score.split(":");
			final int home = Integer.parseInt(with[0]);
			final int away = Integer.parseInt(with[1]);
			Scores scores = event.getScores();
			// Bullitt takes precedence over overtime: scores with both set give 2, overtime alone
			// gives 1, and neither, or no scores at all, gives 0.
			final int special = (scores != null && scores.getBullitt() != null) ? 2 :
			                     ((scores != null && scores.getOvertime() != null) ? 1 : 0);
			setScores(home, away, special);
		}
	}

	public void setPlayoffPair(PlayoffPair pair) {
		// Showing the separator first is undone by clearScores when the pair is incomplete. The
		// score array is read only when both teams are present, with index 0 as home and 1 as
		// away.
		showScores();
		if (pair != null && pair.getTeamA() != null && pair.getTeamB() != null) {
			int[] score = pair.getScore();
			setScores(score[0], score[1], 0);
		}
		else {
			clearScores();
		}
	}
}
