/*
 * Row view that shows a season label beside a tournament title. The title's font family follows
 * the activated state, so the selected row is drawn in a different font from the rest.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

final class TournamentItemView extends LinearLayout {

    private final TextView seasonView;
    private final FontTextView titleView;

    public TournamentItemView(Context context) {
        super(context);
        // Inflates the row layout into this LinearLayout itself, so the ids below are found among
        // its own children.
        inflate(getContext(), 2131558745, this);
        seasonView = findViewById(R.id.season);
        titleView = findViewById(R.id.title);
        setup();
    }

    private void setup() {
        setOrientation(HORIZONTAL);
        setMinimumHeight((int) getResources().getDimension(2131166048));
        // Applies the font for the starting activated state before any bind happens.
        updateFont(isActivated());
    }

    private void updateFont(boolean activated) {
        titleView.setFontFamily(activated ? 2131296257 : 2131296262);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSeason(String season) {
        seasonView.setText(season);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Keeps the font in step each time the holder marks the row selected or not.
        updateFont(activated);
    }
}
