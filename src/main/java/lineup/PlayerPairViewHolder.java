/*
 * Binds a row showing one player from each team side by side: the first in image, subtitle and
 * title, the second in icon, statTitle and statValue. Click and long-click listeners are attached
 * once in the constructor and read firstIndex, secondIndex and the listener fields when an event
 * happens, so bind only has to update those fields. Each index holds the bound player's getId
 * value, or Integer.MIN_VALUE when that side has no player.
 */
package lineup;

import ru.vellanix.apps.khl.screens.game.lineup.entities.MatchPlayer;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPair;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPairItem;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.utils.AppUtils;

import app.binding.MediaItemBinding;

import app.list.BindingViewHolder;

import image.ImageLoader;

public final class PlayerPairViewHolder extends BindingViewHolder {

    private PositionClickListener clickListener;
    private PositionLongClickListener longClickListener;
    /**
     * Integer.MIN_VALUE marks an empty side, and clicks on an empty side are ignored. A player
     * whose id equals Integer.MIN_VALUE is treated as empty too.
     */
    private int firstIndex = Integer.MIN_VALUE;
    private int secondIndex = Integer.MIN_VALUE;

    public PlayerPairViewHolder(ViewGroup container) {
        super(MediaItemBinding::inflate, container);
        setImageFocus(((MediaItemBinding) binding).image);
        setImageFocus(((MediaItemBinding) binding).icon);
        setupListeners();
    }

    /**
     * Replaces only the first space with a line break, so "A B C" becomes "A\nB C". A name without
     * spaces is unchanged, and a null name throws NullPointerException.
     */
    private static String formatName(String name) {
        return name.replaceFirst(" ", "\n");
    }

    private void onFirstClick(View view) {
        if (clickListener != null && firstIndex != Integer.MIN_VALUE) {
            clickListener.onPositionClick(firstIndex);
        }
    }

    /**
     * Returns false when nothing handles the long click, so the view does not consume the event.
     */
    private boolean onFirstLongClick(View view) {
        if (longClickListener != null && firstIndex != Integer.MIN_VALUE) {
            longClickListener.onPositionLongClick(firstIndex);
            return true;
        }
        return false;
    }

    private void onSecondClick(View view) {
        if (clickListener != null && secondIndex != Integer.MIN_VALUE) {
            clickListener.onPositionClick(secondIndex);
        }
    }

    private boolean onSecondLongClick(View view) {
        if (longClickListener != null && secondIndex != Integer.MIN_VALUE) {
            longClickListener.onPositionLongClick(secondIndex);
            return true;
        }
        return false;
    }

    private void setupListeners() {
        ((MediaItemBinding) binding).image.setOnClickListener(this::onFirstClick);
        ((MediaItemBinding) binding).subtitle.setOnClickListener(this::onFirstClick);
        ((MediaItemBinding) binding).title.setOnClickListener(this::onFirstClick);
        ((MediaItemBinding) binding).image.setOnLongClickListener(this::onFirstLongClick);
        ((MediaItemBinding) binding).subtitle.setOnLongClickListener(this::onFirstLongClick);
        ((MediaItemBinding) binding).title.setOnLongClickListener(this::onFirstLongClick);
        ((MediaItemBinding) binding).icon.setOnClickListener(this::onSecondClick);
        ((MediaItemBinding) binding).statTitle.setOnClickListener(this::onSecondClick);
        ((MediaItemBinding) binding).statValue.setOnClickListener(this::onSecondClick);
        ((MediaItemBinding) binding).icon.setOnLongClickListener(this::onSecondLongClick);
        ((MediaItemBinding) binding).statTitle.setOnLongClickListener(this::onSecondLongClick);
        ((MediaItemBinding) binding).statValue.setOnLongClickListener(this::onSecondLongClick);
    }

    private void setSelectedState(boolean selected) {
        itemView.setActivated(selected);
    }

    private void bindFirstPlayer(MatchPlayer player) {
        bindPlayerViews(player, ((MediaItemBinding) binding).image, ((MediaItemBinding) binding).subtitle, ((MediaItemBinding) binding).title);
        firstIndex = player == null ? Integer.MIN_VALUE : player.getId();
    }

    /**
     * A null player hides all three views. Otherwise each view is made visible again, which
     * matters because a recycled holder may have hidden it for an earlier row. The name is split
     * over two lines on small screens or in portrait.
     */
    private static void bindPlayerViews(MatchPlayer player, SimpleDraweeView photo, TextView number, TextView name) {
        if (player == null) {
            photo.setVisibility(View.GONE);
            number.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
        } else {
            photo.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(photo, player.getPhoto());
            number.setVisibility(View.VISIBLE);
            number.setText(String.valueOf(player.getShirtrNumber()));
            name.setVisibility(View.VISIBLE);
            String name1 = player.getName();
            Context context = photo.getContext();
            name.setText(AppUtils.isSmallScreen(context) || !AppUtils.isLandscape(context) ? formatName(name1) : name1);
        }
    }

    private static void setImageFocus(SimpleDraweeView view) {
        // Fresco focus point as fractions of the image: centred horizontally at the top edge. It
        // takes effect when the hierarchy uses a focus-crop scale type.
        PointF focus = new PointF(0.5F, 0.0F);
        ((com.facebook.drawee.generic.GenericDraweeHierarchy) view.getHierarchy()).setActualImageFocusPoint(focus);
    }

    private void bindSecondPlayer(MatchPlayer player) {
        bindPlayerViews(player, ((MediaItemBinding) binding).icon, ((MediaItemBinding) binding).statTitle, ((MediaItemBinding) binding).statValue);
        secondIndex = player == null ? Integer.MIN_VALUE : player.getId();
    }

    /**
     * The item's pair must be non-null; either of its players may be null, which empties that
     * side.
     */
    public void bind(PlayerPairItem item, boolean selected, PositionClickListener clickListener, PositionLongClickListener longClickListener) {
        PlayerPair pair = item.getPlayerPair();
        bindFirstPlayer(pair.getTeamAPlayer());
        bindSecondPlayer(pair.getTeamBPlayer());
        setSelectedState(selected);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}
