/*
 * Serves a RecyclerView with the rows of the game's fun list. Each Item's type picks its view type
 * and holder, and each Item's id is its stable id. Clicks, votes and category changes come back
 * from the holders through three internal callbacks and one method reference. Click callbacks map
 * the holder's position back to an Item, and every callback forwards to the one ItemClickListener,
 * which may be null. A null listener simply drops the event.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import ru.vellanix.apps.khl.screens.feed.list.InstagramHolder;
import ru.vellanix.apps.khl.screens.feed.list.TweetItemViewHolder;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.widgets.recyclerview.SimpleListAdapter;

final class GameFunAdapter extends SimpleListAdapter<Item, RecyclerView.ViewHolder> {

    /**
     * Single receiver for every user action in the list; set through setItemClickListener and may
     * stay null.
     */
    interface ItemClickListener {

        public void onItemClick(Item item);

        public void onTweetContentClick(TweetItemData data, TweetItemData.MediaItem mediaItem);

        public void onVoteForTeamA();

        public void onVoteForTeamB();

        public void onCategoriesSelectionChanged(final Set<String> selected);
    }

    /**
     * Shared by all tweet holders created in onCreateViewHolder; each call finds its tweet through
     * the holder's current adapter position.
     */
    private final TweetItemViewHolder.Callback mTweetItemViewHolderCallback = new TweetItemViewHolder.Callback() {

        @Override
        public void onContentClick(RecyclerView.ViewHolder holder, int mediaItemIndex) {
            // NO_POSITION comes back while the holder is not bound to a current adapter position,
            // so such clicks are dropped.
            final int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mItemClickListener != null) {
                final Item item = GameFunAdapter.this.getItem(position);
                // The cast holds because this callback is handed only to TweetItemViewHolder,
                // which is bound only to TweetItem rows.
                final TweetItemData data = ((TweetItem) item).getData();
                // The index counts into the tweet's media list, so tapping the second picture
                // gives index 1 and that MediaItem.
                final TweetItemData.MediaItem mediaItem = data.getMediaItems().get(mediaItemIndex);
                mItemClickListener.onTweetContentClick(data, mediaItem);
            }
        }

        @Override
        public void onClick(RecyclerView.ViewHolder holder) {
            final int position = holder.getAdapterPosition();
            // The extra bound check skips a position that is no longer inside the current item
            // count.
            if (GameFunAdapter.this.mItemClickListener != null && position != RecyclerView.NO_POSITION && position < GameFunAdapter.this.getItemCount()) {
                mItemClickListener.onItemClick(GameFunAdapter.this.getItem(position));
            }
        }

    };

    /**
     * Click handler given only to Instagram holders; same position checks as the tweet click
     * above.
     */
    private final ru.vellanix.apps.khl.utils.ItemClickListener mOnHolderItemClickListener = holder -> {
        final int position = holder.getAdapterPosition();
        if (GameFunAdapter.this.mItemClickListener != null && position != RecyclerView.NO_POSITION && position < GameFunAdapter.this.getItemCount()) {
            GameFunAdapter.this.mItemClickListener.onItemClick(GameFunAdapter.this.getItem(position));
        }
    };

    /**
     * Voting is a single row, so vote clicks need no position lookup and go straight to the
     * listener.
     */
    private final VotingViewHolder.VoteClickListener mVoteClickListener = new VotingViewHolder.VoteClickListener() {

        @Override
        public void onVoteForTeamA() {
            if (mItemClickListener != null) {
                mItemClickListener.onVoteForTeamA();
            }
        }

        @Override
        public void onVoteForTeamB() {
            if (mItemClickListener != null) {
                mItemClickListener.onVoteForTeamB();
            }
        }

    };

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    GameFunAdapter() {
        // Stable ids need a distinct getItemId per row; ItemFactory keeps its fixed rows on
        // reserved ids.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so fromInt gives back the same
        // ItemType.
        final ItemType type = ItemType.fromInt(viewType);
        switch (type) {
            case CATEGORIES:
                return CategoriesViewHolder.create(parent, this::onCategoriesSelectionChanged);
            case PROGRESS:
                return ProgressViewHolder.create(parent);
            case VOTING:
                return VotingViewHolder.create(parent, mVoteClickListener);
            case VOTING_RESULT:
                return VotingResultViewHolder.create(parent);
            case INSTAGRAM:
                return InstagramHolder.create(parent, mOnHolderItemClickListener);
            case TWEET_NO_MEDIA:
                // The second argument follows the type's suffix: 0 here and 1 to 4 for
                // TWEET_MEDIA_1 to TWEET_MEDIA_4.
                return TweetItemViewHolder.create(parent, 0, mTweetItemViewHolderCallback);
            case TWEET_MEDIA_1:
                return TweetItemViewHolder.create(parent, 1, mTweetItemViewHolderCallback);
            case TWEET_MEDIA_2:
                return TweetItemViewHolder.create(parent, 2, mTweetItemViewHolderCallback);
            case TWEET_MEDIA_3:
                return TweetItemViewHolder.create(parent, 3, mTweetItemViewHolderCallback);
            case TWEET_MEDIA_4:
                return TweetItemViewHolder.create(parent, 4, mTweetItemViewHolderCallback);
            default:
                throw new Impossibru();
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Item item, int position) {
        // Switches on the item's type; the holder was made for the same view type, so each cast
        // below matches it.
        final ItemType type = item.getType();
        switch (type) {
            case CATEGORIES:
                ((CategoriesViewHolder) holder).bind((CategoriesItem) item);
                break;
            case PROGRESS:
                // The progress row has no data to bind.
                break;
            case VOTING:
                ((VotingViewHolder) holder).bind((VotingItem) item);
                break;
            case VOTING_RESULT:
                ((VotingResultViewHolder) holder).bind((VotingResultItem) item);
                break;
            case INSTAGRAM:
                ((InstagramHolder) holder).bind(((InstagramItem) item).getData());

                break;
            case TWEET_NO_MEDIA:
            case TWEET_MEDIA_1:
            case TWEET_MEDIA_2:
            case TWEET_MEDIA_3:
            case TWEET_MEDIA_4:
                ((TweetItemViewHolder) holder).bind(((TweetItem) item).getData());
                break;

            default:
                throw new Impossibru();
        }
    }

    @Override
    public long getItemId(int position) {
        return GameFunAdapter.this.getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return GameFunAdapter.this.getItem(position).getType().toInt();
    }

    @Override
    protected boolean areItemsSame(Item a, Item b) {
        return a.getId() == b.getId();
    }

    /**
     * Target of the method reference given to categories holders; forwards the selected set
     * unchanged.
     */
    private void onCategoriesSelectionChanged(final Set<String> selected) {
        if (mItemClickListener != null) {
            mItemClickListener.onCategoriesSelectionChanged(selected);
        }
    }

}
