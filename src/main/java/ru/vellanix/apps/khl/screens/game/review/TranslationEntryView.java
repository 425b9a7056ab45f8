/*
 * A row for a text broadcast entry that shows its HTML text and time, with a play icon when the
 * entry has a stream URL. Tapping the row then opens the player with the entry. Any other data
 * clears the texts, hides the icon and removes the click listener.
 */
package ru.vellanix.apps.khl.screens.game.review;

import ru.vellanix.apps.khl.screens.player.PlayerScreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.TranslationEntry;

public final class TranslationEntryView extends LinearLayout {

    private final TextView textView;
    private final TextView timeView;
    private final View playIcon;

    public TranslationEntryView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_translation_entry, this);
        this.textView = findViewById(R.id.message);
        this.timeView = findViewById(R.id.time_value);
        this.playIcon = findViewById(R.id.play_icon);
        init();
    }

    private void init() {
        setMinimumHeight((int) getResources().getDimension(R.dimen.translation_entry_min_h));
        setBackgroundResource(R.drawable.translation_item_bg);
    }

    public void bind(Object data) {
        if (data instanceof TranslationEntry) {
            TranslationEntry entry = (TranslationEntry) data;
            textView.setText(entry.getHtmlText());
            timeView.setText(entry.getTimeS());
            // An empty or null stream URL hides the icon and drops the listener, so a recycled row
            // does not stay clickable.
            if (TextUtils.isEmpty(entry.getM3u8Url())) {
                playIcon.setVisibility(GONE);
                setOnClickListener(null);
            } else {
                playIcon.setVisibility(VISIBLE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures this bind's entry, so a later bind replaces the listener rather
                        // than sharing it.
                        PlayerScreen.play(v.getContext(), entry);
                    }
                });
            }
        } else {
            textView.setText(null);
            timeView.setText(null);
            playIcon.setVisibility(GONE);
            setOnClickListener(null);
        }
    }

}
