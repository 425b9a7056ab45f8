/*
 * Shows up to three of a team's players in a three-slot strip, ordered by descending sum of getG
 * and getA, and opens a player card when a slot is tapped. setTeam sorts the roster through an Rx
 * pipeline into players, and bind attaches the views. Both end by calling updateVisibility, so the
 * slots are filled by whichever of the two runs last. unsubscribe clears the players and unbind
 * clears the binding, so the two halves are undone separately.
 */
package ru.vellanix.apps.khl.screens.club.info;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.router.KhlRouter;

import java.util.List;


import resources.ResourceUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;
import ru.vellanix.apps.khl.utils.AppUtils;

import app.binding.ItemBinding;
import app.binding.ThreeItemsBinding;

import rx.Observable;
import rx.Subscription;

class TopPlayersHolder {
    private Subscription disposable;
    private ThreeItemsBinding binding;
    /**
     * Holds at most three players, best first; it is null until sorting finishes and again after
     * unsubscribe.
     */
    private List players;
    private Team team;

    // Orders players by points (goals + assists), highest first
    private static int compareByPoints(Player left, Player right) {
        // Negating compareAscending reverses its order, so with point sums of 15 and 17 the player
        // with 17 sorts first.
        return -AppUtils.compareAscending(left.getG() + left.getA(), right.getG() + right.getA());
    }

    void setTeam(Team team) {
        this.team = team;
        // No scheduler is applied, so the sort and setPlayers run on the calling thread before
        // subscribe returns.
        disposable = Observable.from(team.getPlayers()).toSortedList(TopPlayersHolder::compareByPoints).subscribe(this::setPlayers);
    }

    void bind(View view) {
        this.binding = ThreeItemsBinding.bind(view.findViewById(R.id.top_players));
        this.binding.itemOne.getRoot().setOnClickListener(v -> openPlayerCard((Player) players.get(0)));
        this.binding.itemTwo.getRoot().setOnClickListener(v -> openPlayerCard((Player) players.get(1)));
        this.binding.itemThree.getRoot().setOnClickListener(v -> openPlayerCard((Player) players.get(2)));
        updateVisibility();
    }

    void unsubscribe() {
        if (disposable != null) {
            disposable.unsubscribe();
            disposable = null;
        }

        players = null;
    }

    void unbind() {
        binding.itemOne.getRoot().setOnClickListener(null);
        binding.itemTwo.getRoot().setOnClickListener(null);
        binding.itemThree.getRoot().setOnClickListener(null);
        binding = null;
    }

    private void openPlayerCard(Player player) {
        Activity activity = AppUtils.findActivity(binding.getRoot().getContext());
        // When the context is not backed by a FragmentActivity, the tap does nothing. Otherwise
        // the card gets the player id and the stored team.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        KhlRouter.getInstance((FragmentActivity)activity).openPlayer(new PlayerParameters(player.getId(), team, null));
    }

    private void bindPlayer(ItemBinding itemBinding, Player player, boolean isTop) {
        // The top slot colours its title and subtitle with the textAccent attribute; the other two
        // slots use textSecondary.
        final int subtitleColorId = isTop ? R.attr.textAccent : R.attr.textSecondary;
        final int subtitleColor = ResourceUtils.resolveColor(itemBinding.titleText.getContext(), subtitleColorId);

        itemBinding.titleText.setText(player.getName());
        itemBinding.titleText.setTextColor(subtitleColor);

        itemBinding.subtitleText.setText(Integer.toString(player.getA() + player.getG()));
        itemBinding.subtitleText.setTextColor(subtitleColor);

        // An empty image string gives a null URI instead of being parsed.
        Uri imageUri = TextUtils.isEmpty(player.getImage()) ? null : Uri.parse(player.getImage());
        itemBinding.imageView.setImageURI(imageUri);
        // The focus point (0.5, 0) is horizontally centred on the top edge, so cropping keeps the
        // top of the image.
        itemBinding.imageView.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0));
    }

    private void setPlayers(List players) {
        // Keeps at most three entries as a subList view of the sorted list: a roster of 2 keeps 2,
        // and a roster of 25 keeps 3.
        this.players = players.subList(0, Math.min(players.size(), 3));
        updateVisibility();
    }

    private void updateVisibility() {
        // Slots default to INVISIBLE, which keeps their layout space, and become VISIBLE only when
        // a player exists at that index.
        int viewVisibilityOne = View.INVISIBLE;
        int viewVisibilityTwo = View.INVISIBLE;
        int viewVisibilityThree = View.INVISIBLE;

        if (players != null && binding != null) {
            final int playersNumber = players.size();
            if (playersNumber > 0) {
                viewVisibilityOne = View.VISIBLE;
                bindPlayer(binding.itemOne, (Player) players.get(0), true);

                if (playersNumber > 1) {
                    viewVisibilityTwo = View.VISIBLE;
                    bindPlayer(binding.itemTwo, (Player) players.get(1), false);

                    if (playersNumber > 2) {
                        viewVisibilityThree = View.VISIBLE;
                        bindPlayer(binding.itemThree, (Player) players.get(2), false);
                    }
                }
            }
        }

        // Without a binding there are no views to update; the stored players are applied later,
        // when bind calls this method.
        if (binding == null) {
            return;
        }

        binding.itemOne.getRoot().setVisibility(viewVisibilityOne);
        binding.itemTwo.getRoot().setVisibility(viewVisibilityTwo);
        binding.itemThree.getRoot().setVisibility(viewVisibilityThree);
    }
}
