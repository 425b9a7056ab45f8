/*
 * A compact broadcast row that shows only the first word of the entry's plain text next to its
 * time. Any other data clears both fields.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.TranslationEntry;

public final class TranslationShortView extends FrameLayout {

    private final TextView titleView;
    private final TextView timeView;

    public TranslationShortView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_game_review_translation_short, this);
        this.titleView = findViewById(R.id.message);
        this.timeView = findViewById(R.id.time_value);
        init();
    }

    private void init() {
        setMinimumHeight((int) getResources().getDimension(R.dimen.translation_entry_min_h));
        setBackgroundResource(R.drawable.translation_item_bg);
    }

    public void bind(Object data) {
        if (data instanceof TranslationEntry) {
            TranslationEntry entry = (TranslationEntry) data;
            // Splits on single spaces, so "Goal by team" shows "Goal". A text made only of spaces
            // splits to an empty array, and the whole text is then shown.
            String[] words = entry.getSimpleText().split(" ");
            titleView.setText(words.length > 0 ? words[0] : entry.getSimpleText());
            timeView.setText(entry.getTimeS());
        } else {
            titleView.setText(null);
            timeView.setText(null);
        }
    }

}
