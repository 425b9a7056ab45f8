/*
 * Shows a final playoff pair as two team logos with the score between them, drawing the leading
 * side's number in the regular font and the other in the thin one.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.binding.ImageTextItemBinding;

import image.ImageLoader;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.PlayoffPair;

public final class PlayoffTreeFinalView extends LinearLayout {

    private ImageTextItemBinding binding;

    public PlayoffTreeFinalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        binding = ImageTextItemBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * Each call sets both logos, both fonts and all three texts, so nothing from a previously
     * shown pair remains; a null pair or a missing team passes null to the loader and blanks the
     * score.
     */
    public void setPair(PlayoffPair pair) {
        if (pair != null && pair.getTeamA() != null) {
            ImageLoader.loadImage(binding.photoView, pair.getTeamA().getImage());
        } else {
            ImageLoader.loadImage(binding.photoView, null);
        }
        if (pair != null && pair.getTeamB() != null) {
            ImageLoader.loadImage(binding.iconView, pair.getTeamB().getImage());
        } else {
            ImageLoader.loadImage(binding.iconView, null);
        }

        if (pair != null && pair.getTeamA() != null && pair.getTeamB() != null) {
            // The array is read at indices 0 and 1, so it must hold at least two values.
            final int[] s = pair.getScore();

            // For a score of 3 and 1, the title shows 3 in the regular font and the subtitle shows
            // 1 in the thin one; a tie leaves both thin.
            if (s[0] > s[1]) {
                binding.titleText.setFontFamily(R.font.font_family_academy_regular);
                binding.subtitleText.setFontFamily(R.font.font_family_academy_thin);
            } else if (s[0] < s[1]) {
                binding.titleText.setFontFamily(R.font.font_family_academy_thin);
                binding.subtitleText.setFontFamily(R.font.font_family_academy_regular);
            } else {
                binding.titleText.setFontFamily(R.font.font_family_academy_thin);
                binding.subtitleText.setFontFamily(R.font.font_family_academy_thin);
            }

            binding.titleText.setText(String.valueOf(s[0]));
            binding.subtitleText.setText(String.valueOf(s[1]));
            binding.valueText.setText(":");
        } else {
            binding.titleText.setFontFamily(R.font.font_family_academy_thin);
            binding.subtitleText.setFontFamily(R.font.font_family_academy_thin);
            binding.titleText.setText(null);
            binding.subtitleText.setText(null);
            binding.valueText.setText(null);
        }
    }
}
