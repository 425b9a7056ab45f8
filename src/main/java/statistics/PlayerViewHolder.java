/*
 * Fills one player card with photo, name, team, shirt number, rank and a grid of stat circles.
 * bind sets the fields and calls bindStats. bindStats first has ensureStatRows match the grid cell
 * count to the stat count, then writes each stat into the binding stored in its cell's tag.
 * Tapping the photo opens the player screen for whichever player is bound at that moment.
 */
package statistics;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import app.binding.GridInfoBinding;
import app.binding.StatCircleBinding;

import image.ImageLoader;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.StatItem;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;
import ru.vellanix.apps.khl.utils.AppUtils;

import resources.ResourceUtils;

class PlayerViewHolder {

    private final int regularColor;
    private final int highlightColor;
    private final GridInfoBinding binding;
    private Player player;

    PlayerViewHolder(ViewGroup parent) {
        this.binding = GridInfoBinding.inflate(LayoutInflater.from(parent.getContext()));

        ((com.facebook.drawee.generic.GenericDraweeHierarchy) binding.icon.getHierarchy()).setActualImageFocusPoint(new PointF(0.5f, 0));
        final Context context = binding.getRoot().getContext();
        // The listener reads the field at click time, so a reused card opens its current player
        // rather than the one it first showed.
        binding.icon.setOnClickListener(v -> openPlayer(context, PlayerViewHolder.this.player));
        regularColor = ResourceUtils.resolveColor(context, android.R.attr.textColorPrimary);
        highlightColor = ResourceUtils.resolveColor(context, R.attr.attribute_highlight_text_color);
    }

    void bind(Player player, int index) {
        this.player = player;

        ImageLoader.loadImage(binding.icon, player.getImage());
        binding.text.setText(player.getName());
        Team team = player.getTeam();
        binding.title.setText(team == null ? null : team.getName());
        binding.type.setText(Integer.toString(player.getShirtNumber()));

        binding.date.setText(Integer.toString(index));
        // Rank 1 gets the highlight color for both number and hint; every other rank gets the
        // primary text color.
        int textColor = index > 1 ? regularColor : highlightColor;
        binding.date.setTextColor(textColor);
        binding.detailsHint.setTextColor(textColor);

        bindStats(player.getStats());
    }

    /**
     * A null or empty array removes every cell.
     */
    private void bindStats(StatItem[] stats) {

        int size = stats == null ? 0 : stats.length;
        ensureStatRows(size);
        for (int i = 0; i < size; i++) {
            StatItem stat = stats[i];
            // ensureStatRows has just made the child count equal size, and each cell's tag was set
            // to its binding when it was inflated.
            StatCircleBinding row = (StatCircleBinding) binding.video.getChildAt(i).getTag();
            row.valueText.setText(stat.getTitle());
            row.circle.setMaxValue(stat.getMax());
            row.circle.setValue(stat.getVal());
            row.circle.setHighlightEnabled(stat.isLeading());
        }
    }

    View getView() {
        return binding.getRoot();
    }

    private static void openPlayer(Context context, Player player) {
        if (context == null || player == null) {
            return;
        }
        Activity activity = AppUtils.findActivity(context);
        // Without a FragmentActivity host the tap is ignored.
        if (activity instanceof FragmentActivity) {
            PlayerParameters params = new PlayerParameters(player.getId(), player.getTeam(), null);
            FragmentActivity container = (FragmentActivity) activity;
            KhlRouter router = KhlRouter.getInstance(container);
            router.openPlayer(params);
        }
    }

    // Adds or removes grid cells so that there is exactly one per stat.
    private void ensureStatRows(int size) {
        int diff = size - binding.video.getChildCount();
        if (diff > 0) {
            LayoutInflater inflater = LayoutInflater.from(binding.getRoot().getContext());
            for (int i = 0; i < diff; i++) {
                StatCircleBinding holder = StatCircleBinding.inflate(inflater, binding.video, false);
                holder.getRoot().setTag(holder);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                // Integer.MIN_VALUE is GridLayout.UNDEFINED, so the cell takes the next free
                // column, and weight 1 gives every column an equal share of spare width.
                layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1f);

                binding.video.addView(holder.getRoot(), layoutParams);
            }
        } else if (diff < 0) {
            // Extra cells are removed from the front; the rest are rebound by bindStats, so it
            // does not matter which ones go.
            binding.video.removeViews(0, -diff);
        }
    }
}
