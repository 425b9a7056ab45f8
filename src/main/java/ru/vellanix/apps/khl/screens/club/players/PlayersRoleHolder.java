/*
 * Shows the heading for a group of players by role: it picks a string resource for the given
 * Player.Role and sets it on the single role view.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;

class PlayersRoleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.role)
    TextView mRole;

    PlayersRoleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(Player.Role item) {
        final int roleId;
        // A null role gets its own heading, in line with ClubPlayers.roleOrder, which ranks null
        // last; any role outside the three cases throws AssertionError.
        if (item == null) {
            roleId = 2131886281;
        } else {
            switch (item) {
                case FORWARD:
                    roleId = 2131886311;
                    break;
                case DEFENDER:
                    roleId = 2131886276;
                    break;
                case GOALTENDER:
                    roleId = 2131886400;
                    break;
                default:
                    throw new AssertionError();
            }
        }

        mRole.setText(roleId);
    }
}
