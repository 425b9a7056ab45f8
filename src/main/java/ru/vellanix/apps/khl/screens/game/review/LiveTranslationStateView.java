/*
 * Shows a TranslationEntry as a compact row of one word and a time, using the same height and
 * background resources as LiveTranslationEventView. Any other input blanks both texts.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.model.TranslationEntry;

public final class LiveTranslationStateView extends FrameLayout {
    @BindView(2131362488)
    protected TextView mNameTextView;
    @BindView(2131362840)
    protected TextView mTimeTextView;

    public LiveTranslationStateView(Context context) {
        super(context);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131558536, this, true);

        setMinimumHeight((int)getResources().getDimension(2131165527));
        setBackgroundResource(2131231398);

        ButterKnife.bind(this);
    }

    public void bind(Object data) {
        if (data instanceof TranslationEntry) {
            final TranslationEntry entry = (TranslationEntry) data;

            // Keeps only the text before the first space, so "Period 2" becomes "Period". A lone
            // space splits into an empty array, and the fallback then shows the text itself.
            // getSimpleText must not return null.
            String[] splitted = entry.getSimpleText().split(" ");
            mNameTextView.setText(splitted.length > 0 ? splitted[0] : entry.getSimpleText());
            mTimeTextView.setText(entry.getTimeS());

        } else {
            mNameTextView.setText(null);
            mTimeTextView.setText(null);
        }
    }
}
