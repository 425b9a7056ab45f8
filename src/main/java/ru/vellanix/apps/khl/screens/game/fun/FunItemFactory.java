/*
 * Turns a FunState, a game event and a vote into row lists. buildItemsWithVoting gives a voting or
 * result row, then an optional categories row. buildItems maps feed entries to tweet, VK or
 * Instagram rows and adds a progress row when more pages exist. The synthetic rows use fixed
 * negative ids that differ from each other.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Instagram;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tweet;
import ru.vellanix.apps.khl.model.Vk;
import ru.vellanix.apps.khl.model.Vote;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import posts.ItemHolder;

public final class FunItemFactory {

    public List buildItemsWithVoting(FunState model, Event game, Vote vote, boolean active) {
        List items = new ArrayList();
        addVoting(game, vote, active, items);
        addCategories(model, items);
        return items;
    }

    public List buildItems(FunState model) {
        List items = new ArrayList();
        addFeedItems(model, items);
        // The progress row needs at least one feed row, so an empty page with more pages pending
        // shows nothing; e.g. 3 feed rows plus more pages give 4 rows.
        if (model.isHasNextFeedItems() && items.size() > 0) {
            items.add(createProgress());
        }
        return items;
    }

    private void addFeedItems(FunState model, List items) {
        List<FeedItem> feed = model.getFeedItems();
        for (FeedItem item : feed) {
            FeedItem.Type type = item.getType();
            // Feed types other than TWEET, VK and INSTAGRAM produce no row.
            switch (type) {
                case TWEET:
                    items.add(createTweet((Tweet) item));
                    break;
                case VK:
                    items.add(createVk((Vk) item));
                    break;
                case INSTAGRAM:
                    items.add(createInstagram((Instagram) item));
                    break;
            }
        }
    }

    private void addCategories(FunState state, List dst) {
        Set selectedCategories = state.getSelectedCategories();
        Set allCategories = state.getAllCategories();
        // Skipped when either set is null or nothing is offered; an empty selection with a
        // non-empty offer still adds the row.
        if (selectedCategories == null || allCategories == null || allCategories.isEmpty()) {
            return;
        }
        dst.add(createCategories(selectedCategories, allCategories));
    }

    private void addVoting(Event game, Vote vote, boolean active, List dst) {
        // A voting row when the game is not FINISHED and the user may vote or has voted for NULL,
        // otherwise the result row; e.g. a finished game shows results even when isCanVote is
        // true.
        if (game.getGameStateKey() != Event.State.FINISHED && (vote.isCanVote() || vote.getVotedFor() == Vote.Side.NULL)) {
            dst.add(createVotingItem(active));
            return;
        }
        dst.add(createVotingResult(vote));
    }

    private static FunItem createCategories(Set selectedCategories, Set allCategories) {
        return new CategoriesItem(-9223372036854775806L, selectedCategories, allCategories);
    }

    private static FunItem createProgress() {
        return new ProgressItem(-9223372036854775807L);
    }

    private static FunItem createInstagram(Instagram item) {
        return new InstagramItem(item.getId(), item);
    }

    private static FunItem createVk(Vk item) {
        ItemHolder itemHolder = new ItemHolder(item);
        return new VkItem(item.getId(), itemHolder);
    }

    private static FunItem createTweet(Tweet item) {
        TweetItemData galleryItem = new TweetItemData(item);
        return new TweetItem(item.getId(), galleryItem);
    }

    private static FunItem createVotingItem(boolean active) {
        return new VotingItem(-9223372036854775805L, !active);
    }

    /**
     * A missing team counts as 0 votes, e.g. teamA with 12 and no teamB gives 12 to 0; votedFor
     * values other than A, B and NULL throw UnexpectedEnumValueError.
     */
    private static FunItem createVotingResult(Vote vote) {
        int aVotes = 0;
        int bVotes = 0;
        VotingResultItem.Vote userVote = VotingResultItem.Vote.NONE;
        Team team = vote.getTeamA();
        if (team != null) {
            aVotes = team.getVotes();
        }
        team = vote.getTeamB();
        if (team != null) {
            bVotes = team.getVotes();
        }
        switch (vote.getVotedFor()) {
            case A:
                userVote = VotingResultItem.Vote.TEAM_A;
                break;
            case B:
                userVote = VotingResultItem.Vote.TEAM_B;
                break;
            case NULL:
                userVote = VotingResultItem.Vote.NONE;
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        return new VotingResultItem(-9223372036854775804L, aVotes, bVotes, userVote);
    }
}
