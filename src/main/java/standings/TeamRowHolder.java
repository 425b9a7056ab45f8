/*
 * Fills the position number, team name and games played of one inflated name row and marks the row
 * activated for the selected team; a selected row switches every cell to bold.
 */
package standings;

import android.view.View;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.FontTextView;

class TeamRowHolder {
	private final View rowView;

	private final FontTextView nameText, numberText, gamesText;

	public TeamRowHolder(View rowView) {
		this.rowView = rowView;

		nameText = rowView.findViewById(R.id.team_name);
		numberText = rowView.findViewById(R.id.team_number);
		gamesText = rowView.findViewById(R.id.team_games);
	}

	private void applyRegularFont(FontTextView textView, boolean selected) {
		textView.setFontFamily(selected ? R.font.opensans_bold : R.font.opensans_semibold);
	}

	private void applyMutedFont(FontTextView textView, boolean selected) {
		textView.setFontFamily(selected ? R.font.opensans_bold : R.font.opensans_semibold_it);
	}

	public void a(Team team, int number, boolean selected) {
		nameText.setText(team.getName());
		// The name stays italic semibold unless selected, unlike the number and games cells.
		applyMutedFont(nameText, selected);

		// number comes from the caller, not the Team; StandingsTable passes the 1-based position.
		numberText.setText(Integer.toString(number));
		applyRegularFont(numberText, selected);

		gamesText.setText(team.getGp());
		applyRegularFont(gamesText, selected);

		rowView.setActivated(selected);
	}
}
