/*
 * Holds the position, name and games cells of a start-part row and rebinds them for a team, with
 * selection changing the fonts and the row's activated state.
 */
package ru.vellanix.apps.khl.widgets.championship;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.FontTextView;

class StartPartItemHolder {

    @BindView(R.id.position)
    FontTextView mPosition;

    @BindView(R.id.name)
    FontTextView mName;

    @BindView(R.id.games)
    FontTextView mGames;

    private final View itemView;

    public StartPartItemHolder(final View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Selected cells all share one font; when unselected, the name uses its own font while
     * position and games share another.
     */
    private void setSecondaryFont(final FontTextView fontTextView, final boolean selected) {
        fontTextView.setFontFamily(selected ? 2131296257 : 2131296259);
    }

    private void setNameFont(final FontTextView fontTextView, final boolean selected) {
        fontTextView.setFontFamily(selected ? 2131296257 : 2131296262);
    }

    /**
     * position is the 1-based place computed by the table, not the row index.
     */
    public void bind(Team team, int position, boolean selected) {
        mName.setText(team.getName());
        setNameFont(mName, selected);
        mPosition.setText(Integer.toString(position));
        setSecondaryFont(mPosition, selected);
        mGames.setText(team.getGp());
        setSecondaryFont(mGames, selected);
        itemView.setActivated(selected);
    }
}
