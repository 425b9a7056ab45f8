/*
 * Fills the points cell of one inflated standings row from a Team; StandingsTable keeps it as the
 * row's tag and calls a on each bind.
 */
package standings;

import android.text.TextUtils;
import android.view.View;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.FontTextView;

class PointsHolder {
	private final View itemView;

	private final FontTextView ptsText;

	private final boolean ptsOnly;

	public PointsHolder(View itemView, boolean ptsOnly) {
		this.itemView = itemView;

		ptsText = itemView.findViewById(R.id.pts);

		this.ptsOnly = ptsOnly;
	}

	private void applyFont(FontTextView textView, boolean selected) {
		textView.setFontFamily(selected ? R.font.opensans_bold : R.font.opensans_semibold);
	}

	public void a(Team team, boolean selected, boolean showPercentages) {
		String pts;
		// Raw points are used when built points-only or when percentages are off; otherwise an
		// empty or null percentage shows as a dash.
		if (ptsOnly || !showPercentages) {
			pts = team.getPts();
		} else {
			pts = team.getPtsPct();
			if (TextUtils.isEmpty(pts)) {
				pts = "-";
			}
		}

		ptsText.setText(pts);
		applyFont(ptsText, selected);

		itemView.setActivated(selected);
	}
}
