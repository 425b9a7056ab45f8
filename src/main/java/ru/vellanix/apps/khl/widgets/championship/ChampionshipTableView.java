/*
 * Draws a standings table as three side-by-side table layouts: a start part with position, name
 * and games, a horizontally scrolling middle part, and an end part with one value column. A
 * compact table omits the middle part and its shadows. setTeams is the entry point: it picks a
 * window of teams around the selected one, sizes every part to that many rows, and binds each row
 * through the holder kept in the row's tag. Child 0 of each table is a header, so data row n is
 * child n + 1.
 */
package ru.vellanix.apps.khl.widgets.championship;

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

import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.CollectionUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

public class ChampionshipTableView extends LinearLayout {

    @BindView(R.id.start_part)
    TableLayout mStartPart;

    @BindView(R.id.middle_part)
    TableLayout mMiddlePart;

    @BindView(R.id.middle_part_header)
    TableRow mMiddlePartHeader;

    @BindView(R.id.middle_part_container)
    HorizontalScrollView mMiddleScrollView;

    @BindView(R.id.end_part)
    TableLayout mEndPart;

    @BindView(R.id.end_part_column_name)
    TextView mEndPartColumnName;

    /**
     * null until the first setTeams call, so that call always builds the headers; afterwards it
     * holds the mode last applied.
     */
    private Boolean lastCompactMode;

    /**
     * Whether the middle part is omitted; init builds the layout from it, so it is fixed once
     * constructed.
     */
    private boolean compact;
    private int rowHeight;
    private int columnMargin;
    private View leftShadow;
    private View rightShadow;
    /**
     * Starts at a value no real width equals, so the first width sync always applies.
     */
    private int lastColumnWidth = Integer.MIN_VALUE;

    public ChampionshipTableView(final Context context) {
        super(context);
        compact = false;
        init(null);
    }

    public ChampionshipTableView(final Context context, final boolean compact) {
        super(context);
        this.compact = compact;
        init(null);
    }

    /**
     * Skips when the mode is unchanged. A compact table, or compact mode off, uses one title; only
     * a non-compact table in compact mode uses the other.
     */
    private void updateEndPartTitle(boolean compactMode) {
        if (lastCompactMode != null && compactMode == lastCompactMode) {
            return;
        }
        int resource = compact ? 2131886210 : compactMode ?
                2131886211 : 2131886210;

        mEndPartColumnName.setText(resource);
    }

    private void updateHeaders(boolean compactMode) {
        if (!compact) {
            populateMiddleHeader(compactMode);
        }
        updateEndPartTitle(compactMode);
    }

    /**
     * Rebuilds only on the first call or a mode change: eight cells always, plus a ninth in
     * compact mode, all styled through the themed context.
     */
    private void populateMiddleHeader(boolean compactMode) {
        if (lastCompactMode == null || compactMode != lastCompactMode) {
            mMiddlePartHeader.removeAllViews();
            ContextThemeWrapper context = new ContextThemeWrapper(
                    getContext(),
                    2131951898
            );

            addHeaderCell(mMiddlePartHeader, context, 2131886215);
            addHeaderCell(mMiddlePartHeader, context, 2131886209);
            addHeaderCell(mMiddlePartHeader, context, 2131886202);
            addHeaderCell(mMiddlePartHeader, context, 2131886208);
            addHeaderCell(mMiddlePartHeader, context, 2131886201);
            addHeaderCell(mMiddlePartHeader, context, 2131886203);
            addHeaderCell(mMiddlePartHeader, context, 2131886207);
            addHeaderCell(mMiddlePartHeader, context, 2131886206);
            if (compactMode) {
                addHeaderCell(mMiddlePartHeader, context, 2131886212);
            }
        }
    }

    private void addHeaderCell(final TableRow row, final Context context, final int title) {
        final TextView view = new FontTextView(context);
        view.setText(title);
        final TableRow.LayoutParams params = new TableRow.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        params.setMargins(columnMargin, 0, columnMargin, 0);
        row.addView(view, params);
    }

