/*
 * Holds the single value cell of an end-part row and rebinds it for a team, choosing the value
 * from the table's compact flag and the current mode.
 */
package ru.vellanix.apps.khl.widgets.championship;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.FontTextView;

class EndPartItemHolder {

    @BindView(R.id.value)
    FontTextView mValueText;

    private final View itemView;
    private final boolean compact;

    public EndPartItemHolder(final View itemView, final boolean compact) {
        this.itemView = itemView;
        this.compact = compact;
        ButterKnife.bind(this, itemView);
    }

    private void setValueFont(final FontTextView fontTextView, final boolean selected) {
        fontTextView.setFontFamily(selected ? 2131296257 : 2131296259);
    }

    public void bind(Team team, boolean selected, boolean compactMode) {
        // Only a non-compact table in compact mode shows the getPtsPct text, with "-" when that
        // text is null or empty; every other case shows getPts. For example, with compact false,
        // compactMode true and an empty getPtsPct, the cell shows "-".
        final String value = (!compact && compactMode) ?
                team.getPtsPct() != null && !team.getPtsPct().isEmpty() ?
                        team.getPtsPct() :
                        "-" : team.getPts();
        mValueText.setText(value);
        setValueFont(mValueText, selected);
        // Selection switches the font and sets the row's activated state.
        itemView.setActivated(selected);
    }
}
