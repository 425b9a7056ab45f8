/*
 * Renders one game of a playoff series as a row showing its number, one of two icons chosen by the
 * visitor value, an OTS label and the two score halves. The pair view creates these rows and calls
 * bind with the game, its position and whether the game is in progress. Tapping a row opens the
 * game screen through the enclosing screen callback.
 */
package app.playoff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.binding.IconRowBinding;

import app.game.GameFragment;

import resources.ResourceUtils;
import ru.vellanix.apps.khl.R;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffEvent;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.utils.AppUtils;

final class PlayoffGameView extends RelativeLayout {

    private IconRowBinding binding;

    private int textColorNormal;
    private int textColorHighlight;

    public PlayoffGameView(Context context) {
        super(context);
        initViews();
    }

    private void setOtsLabel(String value) {
        // An empty or null value shows a fixed string resource in the normal color with no
        // background; any other text gets the accent color and a background drawable.
        if (TextUtils.isEmpty(value)) {
            binding.title.setText(2131886331);
            binding.title.setTextColor(textColorNormal);
            ViewCompat.setBackground(binding.title, null);
        } else {
            binding.title.setText(value);
            binding.title.setTextColor(textColorHighlight);
            binding.title.setBackgroundResource(2131230956);
        }
    }

    private void initViews() {
        binding = IconRowBinding.inflate(LayoutInflater.from(getContext()), this, true);

        setMinimumHeight((int) getResources().getDimension(2131165513));
        setBackgroundResource(2131231530);

        textColorNormal = ContextCompat.getColor(getContext(), 2131099813);
        // The highlight color comes from the theme accent attribute, while the normal color is a
        // fixed color resource.
        textColorHighlight = ResourceUtils.resolveColor(getContext(), R.attr.colorAccent);
    }

    public void bind(PlayoffEvent event, int number, boolean isSelected) {
        binding.subtitle.setText(String.valueOf(number));
        binding.description.setText(String.valueOf(number));

        if (event.getVisitor() > 0) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.thumbnail.setVisibility(View.GONE);
            // Level 1 when selected and 0 otherwise, so a level-aware drawable can switch its
            // look.
            binding.icon.setImageLevel(isSelected ? 1 : 0);
        } else {
            binding.icon.setVisibility(View.GONE);
            binding.thumbnail.setVisibility(View.VISIBLE);
            binding.thumbnail.setImageLevel(isSelected ? 1 : 0);
        }

        // OTS label
        setOtsLabel(event.getOts());

        // Score label
        final String[] parts = event.getScore().split(":");
        // Expects a score with a colon: "3:2" puts 3 in text and 2 in banner.
        binding.text.setText(parts[0]);
        binding.banner.setText(parts[1]);

        // The listener is replaced on every bind, so it always opens the latest event; when no
        // screen callback is found from the context, the tap does nothing.
        setOnClickListener(v -> {
            final FragmentCallback callback = AppUtils.findScreen(v.getContext());
            if (callback != null) {
                final Fragment fragment = new GameFragment();
                fragment.setArguments(GameFragment.newArguments(ru.vellanix.apps.khl.model.Event.from(event.getEventId())));
                callback.onChildVisibilityChanged(fragment, true);
            }
        });
    }
}