    /**
     * Returning false from onPreDraw cancels the current frame and keeps the listener, so each
     * width change gets another measure pass. Once syncColumnWidths reports no change, the
     * listener removes itself and lets the frame draw. Each call adds a new listener.
     */
    private void installPreDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!syncColumnWidths()) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Appends one row to every present part so the tables stay the same length.
     */
    private void addRow(boolean compactMode) {
        addStartPartRow();
        if (!compact) {
            addMiddleRow(compactMode);
        }
        addEndPartRow(compact, compactMode);
    }

    private void addEndPartRow(boolean compact, boolean compactMode) {
        final View view = LayoutInflater.from(getContext()).inflate(2131558493, mEndPart, false);
        view.setTag(new EndPartItemHolder(view, compact));
        mEndPart.addView(view);
    }

    private void addMiddleRow(boolean compactMode) {
        final MiddlePartItemHolder middlePartItemHolder = new MiddlePartItemHolder(mMiddlePart, compactMode);
        final View rowView = middlePartItemHolder.itemView;
        rowView.setTag(middlePartItemHolder);
        final TableLayout.LayoutParams params = new TableLayout.LayoutParams(-2, -2);
        rowView.setMinimumHeight(rowHeight);
        mMiddlePart.addView(rowView, params);
    }

    private void addStartPartRow() {
        final View view = LayoutInflater.from(getContext()).inflate(2131558496, mStartPart, false);
        view.setTag(new StartPartItemHolder(view));
        mStartPart.addView(view);
    }

    /**
     * Offset by one to skip the header row; the holder was stored in the tag when the row was
     * added.
     */
    private void updateMiddleRow(int position, Team team, boolean selected) {
        MiddlePartItemHolder middlePartItemHolder = (MiddlePartItemHolder) mMiddlePart.getChildAt(position + 1).getTag();
        middlePartItemHolder.bind(team, selected);
    }

    /**
     * position is the row index in the table, and realPosition is the team's 1-based place in the
     * full list.
     */
    private void updateRow(int position, Team team, int realPosition, boolean selected, boolean compactMode) {
        updateStartPartRow(position, team, realPosition, selected);
        if (!compact) {
            updateMiddleRow(position, team, selected);
        }
        updateEndPartRow(position, team, selected, compactMode);
    }

    private void updateEndPartRow(int position, Team team, boolean selected, boolean compactMode) {
        final EndPartItemHolder endPartItemHolder = (EndPartItemHolder) mEndPart.getChildAt(position + 1).getTag();
        endPartItemHolder.bind(team, selected, compactMode);
    }

    private void updateStartPartRow(int position, Team team, int realPosition, boolean selected) {
        final StartPartItemHolder startPartItemHolder = (StartPartItemHolder) mStartPart.getChildAt(position + 1).getTag();
        startPartItemHolder.bind(team, realPosition, selected);
    }

    /**
     * The view fills the full height and is as wide as the drawable; the negative left margin of
     * that width pulls it over the view before it, so it takes no space of its own.
     */
    private View createShadowView() {
        Drawable shadow = getResources().getDrawable(2131231640);
        ViewGroup.MarginLayoutParams layoutParams = new LayoutParams(shadow.getIntrinsicWidth(), -1);
        layoutParams.setMargins(-shadow.getIntrinsicWidth(), 0, 0, 0);
        View view = new View(getContext());
        view.setBackgroundDrawable(shadow);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Order matters: the start, middle and end layouts are inflated left to right with shadows
     * around the middle, and binding runs only after all are in place. In compact mode the middle
     * views do not exist, which is why each middle access checks compact.
     */
    private void init(TypedArray attributes) {
        setOrientation(HORIZONTAL);
        setBackgroundResource(2131231645);

        if (attributes != null) {
            readAttributes(attributes);
        }

        final Resources resources = getResources();
        rowHeight = Math.round(resources.getDimension(2131165498));
        columnMargin = Math.round(resources.getDimension(2131165327));

        LayoutInflater.from(getContext()).inflate(2131558497, this, true);

        if (!compact) {
            addView(leftShadow = createShadowView());
            LayoutInflater.from(getContext()).inflate(2131558495, this, true);
            addView(rightShadow = createShadowView());
        }

        LayoutInflater.from(getContext()).inflate(2131558494, this, true);

        ButterKnife.bind(this, this);

        // The part given weight 1 takes the remaining width: the start part, with its name column
        // stretched, when compact, and otherwise the scroll view.
        if (compact) {
            setWeight(mStartPart, 1f);
            mStartPart.setColumnStretchable(1, true);
        } else {
            setWeight(mMiddleScrollView, 1f);
        }

    }

    private void readAttributes(TypedArray attrs) {
        compact = attrs.getBoolean(0, false);
    }

    /**
     * Keeps the header row of each table and removes everything after it.
     */
    private void clearRows() {
        int childCount = mStartPart.getChildCount();
        if (childCount > 1) {
            mStartPart.removeViews(1, childCount - 1);
        }
        if (!compact) {
            childCount = mMiddlePart.getChildCount();
            if (childCount > 1) {
                mMiddlePart.removeViews(1, childCount - 1);
            }
        }
        childCount = mEndPart.getChildCount();
        if (childCount > 1) {
            mEndPart.removeViews(1, childCount - 1);
        }
    }

    /**
     * delta arrives as the wanted row count, clamped at 0, and becomes the difference from the
     * current data rows. For example, 5 wanted with 8 present gives -3 and removes children 1 to 3
     * of each table; 5 wanted with 2 present adds 3 rows.
     */
    private void adjustRowCount(int delta, boolean compactMode) {
        if (delta < 0) {
            delta = 0;
        }
        delta -= mStartPart.getChildCount() - 1;
        if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                addRow(compactMode);
            }
        } else if (delta < 0) {
            mStartPart.removeViews(1, -delta);
            if (!compact) {
                mMiddlePart.removeViews(1, -delta);
            }
            mEndPart.removeViews(1, -delta);
        }
    }

    /**
     * Adds the scroll view's spare width (scroll view width minus table width) to the header name
     * cell's width, and shows the shadows when the spare width is negative, meaning the middle
     * table overflows and scrolls. For example, a scroll view of 600, a table of 500 and a name
     * cell of 200 give a spare width of 100 and a minimum of 300. Returns true only when the value
     * changed.
     */
    private boolean syncColumnWidths() {

        int middleTableWidth = mMiddlePart.getMeasuredWidth();
        int horizontalScroll = mMiddleScrollView.getMeasuredWidth() - middleTableWidth;
        int nameCellWidth = ((ViewGroup) mStartPart.getChildAt(0)).getChildAt(1).getMeasuredWidth()
                + horizontalScroll;
        boolean visible = horizontalScroll < 0;
        leftShadow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        rightShadow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (lastColumnWidth != nameCellWidth) {
            lastColumnWidth = nameCellWidth;
            View rowNameCell = ((ViewGroup) mStartPart.getChildAt(0)).getChildAt(1);
            rowNameCell.setMinimumWidth(nameCellWidth);
            rowNameCell.requestLayout();
            return true;
        }
        return false;
    }

    private static void setWeight(final View view, final float weight) {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * For example, 16 teams, capacity 5 and the selected team at index 10 give half 2, indexes 8
     * to 12 and places 9 to 13; selected at index 14 gives indexes 12 to 15, only four rows. With
     * no selection (Integer.MIN_VALUE) the first capacity teams show. A selected ID missing from
     * the list binds nothing unless the capacity covers all teams.
     */
    public void setTeams(Team[] teams, int selectedTeamId, int tableCapacity, boolean compactMode) {
        if (tableCapacity < 1) throw new IllegalArgumentException("tableCapacity can't be less than 1");
        // Rows built for the other mode are discarded so that adjustRowCount rebuilds them for the
        // new one.
        if (lastCompactMode != null && lastCompactMode != compactMode) clearRows();
        updateHeaders(compactMode);
        int bindFrom = 0;
        int teamsCount = teams.length;
        if (selectedTeamId != Integer.MIN_VALUE) {
            final int selectedTeamPosition = CollectionUtils.indexOf(teams, t -> t.getId() == selectedTeamId);
            int half = tableCapacity / 2;
            bindFrom = selectedTeamPosition != -1 ? Math.max(selectedTeamPosition - half, 0) :
                    tableCapacity >= teamsCount ? 0 : -1;
        }
        if (bindFrom > -1) {
            int bindTo = Math.min(teamsCount, bindFrom + tableCapacity);
            adjustRowCount(bindTo - bindFrom, compactMode);
            for (int i = bindFrom; i < bindTo; i++) {
                final Team team = teams[i];
                updateRow(i - bindFrom, team, i + 1, team.getId() == selectedTeamId, compactMode);
            }
        }

        if (!compact) {
            installPreDrawListener();
        }
        lastCompactMode = compactMode;
    }
}
