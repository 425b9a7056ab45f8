/*
 * Holds a full-width VotingButtonsView. A button click is passed to the VoteListener and the view
 * is then marked disabled and drawn at half opacity. bind restores or keeps that state from the
 * item's isVotingAllowed flag.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class VotingViewHolder extends RecyclerView.ViewHolder {

    interface VoteListener {

        void onTeamAVote();

        void onTeamBVote();
    }

    private final VotingButtonsView votingView;

    VotingViewHolder(ViewGroup parent, VoteListener listener) {
        super(VotingViewHolder.createVotingView(parent));

        votingView = (VotingButtonsView) itemView;
        // The outer listener is notified before the view is disabled.
        votingView.setButtonClickListner(new VotingButtonsView.VotingButtonsListener() {
            @Override
            public void onTeamAVote() {
                listener.onTeamAVote();
                setVotingEnabled(false);
            }

            @Override
            public void onTeamBVote() {
                listener.onTeamBVote();
                setVotingEnabled(false);
            }
        });
    }

    private static View createVotingView(ViewGroup parent) {
        VotingButtonsView votingView = new VotingButtonsView(parent.getContext());
        votingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return votingView;
    }

    /**
     * Enabled means full opacity. Disabled means 0.5 alpha and setEnabled(false) on the root view.
     */
    private void setVotingEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
        itemView.setAlpha(enabled ? 1f : 0.5f);
    }

    void bind(VotingItem item) {
        setVotingEnabled(item.isVotingAllowed());
    }
}
