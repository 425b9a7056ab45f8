/*
 * Shows two players side by side in one list row, each with photo, number and name, and reports
 * taps and long taps on either side as that player's id. Click handlers are installed once in the
 * constructor. They read state that bind refreshes: the two current ids, with Integer.MIN_VALUE
 * meaning no player, and the listener pair passed on the latest bind. A side without a player
 * hides its three views and ignores taps. bind also sets the row's activated state from its
 * caller.
 */
package ru.vellanix.apps.khl.screens.game.lineup.adapter;

import ru.vellanix.apps.khl.screens.game.lineup.entities.MatchPlayer;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPair;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPairItem;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;

import image.ImageLoader;

import listeners.PlayerClickListener;
import listeners.PlayerLongClickListener;

public final class PlayerPairViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.left_player_name_text_view)
    protected TextView mLeftPlayerNameTextView;
    @BindView(R.id.left_player_number)
    protected TextView mLeftPlayerNumber;
    @BindView(R.id.left_player_photo)
    protected SimpleDraweeView mLeftPlayerPhoto;

    @BindView(R.id.right_player_name_text_view)
    protected TextView mRightPlayerNameTextView;
    @BindView(R.id.right_player_number)
    protected TextView mRightPlayerNumber;
    @BindView(R.id.right_player_photo)
    protected SimpleDraweeView mRightPlayerPhoto;

    /**
     * Integer.MIN_VALUE marks an empty side; every handler skips a side holding it.
     */
    private int leftPlayerId = Integer.MIN_VALUE;
    private int rightPlayerId = Integer.MIN_VALUE;

    /**
     * Replaced on each bind and read at tap time; while null, taps do nothing and long taps return
     * false.
     */
    private PlayerClickListener clickListener;
    private PlayerLongClickListener longClickListener;

    public PlayerPairViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558538, parent, false));

        ButterKnife.bind(this, itemView);

        // Focus point (0.5, 0): when the photo is focus-cropped, the kept area is centred
        // horizontally and anchored at the top edge.
        setPhotoFocusPoint(mLeftPlayerPhoto);
        setPhotoFocusPoint(mRightPlayerPhoto);

        // Installed once, before any bind; the handlers read the id and listener fields at tap
        // time, so rebinding needs no new listeners.
        setClickListeners();
    }

    /**
     * Replaces only the first space with a line break: "A B C" becomes "A" and "B C" on the next
     * line, and a name with no space is returned unchanged.
     */
    private static String formatName(String name) {
        return name.replaceFirst(" ", "\n");
    }

    private void onLeftClick(View v) {
        if (clickListener != null && leftPlayerId != Integer.MIN_VALUE) {
            clickListener.onPlayerClick(leftPlayerId);
        }
    }

    /**
     * Returns true only when the long tap was passed to the listener, which consumes it; false
     * lets the view's default long-press handling go on.
     */
    private boolean onLeftLongClick(View v) {
        if (longClickListener != null && leftPlayerId != Integer.MIN_VALUE) {
            longClickListener.onPlayerLongClick(leftPlayerId);
            return true;
        }
        return false;
    }

    private void onRightClick(View v) {
        if (clickListener != null && rightPlayerId != Integer.MIN_VALUE) {
            clickListener.onPlayerClick(rightPlayerId);
        }
    }

    private boolean onRightLongClick(View v) {
        if (longClickListener != null && rightPlayerId != Integer.MIN_VALUE) {
            longClickListener.onPlayerLongClick(rightPlayerId);
            return true;
        }
        return false;
    }

    private void setClickListeners() {

        // Left
        mLeftPlayerPhoto.setOnClickListener(this::onLeftClick);
        mLeftPlayerNumber.setOnClickListener(this::onLeftClick);
        mLeftPlayerNameTextView.setOnClickListener(this::onLeftClick);
        mLeftPlayerPhoto.setOnLongClickListener(this::onLeftLongClick);
        mLeftPlayerNumber.setOnLongClickListener(this::onLeftLongClick);
        mLeftPlayerNameTextView.setOnLongClickListener(this::onLeftLongClick);

        // Right
        mRightPlayerPhoto.setOnClickListener(this::onRightClick);
        mRightPlayerNumber.setOnClickListener(this::onRightClick);
        mRightPlayerNameTextView.setOnClickListener(this::onRightClick);
        mRightPlayerPhoto.setOnLongClickListener(this::onRightLongClick);
        mRightPlayerNumber.setOnLongClickListener(this::onRightLongClick);
        mRightPlayerNameTextView.setOnLongClickListener(this::onRightLongClick);
    }

    private void setItemActivated(boolean activated) {
        itemView.setActivated(activated);
    }

    private void bindLeftPlayer(MatchPlayer player) {
        bindPlayerViews(player, mLeftPlayerPhoto, mLeftPlayerNumber, mLeftPlayerNameTextView);
        // A null player resets the id to the empty marker, so a recycled row cannot report its
        // previous occupant.
        leftPlayerId = player == null
                ? Integer.MIN_VALUE
                : player.getId();
    }

    private static void bindPlayerViews(MatchPlayer player, SimpleDraweeView photoSdv, TextView numberTv, TextView nameTv) {
        if (player == null) {
            // GONE rather than INVISIBLE, so an empty side takes no layout space.
            photoSdv.setVisibility(View.GONE);
            numberTv.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
        } else {
            photoSdv.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(photoSdv, player.getPhotoUrl());
            numberTv.setVisibility(View.VISIBLE);
            numberTv.setText(String.valueOf(player.getNumber()));
            nameTv.setVisibility(View.VISIBLE);

            // Split the name into two lines unless there is enough width for one
            final Context context = photoSdv.getContext();
            // One line only on a non-small screen in landscape; a small landscape screen or any
            // portrait screen gets the two-line form from formatName.
            final String name = AppUtils.isSmallScreen(context) || !AppUtils.isLandscape(context)
                    ? formatName(player.getName())
                    : player.getName();
            nameTv.setText(name);
        }
    }

    private void setPhotoFocusPoint(SimpleDraweeView photoSdv) {
        final GenericDraweeHierarchy hierarchy = photoSdv.getHierarchy();
        hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0f));
    }

    private void bindRightPlayer(MatchPlayer player) {
        bindPlayerViews(player, mRightPlayerPhoto, mRightPlayerNumber, mRightPlayerNameTextView);
        rightPlayerId = player == null
                ? Integer.MIN_VALUE
                : player.getId();
    }

    /**
     * item.getPlayerPair() must be non-null because it is dereferenced directly; either side of
     * the pair may be null.
     */
    public void bind(PlayerPairItem item, boolean playerPairActivated, PlayerClickListener clickListener, PlayerLongClickListener longClickListener) {
        final PlayerPair players = item.getPlayerPair();

        // Player Left
        bindLeftPlayer(players.getLeftPlayer());

        // Player Right
        bindRightPlayer(players.getRightPlayer());

        // Set on every bind, so a recycled row does not keep an earlier row's activated look.
        setItemActivated(playerPairActivated);

        // Listeners
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}
