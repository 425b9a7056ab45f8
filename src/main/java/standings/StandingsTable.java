/*
 * Shows a window of team standings as side-by-side tables: names, a horizontally scrolling stats
 * table in the full layout only, and points. Each table's first child is never removed; team rows
 * start at index 1, share an index across tables and carry their holder as tag. setTeams drops
 * rows built for the other mode, rebuilds headers, picks the slice around the focused team,
 * resizes all tables together and binds each row. In the full layout a pre-draw listener then
 * adjusts a name-table cell's width until the stats table fits the scroll view.
 */
package standings;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ArrayUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

public class StandingsTable extends LinearLayout {
	private TableLayout nameTable, statsTable, pointsTable;
	private HorizontalScrollView scrollView;
	private TableRow headerRow;
	private int rowHeight;
	private int cellMargin;

	private boolean compact;

	private View leftShadow, rightShadow;
	private TextView toggleLabel;

	/**
	 * Mode of the previous setTeams call, null before the first; the header and label checks run
	 * before it is reassigned, so they skip work when the mode is unchanged.
	 */
	private Boolean lastExpanded;

	/**
	 * MIN_VALUE makes the first syncColumnWidths always apply a width.
	 */
	private int columnWidth = Integer.MIN_VALUE;

	public StandingsTable(Context context, boolean compact) {
		super(context);

		this.compact = compact;

		init(null);
	}

	public StandingsTable(Context context) {
		super(context);

		compact = false;

		init(null);
	}

	private void updateToggleLabel(boolean expanded) {
		if (lastExpanded != null && expanded == lastExpanded) {
			return;
		}

		int textRes = (!compact && expanded) ? R.string.settings_title : R.string.filter_label;
		toggleLabel.setText(textRes);
	}

	private void updateHeaders(boolean expanded) {
		if (!compact) {
			fillHeaderRow(expanded);
		}

		updateToggleLabel(expanded);
	}

	private void fillHeaderRow(boolean expanded) {
		// Rebuilds only on the first call or a mode change: eight fixed columns, plus a ninth pen
		// column when expanded.
		if (lastExpanded == null || expanded != lastExpanded) {
			headerRow.removeAllViews();

			final Context context = new androidx.appcompat.view.ContextThemeWrapper(getContext(), R.style.StandingsHeaderTextView);
			addHeaderCell(headerRow, context, R.string.team);
			addHeaderCell(headerRow, context, R.string.gp);
			addHeaderCell(headerRow, context, R.string.w);
			addHeaderCell(headerRow, context, R.string.otw);
			addHeaderCell(headerRow, context, R.string.l);
			addHeaderCell(headerRow, context, R.string.otl);
			addHeaderCell(headerRow, context, R.string.plusminus);
			addHeaderCell(headerRow, context, R.string.pts);

			if (expanded) {
				addHeaderCell(headerRow, context, R.string.pen);
			}
		}
	}

	private void addHeaderCell(TableRow headerRow, Context context, int labelRes) {
		TextView textView = new FontTextView(context);
		textView.setText(labelRes);

		TableRow.LayoutParams params = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(cellMargin, 0, cellMargin, 0);

		headerRow.addView(textView, params);
	}

