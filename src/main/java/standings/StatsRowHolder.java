/*
 * Builds one stats TableRow in code for the scrolling stats table and refreshes its cells from a
 * Team. The constructor creates the row in the container's context, adds eight themed cells plus a
 * points cell when its flag is true, and exposes the row through rowView; b then writes every cell
 * and the selection state.
 */
package standings;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.FontTextView;

class StatsRowHolder {
	// отображемые подробные данные
	private final FontTextView winsText, otwText, sowText, lossText, otlText, solText, otlEnText, goalDiffText, ptsText;

	/**
	 * StandingsTable tags this row with the holder and adds it to the stats table.
	 */
	final View rowView;

	private final int padding;

	public StatsRowHolder(ViewGroup container, boolean compact) {
		Context container_context = container.getContext();

		padding = Math.round(container_context.getResources().getDimension(R.dimen.standings_cell_margin));

		TableRow row = new TableRow(container_context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundResource(R.drawable.table_row_background);

		// Cells are built with StandingsContentTextView as their theme.
		final Context context = new ContextThemeWrapper(container_context, R.style.StandingsContentTextView);
		// Column order follows creation, not field order: loss comes seventh, after the overtime,
		// shootout and otlEn columns.
		winsText = createCell(context, row);
		otwText = createCell(context, row);
		sowText = createCell(context, row);
		otlText = createCell(context, row);
		solText = createCell(context, row);
		otlEnText = createCell(context, row);
		lossText = createCell(context, row);
		goalDiffText = createCell(context, row);

		// Left null otherwise, which b checks before writing points.
		ptsText = compact ? createCell(context, row) : null;

		rowView = row;
	}

	private FontTextView createCell(Context context, TableRow row) {
		FontTextView view = new FontTextView(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(padding, 0, padding, 0);
		row.addView(view, params);

		return view;
	}

	private void applyFont(FontTextView textView, boolean selected) {
		textView.setFontFamily(selected ? R.font.opensans_bold : R.font.opensans_semibold);
	}

	public void b(Team team, boolean selected) {
		winsText.setText(team.getW());
		applyFont(winsText, selected);

		otwText.setText(team.getOtw());
		applyFont(otwText, selected);

		sowText.setText(team.getSow());
		applyFont(sowText, selected);

		otlText.setText(team.getOtl());
		applyFont(otlText, selected);

		solText.setText(team.getSol());
		applyFont(solText, selected);

		otlEnText.setText(team.getOtlEn());
		applyFont(otlEnText, selected);

		lossText.setText(team.getL());
		applyFont(lossText, selected);

		// Shown as goals for, a dash, then goals against; for example 45 and 30 give 45-30.
		goalDiffText.setText(team.getGf() + "-" + team.getGa());
		applyFont(goalDiffText, selected);

		if (ptsText != null) {
			ptsText.setText(team.getPts());
			applyFont(ptsText, selected);
		}

		rowView.setActivated(selected);
	}
}
