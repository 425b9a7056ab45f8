package lineup;

import android.view.ViewGroup;

import ru.vellanix.apps.khl.screens.game.lineup.widget.LineUpPlayerView;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

import app.binding.LineUpBinding;

import app.list.BindingViewHolder;

import image.ImageLoader;

import ru.vellanix.apps.khl.screens.game.lineup.entities.LineUpItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.MatchPlayer;

final class LineUpsViewHolder extends BindingViewHolder<LineUpBinding> {

    public LineUpsViewHolder(ViewGroup parent) {
        super(LineUpBinding::inflate, parent);
        // getDimension returns pixels as float; the cast truncates.
        int padding = (int)parent.getResources().getDimension(2131165536);
        HeaderLinearLayout container = (HeaderLinearLayout)itemView;
        // Spacing is minus twice the dimension, e.g. 8 px gives -16.
        container.setHeaderBottomSpacing(-2 * padding);
    }

    private static void bindPlayer(LineUpPlayerView playerView,
                                   MatchPlayer player, PositionClickListener onClickListener) {
        // A missing player clears the slot and drops its click listener, so a recycled slot cannot
        // report an old player.
        if (player == null) {
            playerView.clear();
            playerView.setOnClickListener(null);
        } else {
            playerView.bind(player.getPhoto(), player.getShirtrNumber());
            if (onClickListener != null) {
                // Reports the player's own position, not the adapter position.
                playerView.setOnClickListener((onClicked) ->
                        onClickListener.onPositionClick(player.getId()));
            }
        }
    }

    public void bindLineUp(LineUpItem lineUpItem, PositionClickListener onClickListener) {
        // The binding may lack either logo view, so each is checked before loading.
        if (binding.teamLogo1 != null) {
            ImageLoader.loadImage(binding.teamLogo1, lineUpItem.getTeamLogo1());
        }

        if (binding.teamLogo2 != null) {
            ImageLoader.loadImage(binding.teamLogo2, lineUpItem.getTeamLogo2());
        }

        bindPlayer(binding.playerSlot7, lineUpItem.getSlot7(), onClickListener);
        bindPlayer(binding.playerSlot9, lineUpItem.getSlot9(), onClickListener);
        bindPlayer(binding.playerSlot1, lineUpItem.getSlot1(), onClickListener);
        bindPlayer(binding.playerSlot11, lineUpItem.getSlot11(), onClickListener);
        bindPlayer(binding.playerSlot3, lineUpItem.getSlot3(), onClickListener);
        bindPlayer(binding.playerSlot5, lineUpItem.getSlot5(), onClickListener);
        bindPlayer(binding.playerSlot8, lineUpItem.getSlot8(), onClickListener);
        bindPlayer(binding.playerSlot10, lineUpItem.getSlot10(), onClickListener);
        bindPlayer(binding.playerSlot2, lineUpItem.getSlot2(), onClickListener);
        bindPlayer(binding.playerSlot12, lineUpItem.getSlot12(), onClickListener);
        bindPlayer(binding.playerSlot4, lineUpItem.getSlot4(), onClickListener);
        bindPlayer(binding.playerSlot6, lineUpItem.getSlot6(), onClickListener);
    }

}