	private void registerLayoutListener() {
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// skip drawing while the column width is still being adjusted
				if (!syncColumnWidths()) {
					// Width unchanged since the last pass, so this listener removes itself and the
					// frame draws.
					getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}

				// Cancelling this frame lets the requestLayout from syncColumnWidths run before
				// anything is drawn with the old width.
				return false;
			}
		});
	}

	private void addRow(boolean expanded) {
		addNameRow();
		if (!compact) {
			addStatsRow(expanded);
		}
		addPointsRow(compact, expanded);
	}

	private void addPointsRow(boolean compact, boolean expanded) {
		View pointsView = LayoutInflater.from(getContext()).inflate(R.layout.table_points_row, pointsTable, false);
		PointsHolder holder = new PointsHolder(pointsView, compact);
		pointsView.setTag(holder);
		pointsTable.addView(pointsView);
	}

	private void addStatsRow(boolean expanded) {
		// Passing expanded adds the holder's trailing points cell, so rows built in one mode don't
		// fit the other; setTeams clears rows on a mode change for this reason.
		StatsRowHolder holder = new StatsRowHolder(statsTable, expanded);

		View view = holder.rowView;
		view.setTag(holder);

		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setMinimumHeight(rowHeight);

		statsTable.addView(view, params);
	}

	private void addNameRow() {
		View nameView = LayoutInflater.from(getContext()).inflate(R.layout.table_name_row, nameTable, false);
		TeamRowHolder holder = new TeamRowHolder(nameView);
		nameView.setTag(holder);
		nameTable.addView(nameView);
	}

	private void bindStatsRow(int index, Team team, boolean selected) {
		// index+1 skips each table's first child, which is not a team row.
		StatsRowHolder holder = (StatsRowHolder) statsTable.getChildAt(index+1).getTag();
		holder.b(team, selected);
	}

	/**
	 * number is the 1-based standings position, separate from index, which is the row within the
	 * shown window.
	 */
	private void bindRow(int index, Team team, int number, boolean selected, boolean expanded) {
		bindNameRow(index, team, number, selected);
		if (!compact) {
			bindStatsRow(index, team, selected);
		}
		bindPointsRow(index, team, selected, expanded);
	}

	private void bindPointsRow(int index, Team team, boolean selected, boolean expanded) {
		PointsHolder holder = (PointsHolder) pointsTable.getChildAt(index+1).getTag();
		holder.a(team, selected, expanded);
	}

	private void bindNameRow(int index, Team team, int number, boolean selected) {
		TeamRowHolder holder = (TeamRowHolder) nameTable.getChildAt(index+1).getTag();
		holder.a(team, number, selected);
	}

	private void findViews() {
		nameTable = findViewById(R.id.name_table);
		statsTable = findViewById(R.id.stats_table);
		headerRow = findViewById(R.id.header_row);
		scrollView = findViewById(R.id.stats_scroll);
		pointsTable = findViewById(R.id.points_table);
		toggleLabel = findViewById(R.id.toggle_label);
	}

	private View createDivider() {
		Drawable shadowDrawable = getResources().getDrawable(R.drawable.table_shadow);

		LayoutParams params = new LinearLayout.LayoutParams(
				shadowDrawable.getIntrinsicWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		// A negative left margin equal to the shadow's width pulls it over the preceding view so
		// it takes no space in the row.
		params.setMargins(-shadowDrawable.getIntrinsicWidth(), 0, 0, 0);

		View divider = new View(getContext());
		divider.setBackgroundDrawable(shadowDrawable);
		divider.setLayoutParams(params);

		return divider;
	}

	private void init(TypedArray styledAttrs) {
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.drawable.table_background);

		if (styledAttrs != null) {
			readAttributes(styledAttrs);
		}

		Resources res = getResources();
		rowHeight = Math.round(res.getDimension(R.dimen.standings_row_height));
		cellMargin = Math.round(res.getDimension(R.dimen.standings_cell_margin));

		// Inflation order sets the horizontal order: top area, then in the full layout a shadow,
		// the left area and a second shadow, then the right area.
		LayoutInflater.from(getContext()).inflate(R.layout.table_top_area, this, true);

		if (!compact) {
			addView(leftShadow = createDivider());

			LayoutInflater.from(getContext()).inflate(R.layout.table_left_area, this, true);
			addView(rightShadow = createDivider());
		}
		LayoutInflater.from(getContext()).inflate(R.layout.table_right_area, this, true);

		findViews();

		// Compact tables give spare width to the name table and stretch its column 1; the full
		// layout gives it to the scrolling stats area.
		if (compact) {
			setWeight(nameTable, 1f);
			nameTable.setColumnStretchable(1, true);
		} else {
			setWeight(scrollView, 1f);
		}
	}

	private void readAttributes(TypedArray styledAttrs) {
		compact = styledAttrs.getBoolean(0, false);
	}

	/**
	 * Keeps only the first child of each table; the next setRowCount then rebuilds every row for
	 * the current mode.
	 */
	private void removeExtraRows() {
		int delta = nameTable.getChildCount() - 1;
		if (delta > 0) {
			nameTable.removeViews(1, delta);
		}

		if (!compact) {
			delta = statsTable.getChildCount() - 1;
			if (delta > 0) {
				statsTable.removeViews(1, delta);
			}
		}

		delta = pointsTable.getChildCount() - 1;
		if (delta > 0) {
			pointsTable.removeViews(1, delta);
		}
	}

	private void setRowCount(int requestedRowCount, boolean expanded) {
		if (requestedRowCount < 0) {
			requestedRowCount = 0;
		}

		// Rows present exclude the first child. Example: 5 rows shown and 3 requested gives delta
		// -2, removing children 1 and 2 in each table; the caller rebinds the survivors.
		final int delta = requestedRowCount - (nameTable.getChildCount() - 1);
		if (delta > 0) {
			for (int i = 0; i < delta; ++i) {
				addRow(expanded);
			}
		} else if (delta < 0) {
			nameTable.removeViews(1, -delta);
			if (!compact) {
				statsTable.removeViews(1, -delta);
			}
			pointsTable.removeViews(1, -delta);
		}
	}

	private boolean syncColumnWidths() {
		final int statsRowWidth = statsTable.getMeasuredWidth();
		// Example: scroll view 600 px and stats table 500 px give widthDelta 100; a 120 px name
		// cell then gets minimum width 220, and the method returns true unless 220 was already
		// applied.
		final int widthDelta = scrollView.getMeasuredWidth() - statsRowWidth;
		View cell = ((ViewGroup) nameTable.getChildAt(0)).getChildAt(1);
		final int newColumnWidth = cell.getMeasuredWidth() + widthDelta;

		// A negative delta means the stats table is wider than its scroll view, so the edge
		// shadows show.
		boolean isStatsRowAdjusted = widthDelta < 0;

		leftShadow.setVisibility(isStatsRowAdjusted ? View.VISIBLE : View.INVISIBLE);
		rightShadow.setVisibility(isStatsRowAdjusted ? View.VISIBLE : View.INVISIBLE);

		if (columnWidth != newColumnWidth) {
			columnWidth = newColumnWidth;
			cell.setMinimumWidth(newColumnWidth);
			cell.requestLayout();

			return true;
		}

		return false;
	}

	private static void setWeight(View view, float weight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.weight = weight;
		view.setLayoutParams(params);
	}

	public void setTeams(Team[] teams, int focusedTeamId, int linesToShow, boolean expanded) {
		// teams must not be null, since its length is read below.
		if (linesToShow < 1) {
			throw new IllegalArgumentException("tableCapacity can't be less than 1");
		}

		if (lastExpanded != null && lastExpanded != expanded) {
			removeExtraRows();
		}

		updateHeaders(expanded);

		final int teamCount = teams.length;

		int from = 0;
		if (focusedTeamId != Integer.MIN_VALUE) {
			int conferenceIndex = ArrayUtils.indexOfMatch(teams, team -> team.getId() == focusedTeamId);
			final int upperHalf = linesToShow / 2;
			if (conferenceIndex != -1) {
				// Example: 20 teams, linesToShow 5 and focus at index 10 give upperHalf 2, from 8
				// and to 13, so positions 9 to 13 show with the focus in row 2.
				from = Math.max(conferenceIndex - upperHalf, 0);
			} else if (linesToShow <= teamCount) {
				// An unknown focused id with at least linesToShow teams leaves the existing rows
				// and bindings unchanged.
				from = -1;
			}
		}

		if (from > -1) {
			// to is clamped to the array, so fewer than linesToShow rows show when the window runs
			// past the end; an empty array removes all rows.
			final int to = Math.min(teamCount, from + linesToShow);

			final int rowCount = to - from;
			setRowCount(rowCount, expanded);

			for (int teamIndex = from; teamIndex < to; ++teamIndex) {
				final int rowIndex = teamIndex - from;
				final Team team = teams[teamIndex];
				bindRow(rowIndex, team, teamIndex + 1, team.getId() == focusedTeamId, expanded);
			}
		}

		if (!compact) {
			registerLayoutListener();
		}

		lastExpanded = expanded;
	}

}
