/*
 * A broadcast event row built from an image-and-text binding. It shows the entry's HTML text and
 * time, and a goal title for GOAL entries. A badge, an icon and a tap that opens the player appear
 * only when the entry has a stream URL. Any other data clears all the texts, hides both images and
 * removes the click listener.
 */
package ru.vellanix.apps.khl.screens.game.review;

import ru.vellanix.apps.khl.screens.player.PlayerScreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.ImageTextBinding;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.TranslationEntry;

public final class TranslationEventView extends LinearLayout {

    private ImageTextBinding binding;

    public TranslationEventView(Context context) {
        super(context);
        init();
    }

    private void init() {
        binding = ImageTextBinding.inflate(LayoutInflater.from(getContext()), this);
        setMinimumHeight((int) getResources().getDimension(R.dimen.translation_entry_min_h));
        setBackgroundResource(R.drawable.translation_item_bg);
    }

    public void bind(Object data) {
        if (data instanceof TranslationEntry) {
            TranslationEntry entry = (TranslationEntry) data;
            binding.subtitleText.setText(entry.getHtmlText());
            binding.valueText.setText(entry.getTimeS());
            // Only GOAL entries get a title, and every other type gets null, so a recycled row
            // does not keep "goal" from an earlier bind.
            if (entry.getType() == TranslationEntry.Type.GOAL) {
                binding.titleText.setText(R.string.goal);
            } else {
                binding.titleText.setText(null);
            }
            // An empty or null stream URL hides the badge and the icon and removes the listener.
            // Otherwise both are shown, and a tap plays this entry.
            if (TextUtils.isEmpty(entry.getM3u8Url())) {
                binding.badge.setVisibility(GONE);
                binding.icon.setVisibility(GONE);
                setOnClickListener(null);
            } else {
                binding.badge.setVisibility(VISIBLE);
                binding.icon.setVisibility(VISIBLE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerScreen.play(v.getContext(), entry);
                    }
                });
            }
        } else {
            binding.badge.setVisibility(GONE);
            binding.icon.setVisibility(GONE);
            binding.titleText.setText(null);
            binding.subtitleText.setText(null);
            binding.valueText.setText(null);
            setOnClickListener(null);
        }
    }

}
