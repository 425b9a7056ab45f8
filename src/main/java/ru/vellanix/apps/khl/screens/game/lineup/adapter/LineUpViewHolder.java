/*
 * Renders one line-up row: six player slots per side plus optional team logos. The row's header
 * bottom spacing is set to minus twice a dimension resource. bind takes each slot's player from
 * the LineUpItem and passes it to bindPlayer, which either shows the photo, number and a click
 * handler or clears the slot. Only a click listener is handled here; there is no long-click path.
 * The logo views may be absent from the layout, so bind checks them for null before loading
 * images.
 */
package ru.vellanix.apps.khl.screens.game.lineup.adapter;

import image.ImageLoader;

import ru.vellanix.apps.khl.screens.game.lineup.entities.LineUpItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.MatchPlayer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.lineup.widget.LineUpPlayerView;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

import listeners.PlayerClickListener;

final class LineUpViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.left_goalkeeper_view)
    protected LineUpPlayerView mLeftGoalkeeperView;

    @BindView(R.id.left_top_defender_view)
    protected LineUpPlayerView mLeftTopDefenderView;
    @BindView(R.id.left_bottom_defender_view)
    protected LineUpPlayerView mLeftBottomDefenderView;
    @BindView(R.id.left_top_forward_view)
    protected LineUpPlayerView mLeftTopForwardView;

    @BindView(R.id.left_bottom_forward_view)
    protected LineUpPlayerView mLeftBottomForwardView;
    @BindView(R.id.left_center_forward_view)
    protected LineUpPlayerView mLeftCenterForwardView;

    @BindView(R.id.right_goalkeeper_view)
    protected LineUpPlayerView mRightGoalkeeperView;

    @BindView(R.id.right_top_defender_view)
    protected LineUpPlayerView mRightTopDefenderView;
    @BindView(R.id.right_bottom_defender_view)
    protected LineUpPlayerView mRightBottomDefenderView;
    @BindView(R.id.right_top_forward_view)
    protected LineUpPlayerView mRightTopForwardView;
    @BindView(R.id.right_bottom_forward_view)
    protected LineUpPlayerView mRightBottomForwardView;
    @BindView(R.id.right_center_forward_view)
    protected LineUpPlayerView mRightCenterForwardView;

    /**
     * Bound as optional lookups, so these may be null when the inflated layout lacks the ids; bind
     * checks them before loading logos.
     */
    @BindView(R.id.left_team_logo_view)
    protected SimpleDraweeView mLeftTeamLogoView;
    @BindView(R.id.right_team_logo_view)
    protected SimpleDraweeView mRightTeamLogoView;

    public LineUpViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558532, parent, false));
        // The same dimension resource id is read by the delegate's divider decoration; e.g. a
        // value of 4px gives a header bottom spacing of -8.
        final int padding = (int) (parent.getResources().getDimension(2131165536));
        // The cast requires the inflated layout's root to be a HeaderLinearLayout; any other root
        // throws ClassCastException.
        final HeaderLinearLayout v = (HeaderLinearLayout) itemView;
        v.setHeaderBottomSpacing(-padding * 2);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null player clears the slot and removes its click listener, so an empty slot in a recycled
     * row does not respond to taps.
     */
    private static void bindPlayer(LineUpPlayerView v, MatchPlayer player, PlayerClickListener playerClickListener) {
        if (player == null) {
            v.clear();
            v.setOnClickListener(null);
        } else {
            v.setPlayer(player.getPhotoUrl(), player.getNumber());
            // When a listener is given, the lambda captures this player's id at bind time and
            // replaces any earlier listener on the slot.
            if(playerClickListener != null) {
                v.setOnClickListener(v1 -> playerClickListener.onPlayerClick(player.getId()));
            }
        }
    }

    /**
     * All twelve slots are rebound on every call, so each shows only the current item; a getter
     * that returns null leaves that slot empty.
     */
    public void bind(LineUpItem item, PlayerClickListener playerClickListener) {

        if (mLeftTeamLogoView != null) ImageLoader.loadImage(mLeftTeamLogoView, item.getLeftTeamLogo());
        if (mRightTeamLogoView != null) ImageLoader.loadImage(mRightTeamLogoView, item.getRightTeamLogo());

        // Left
        bindPlayer(mLeftGoalkeeperView, item.getLeftGoalkeeper(), playerClickListener);
        bindPlayer(mLeftTopDefenderView, item.getLeftTopDefender(), playerClickListener);
        bindPlayer(mLeftBottomDefenderView, item.getLeftBottomDefender(), playerClickListener);
        bindPlayer(mLeftTopForwardView, item.getLeftTopForward(), playerClickListener);
        bindPlayer(mLeftBottomForwardView, item.getLeftBottomForward(), playerClickListener);
        bindPlayer(mLeftCenterForwardView, item.getLeftCenterForward(), playerClickListener);

        // Right
        bindPlayer(mRightGoalkeeperView, item.getRightGoalkeeper(), playerClickListener);
        bindPlayer(mRightTopDefenderView, item.getRightTopDefender(), playerClickListener);
        bindPlayer(mRightBottomDefenderView, item.getRightBottomDefender(), playerClickListener);
        bindPlayer(mRightTopForwardView, item.getRightTopForward(), playerClickListener);
        bindPlayer(mRightBottomForwardView, item.getRightBottomForward(), playerClickListener);
        bindPlayer(mRightCenterForwardView, item.getRightCenterForward(), playerClickListener);
    }
}
