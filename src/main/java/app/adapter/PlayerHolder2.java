/*
 * Fills a player info card from an item's player: birthday, height, weight, age, grip and up to
 * three playing positions. Each position slot shows a number and a title, and positions 0 and 1
 * are colored red. Every layout's visibility is set on every bind, so a recycled card never keeps
 * slots left over from a player with more positions.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.GameCardBinding2;
import app.list.BindingViewHolder;
import resources.ResourceUtils;

import items.InfoAndRatingItem;


import java.text.SimpleDateFormat;
import java.util.TimeZone;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;

final class PlayerHolder2 extends BindingViewHolder {
    /**
     * One formatter is shared by all instances, and its time zone is fixed to GMT+3, so the
     * birthday shows the same calendar date whatever the device's zone.
     */
    private static final SimpleDateFormat dateFormat;

    static {
        dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+3"));
    }

    PlayerHolder2(ViewGroup parent) {
        super(GameCardBinding2::inflate, parent);
    }

    /**
     * Writes one position slot. The number is colored with the theme's red attribute when pos is
     * below 2, otherwise with the primary text color: pos 0 or 1 is red, and pos 2 or more is
     * primary.
     */
    private void bindPosition(TextView scoreView, TextView nameView, int pos, String title) {
        scoreView.setText(Integer.toString(pos));
        nameView.setText(title);
        final int colorId = (pos < 2)
                ? R.attr.text_color_red
                : android.R.attr.textColorPrimary;
        // The color id is a theme attribute, not a color resource, so it has to be resolved
        // against this view's context.
        int color = ResourceUtils.resolveColor(itemView.getContext(), colorId);
        scoreView.setTextColor(color);
        nameView.setTextColor(color);
    }

    void bind(InfoAndRatingItem item) {
        Player player = item.getPlayer();
        ((GameCardBinding2) binding).subtitleView.setText(dateFormat.format(player.getBirthday()));
        ((GameCardBinding2) binding).timeView.setText(Integer.toString(player.getHeight()));
        ((GameCardBinding2) binding).footerView.setText(Integer.toString(player.getWeight()));
        ((GameCardBinding2) binding).titleView.setText(Integer.toString(player.getAge()));
        ((GameCardBinding2) binding).dateView.setText((player.getGrip() == Player.Grip.LEFT)
                ? R.string.player_grip_left
                : R.string.player_grip_right);
        // Only the first three positions are shown; any further entries are ignored.
        Player.Position[] positions = player.getPositions();
        final int count = positions.length;
        // With no positions, the score, away, info and footer layouts are all hidden.
        if (count > 0) {
            ((GameCardBinding2) binding).footerLayout.setVisibility(View.VISIBLE);
            ((GameCardBinding2) binding).scoreLayout.setVisibility(View.VISIBLE);
            bindPosition(((GameCardBinding2) binding).homeScoreView, ((GameCardBinding2) binding).homeNameView,
                    positions[0].getPos(), positions[0].getTitle());
            // With exactly one position, the away and info slots are hidden and the home slot
            // stays visible.
            if (count > 1) {
                ((GameCardBinding2) binding).awayLayout.setVisibility(View.VISIBLE);
                bindPosition(((GameCardBinding2) binding).awayScoreView, ((GameCardBinding2) binding).awayNameView,
                        positions[1].getPos(), positions[1].getTitle());
                // With two positions the info slot is hidden; with three or more all three slots
                // are shown.
                if (count > 2) {
                    ((GameCardBinding2) binding).infoLayout.setVisibility(View.VISIBLE);
                    bindPosition(((GameCardBinding2) binding).infoValueView, ((GameCardBinding2) binding).infoTitleView,
                            positions[2].getPos(), positions[2].getTitle());
                } else {
                    ((GameCardBinding2) binding).infoLayout.setVisibility(View.GONE);
                }
            } else {
                ((GameCardBinding2) binding).awayLayout.setVisibility(View.GONE);
                ((GameCardBinding2) binding).infoLayout.setVisibility(View.GONE);
            }
        } else {
            ((GameCardBinding2) binding).scoreLayout.setVisibility(View.GONE);
            ((GameCardBinding2) binding).awayLayout.setVisibility(View.GONE);
            ((GameCardBinding2) binding).infoLayout.setVisibility(View.GONE);
            ((GameCardBinding2) binding).footerLayout.setVisibility(View.GONE);
        }
    }
}
