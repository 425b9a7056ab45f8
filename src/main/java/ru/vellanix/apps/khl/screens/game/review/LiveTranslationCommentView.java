/*
 * Shows one live commentary entry with its text and time, and a play button with a click handler
 * only when the entry has a stream URL. bind handles any object: a TranslationEntry fills the row,
 * and anything else empties the texts, hides the button and removes the listener, so a reused row
 * never keeps old content.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import player.PlayerLauncher;

import ru.vellanix.apps.khl.model.TranslationEntry;

public final class LiveTranslationCommentView extends LinearLayout {
    @BindView(2131362488)
    protected TextView mNameTextView;
    @BindView(2131362232)
    protected View mPlayButton;
    @BindView(2131362840)
    protected TextView mTimeTextView;

    public LiveTranslationCommentView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131558534, this, true);
        setMinimumHeight((int) getResources().getDimension(2131165527));
        setBackgroundResource(2131231398);
        ButterKnife.bind(this);
    }

    public void bind(Object item) {
        if (item instanceof TranslationEntry) {
            final TranslationEntry entry = (TranslationEntry) item;
            this.mNameTextView.setText(entry.getHtmlText());
            this.mTimeTextView.setText(entry.getTimeS());
            // A null or empty URL hides the button and removes the listener. The early return
            // skips the playable setup below.
            if (TextUtils.isEmpty(entry.getM3u8Url())) {
                this.mPlayButton.setVisibility(8);
                setOnClickListener(null);
                return;
            }
            this.mPlayButton.setVisibility(0);
            // The listener captures this entry, so each bind replaces it with one for the new
            // entry.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerLauncher.playTranslation(v.getContext(), entry);
                }
            });
            return;
        }
        this.mNameTextView.setText((CharSequence) null);
        this.mTimeTextView.setText((CharSequence) null);
        this.mPlayButton.setVisibility(8);
        setOnClickListener(null);
    }
}
