/*
 * Turns model objects into the Item rows of the fun list. createFeedItems maps the feed's tweets
 * and Instagram posts to rows and adds a progress footer when more pages exist. createMainItems
 * builds the header: a voting or voting-result row, then an optional categories row. Feed rows
 * take their model id plus a zero offset. The fixed rows use four reserved ids at the very bottom
 * of the long range.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Instagram;
import ru.vellanix.apps.khl.model.Tweet;
import ru.vellanix.apps.khl.model.Vote;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import ru.vellanix.apps.khl.utils.Impossibru;

public final class ItemFactory {

    private static final long FEED_ITEM_ID_OFFSET = 0;

    /**
     * Long.MIN_VALUE + 1; the ids below follow it, so CATEGORIES is MIN_VALUE + 2 and
     * VOTING_RESULT is MIN_VALUE + 4.
     */
    private static final long PROGRESS_ITEM_ID = -9223372036854775807L;
    private static final long CATEGORIES_ITEM_ID = PROGRESS_ITEM_ID + 1;
    private static final long VOTING_ITEM_ID = PROGRESS_ITEM_ID + 2;
    private static final long VOTING_RESULT_ITEM_ID = PROGRESS_ITEM_ID + 3;

    //
    // Public
    //

    public List<Item> createFeedItems(final @NonNull Feed feed) {
        final List<Item> items = new ArrayList<>();
        addFeedItems(feed, items);
        // The footer needs both a further page and at least one added row, so an empty page shows
        // no progress row.
        if (feed.isHasNextFeedItems() && items.size() > 0) {
            items.add(createProgressItem());
        }
        return items;
    }

    public List<Item> createMainItems(final @NonNull Feed feed, final @NonNull Event event, final @NonNull Vote vote, final boolean isUserAuthorized) {
        final ArrayList<Item> items = new ArrayList<>();
        addVoting(event, vote, isUserAuthorized, items);
        addCategories(feed, items);
        return items;
    }

    //
    // Private
    //

    private void addCategories(final @NonNull Feed feed, final @NonNull List<Item> items) {
        final Set<String> selected = feed.getSelectedCategories();
        final Set<String> all = feed.getAllCategories();
        // Shown only when both sets exist and the full set is non-empty; an empty selected set
        // still shows the row.
        if (selected != null && all != null && !all.isEmpty()) {
            items.add(createCategoriesItem(selected, all));
        }
    }

    private void addFeedItems(final @NonNull Feed feed, final @NonNull List<Item> items) {
        for (final FeedItem feedItem : feed.getFeedItems()) {
            // Feed types other than TWEET and INSTAGRAM add no row.
            switch (feedItem.getType()) {
                case TWEET:
                    items.add(createTweetItem((Tweet) feedItem));
                    break;
                case INSTAGRAM:
                    items.add(createInstagramItem((Instagram) feedItem));
            }
        }
    }

    private void addVoting(final @NonNull Event event, final @NonNull Vote vote, final boolean isUserAuthorized, final @NonNull List<Item> items) {
        // Trace: game not finished and user can vote gives a voting row; not finished, cannot
        // vote, side NULL still gives a voting row; a finished game always gives the result row.
        final boolean canVoteOrCanBeChecked = event.getGameStateKey() != Event.State.FINISHED && (vote.isCanVote() || vote.getVotedFor() == Vote.Side.NULL);
        items.add(canVoteOrCanBeChecked ? createVotingItem(isUserAuthorized) : createVotingResultItem(vote));
    }

    private static Item createTweetItem(final @NonNull Tweet tweet) {
        return new TweetItem(FEED_ITEM_ID_OFFSET + tweet.getId(), new TweetItemData(tweet));
    }

    private static Item createInstagramItem(final @NonNull Instagram instagram) {
        return new InstagramItem(FEED_ITEM_ID_OFFSET + instagram.getId(), instagram);
    }

    private static Item createProgressItem() {
        return new ProgressItem(PROGRESS_ITEM_ID);
    }

    private static Item createCategoriesItem(final @NonNull Set<String> selected, final @NonNull Set<String> all) {
        return new CategoriesItem(CATEGORIES_ITEM_ID, selected, all);
    }

    private static Item createVotingResultItem(final @NonNull Vote vote) {
        // A missing team counts as zero votes.
        final int votesOfTeamA = vote.getTeamA() == null ? 0 : vote.getTeamA().getVotes();
        final int votesOfTeamB = vote.getTeamB() == null ? 0 : vote.getTeamB().getVotes();

        final VotingResultItem.UserVote userVote;
        // Maps the model's side onto the row's enum; any other side throws Impossibru.
        switch (vote.getVotedFor()) {
            case A:
                userVote = VotingResultItem.UserVote.TEAM_A;
                break;
            case B:
                userVote = VotingResultItem.UserVote.TEAM_B;
                break;
            case NULL:
                userVote = VotingResultItem.UserVote.NONE;
                break;
            default:
                throw new Impossibru();
        }
        return new VotingResultItem(VOTING_RESULT_ITEM_ID, votesOfTeamA, votesOfTeamB, userVote);
    }

    private static Item createVotingItem(final boolean isVotingAllowed) {
        // The row gets the negation of the flag, so an unauthorized user yields true.
        return new VotingItem(VOTING_ITEM_ID, !isVotingAllowed);
    }

}
