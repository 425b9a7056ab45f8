/*
 * Renders one TranslationEntry as a list row. It inflates its own layout into itself and looks up
 * its child views through ButterKnife, then bind fills them from whatever object it is given. Any
 * other object, including null, blanks every text and hides the video controls. When the entry has
 * a stream URL, tapping the whole row hands that entry to PlayerLauncher.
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

import ru.vellanix.apps.khl.model.TranslationEntry;

public final class LiveTranslationEventView extends LinearLayout {
    @BindView(2131362488)
    protected TextView mNameTextView;
    @BindView(2131362840)
    protected TextView mTimeTextView;
    @BindView(2131362273)
    protected TextView mIndicatorTextView;
    @BindView(2131362272)
    protected View mIndicatorCameraView;
    @BindView(2131362232)
    protected View mPlayButton;

    public LiveTranslationEventView(Context context) {
        super(context);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131558535, this, true);

        setMinimumHeight((int)getResources().getDimension(2131165527));
        setBackgroundResource(2131231398);

        // Must come after the inflate call, because the binding looks for each field's view among
        // the children just added; before that, the required lookups fail with an
        // IllegalStateException.
        ButterKnife.bind(this);
    }

    public void bind(Object data) {
        if (data instanceof TranslationEntry) {
            final TranslationEntry entry = (TranslationEntry)data;

            mNameTextView.setText(entry.getHtmlText());
            mTimeTextView.setText(entry.getTimeS());

            if (entry.getType() == TranslationEntry.Type.GOAL) {
                mIndicatorTextView.setText(2131886367);
            } else {
                mIndicatorTextView.setText(null);
            }

            // TextUtils.isEmpty treats a null URL and an empty one alike, so both hide the camera
            // mark and the play button and drop any listener left from an earlier bind.
            if (TextUtils.isEmpty(entry.getM3u8Url())) {
                mIndicatorCameraView.setVisibility(GONE);
                mPlayButton.setVisibility(GONE);
                this.setOnClickListener(null);
            } else {
                mIndicatorCameraView.setVisibility(VISIBLE);
                mPlayButton.setVisibility(VISIBLE);
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playback.PlayerLauncher.launch(v.getContext(), entry);
                    }
                });
            }

        } else {
            // Resets every field the entry branch sets, so a row bound again with something other
            // than an entry shows nothing from before.
            mIndicatorCameraView.setVisibility(GONE);
            mPlayButton.setVisibility(GONE);

            mIndicatorTextView.setText(null);
            mNameTextView.setText(null);
            mTimeTextView.setText(null);
            setOnClickListener(null);
        }
    }
}
