/*
 * Binds a line-up diagram row with both team logos and twelve player slots, each showing a
 * player's photo and shirt number from MatchPlayer. A slot with no player is cleared. A filled
 * slot passes the player's getId value, not a row position, to the click listener.
 */
package lineup;

import android.view.ViewGroup;

import ru.vellanix.apps.khl.screens.game.lineup.widget.LineUpPlayerView;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

import app.binding.LineUpBinding;

import app.list.BindingViewHolder;

import image.ImageLoader;

import ru.vellanix.apps.khl.screens.game.lineup.entities.LineUpItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.MatchPlayer;

final class LineUpsViewHolder extends BindingViewHolder {

    public LineUpsViewHolder(ViewGroup parent) {
        super(LineUpBinding::inflate, parent);
        // The header bottom spacing is twice this dimension, negated: 8 px gives -16. The int cast
        // truncates any fraction first.
        int padding = (int)parent.getResources().getDimension(2131165536);
        HeaderLinearLayout container = (HeaderLinearLayout)itemView;
        container.setHeaderBottomSpacing(-2 * padding);
    }

    private static void bindPlayer(LineUpPlayerView playerView,
                                   MatchPlayer player, PositionClickListener onClickListener) {
        // A null player clears the slot and removes its click listener, so a recycled slot shows
        // nothing from its last binding and ignores taps.
        if (player == null) {
            playerView.clear();
            playerView.setOnClickListener(null);
        } else {
            playerView.bind(player.getPhoto(), player.getShirtrNumber());
            if (onClickListener != null) {
                playerView.setOnClickListener((onClicked) ->
                        onClickListener.onPositionClick(player.getId()));
            }
        }
    }

    public void bindLineUp(LineUpItem lineUpItem, PositionClickListener onClickListener) {
        // The logo views can be null in this binding, so each image is loaded only when its view
        // exists.
        if (((LineUpBinding) binding).teamLogo1 != null) {
            ImageLoader.loadImage(((LineUpBinding) binding).teamLogo1, lineUpItem.getLeftTeamLogo());
        }

        if (((LineUpBinding) binding).teamLogo2 != null) {
            ImageLoader.loadImage(((LineUpBinding) binding).teamLogo2, lineUpItem.getRightTeamLogo());
        }

        // Slots 1 to 6 take the left team and 7 to 12 the right: goalkeeper, top and bottom
        // defender, then top, bottom and centre forward. Each call is independent, so their order
        // does not matter.
        bindPlayer(((LineUpBinding) binding).playerSlot7, lineUpItem.getRightGoalkeeper(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot9, lineUpItem.getRightBottomDefender(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot1, lineUpItem.getLeftGoalkeeper(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot11, lineUpItem.getRightBottomForward(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot3, lineUpItem.getLeftBottomDefender(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot5, lineUpItem.getLeftBottomForward(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot8, lineUpItem.getRightTopDefender(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot10, lineUpItem.getRightTopForward(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot2, lineUpItem.getLeftTopDefender(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot12, lineUpItem.getRightCenterForward(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot4, lineUpItem.getLeftTopForward(), onClickListener);
        bindPlayer(((LineUpBinding) binding).playerSlot6, lineUpItem.getLeftCenterForward(), onClickListener);
    }

}
