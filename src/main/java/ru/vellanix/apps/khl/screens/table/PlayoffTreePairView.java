/*
 * Draws one playoff pair as a tile: team A at the top, team B at the bottom, the score view
 * centred between them and two tiles filling the gaps. setPair binds the teams and the score, and
 * onLayout moves the children after the normal layout pass.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.TreeTeamTileBinding;

import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.Team;

public final class PlayoffTreePairView extends LinearLayout {

    private TreeTeamTileBinding binding;

    public PlayoffTreePairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        binding = TreeTeamTileBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * Passes number 0 to each team view; for a named team, TreeTeamView then shows a blank rank.
     */
    public void setPair(PlayoffPair pair, int favoriteTeamId) {
        if (pair == null) {
            binding.homeTeamView.setTeam(null, 0, false);
            binding.awayTeamView.setTeam(null, 0, false);
            binding.scoreView.setPlayoffPair(null);
            binding.rightTile.setVisibility(View.GONE);
            binding.leftTile.setVisibility(View.GONE);
        } else {
            Team teamA = pair.getTeamA();
            // A team is highlighted only when it is present and its id equals favoriteTeamId.
            boolean hasFavoriteA = teamA != null && teamA.getId() == favoriteTeamId;

            binding.homeTeamView.setTeam(teamA, 0, hasFavoriteA);

            Team teamB = pair.getTeamB();
            boolean hasFavoriteB = teamB != null && teamB.getId() == favoriteTeamId;
            binding.awayTeamView.setTeam(teamB, 0, hasFavoriteB);

            binding.scoreView.setPlayoffPair(pair);
            binding.rightTile.setVisibility(View.VISIBLE);
            binding.leftTile.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass lays out the children first, so the home view's bounds and each child's
        // left and right edges come from that pass and are kept.
        super.onLayout(changed, l, t, r, b);

        // Child coordinates are relative to this view, so its own height is b minus t.
        int viewHeight = b - t;

        // Centre the score view vertically and stretch the tiles between it and the team views
        int middleViewTop = (viewHeight - binding.scoreView.getHeight()) / 2;
        // Example: a height of 200 with a 40-tall score view and a 50-tall away view puts the
        // score at 80 to 120 and the away view at 150 to 200. rightTile then runs from the home
        // view's bottom to 80 and leftTile from 120 to 150.
        binding.scoreView.layout(
                binding.scoreView.getLeft(),
                middleViewTop,
                binding.scoreView.getRight(),
                middleViewTop + binding.scoreView.getMeasuredHeight());

        binding.awayTeamView.layout(
                binding.awayTeamView.getLeft(),
                viewHeight - binding.awayTeamView.getMeasuredHeight(),
                binding.awayTeamView.getRight(),
                viewHeight);

        binding.rightTile.layout(
                binding.rightTile.getLeft(),
                binding.homeTeamView.getBottom(),
                binding.rightTile.getRight(),
                middleViewTop);

        binding.leftTile.layout(
                binding.leftTile.getLeft(),
                middleViewTop + binding.scoreView.getMeasuredHeight(),
                binding.leftTile.getRight(),
                viewHeight - binding.awayTeamView.getMeasuredHeight());
    }
}
