/*
 * Shows a game's announce text as one padded text block beneath a header whose title comes from a
 * string resource. The constructor builds the child views once. bind then fills the text, but only
 * when it is handed a GameItem; any other object leaves the previous text in place.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.game.GameItem;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

final class AnnounceView extends HeaderLinearLayout {

    private FontTextView textView;

    public AnnounceView(final Context context) {
        super(context);

        init();
    }

    private void bindAnnounce(final GameItem item) {
        textView.setText(item.event.getAnnounce());
    }

    private void init() {
        setHeaderTitle(R.string.game_headline);

        textView = new FontTextView(getContext());
        textView.setFontFamily(R.font.museo_sans_cyrl_300);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        textView.setTextColor(getResources().getColor(R.color.game_description_text_color));

        final int padding = (int) getResources().getDimension(R.dimen.padding_small);

        // Drops the font's extra top and bottom spacing, so the padding alone sets the gap around
        // the text.
        textView.setIncludeFontPadding(false);
        textView.setPadding(padding, padding, padding, padding);

        textView.setBackgroundResource(R.color.game_block_background);
        addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(Object item) {

        // Callers pass a plain Object, so this check is what keeps the cast below from failing.
        if (!(item instanceof GameItem)) {
            return;
        }

        bindAnnounce((GameItem) item);
    }
}
