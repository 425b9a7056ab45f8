/*
 * Binds a mixed list of FunItem rows (tweets, VK posts, Instagram posts, voting, voting results, a
 * progress row and a category picker) to view holders, choosing the holder class from each item's
 * type index. The constructor builds one callback object per holder family. Each callback reads
 * the row's adapter position at the moment it fires, looks up the typed data, and forwards it to
 * the one Listener given through setListener. Every forward is skipped while no listener is set,
 * so the listener can be attached or replaced after the adapter exists.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import app.list.BaseListAdapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import posts.ItemHolder;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.utils.ViewHolderCallback;

import app.calendar.ImagesViewHolder;
import ru.vellanix.apps.khl.screens.feed.list.InstagramHolder;
import viewholders.TweetViewHolder;

final class FeedAdapter extends BaseListAdapter {

	/**
	 * Null until setListener is called; every callback below checks it first, so events that
	 * arrive earlier are dropped.
	 */
	private Listener listener;

	private final ViewHolderCallback viewHolderCallback;
	private final ImagesViewHolder.ImageClickListener vkMediaCallbacks;
	private final TweetViewHolder.MediaCallbacks tweetMediaCallbacks;
	private final VotingViewHolder.VoteListener votingCallbacks;

	FeedAdapter() {
		final FeedAdapter self = this;
		// The position is read when the callback fires, not when the holder was bound, so it still
		// matches the right row after items move. NO_POSITION, for a holder being removed or not
		// yet laid out, and a position past the end are both ignored.
		this.viewHolderCallback = (holder) -> {
			final int pos = holder.getAdapterPosition();
			if (this.listener != null && pos != RecyclerView.NO_POSITION && pos < self.getItemCount()) {
				final FunItem item = (FunItem) self.getItem(pos);
				this.listener.onItemClicked(item);
			}
		};
		this.votingCallbacks = new VotingViewHolder.VoteListener() {
			@Override
			public void onTeamAVote() {
				if (listener != null) {
					listener.onTeamAVote();
				}
			}

			@Override
			public void onTeamBVote() {
				if (listener != null) {
					listener.onTeamBVote();
				}
			}
		};
		this.tweetMediaCallbacks = new TweetViewHolder.MediaCallbacks() {
			@Override
			public void onMediaClick(RecyclerView.ViewHolder viewHolder, int index) {
				final int pos = viewHolder.getAdapterPosition();
				if (pos != RecyclerView.NO_POSITION && listener != null) {
					// The cast holds because tweetMediaCallbacks is passed only to
					// TweetViewHolders, which are created only for TWEET_* types; index picks from
					// the tweet's media list, so index 2 is the third attachment.
					final TweetItemData tweet = ((TweetItem) self.getItem(pos)).getData();
					final TweetItemData.MediaItem media = (TweetItemData.MediaItem) tweet.getMediaItems().get(index);
					listener.onTweetMediaClicked(tweet, media);
				}
			}

			@Override
			public void onRecycled(RecyclerView.ViewHolder viewHolder) {
				// Delegates to viewHolderCallback, so this event reaches the listener as
				// onItemClicked for the row at the holder's current position.
				viewHolderCallback.onViewHolder(viewHolder);
			}
		};
		this.vkMediaCallbacks = new ImagesViewHolder.ImageClickListener() {
			@Override
			public void onImageClick(RecyclerView.ViewHolder vh, int pos) {
				final int adapterPos = vh.getAdapterPosition();
				if (adapterPos != RecyclerView.NO_POSITION && listener != null) {
					// The cast holds because vkMediaCallbacks is passed only to ImagesViewHolders,
					// which are created only for VK_* types; pos here is the image index inside
					// the post, distinct from adapterPos.
					final ItemHolder holder = ((VkItem) self.getItem(adapterPos)).getData();
					final ItemHolder.ItemHolderType item = (ItemHolder.ItemHolderType) holder.getMedia().get(pos);
					listener.onVkMediaClicked(holder, item);
				}
			}

			@Override
			public void bindHolder(RecyclerView.ViewHolder holder) {
				viewHolderCallback.onViewHolder(holder);
			}
		};

		// Stable ids let RecyclerView keep holders matched to items across data changes; getItemId
		// supplies them from FunItem.getId, so ids must be unique within the list.
		setHasStableIds(true);
	}

	@Override
	protected boolean areItemsEqual(Object o1, Object o2) {
		return isSameItem((FunItem) o1, (FunItem) o2);
	}

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object obj, int pos) {
		bindItem(holder, (FunItem) obj, pos);
	}

	@Override
	public long getItemId(int position) {
		final FunItem item = (FunItem) getItem(position);
		return item.getId();
	}

	@Override
	public int getItemViewType(int position) {
		final FunItem item = (FunItem) getItem(position);
		// onCreateViewHolder turns this index back into the enum with FunItemType.fromIndex, so
		// the two mappings must stay inverse.
		return item.getType().getIndex();
	}

	protected boolean isSameItem(FunItem item1, FunItem item2) {
		return item1.getId() == item2.getId();
	}

	/**
	 * Each case casts both item and holder to the pair that onCreateViewHolder creates for the
	 * same type; if the two switches drift apart, binding throws ClassCastException.
	 */
	protected void bindItem(RecyclerView.ViewHolder holder, FunItem item, int position) {
		final FunItemType type = item.getType();
		switch (type) {
			case TWEET_NO_MEDIA:
			case TWEET_MEDIA_1:
			case TWEET_MEDIA_2:
			case TWEET_MEDIA_3:
			case TWEET_MEDIA_4:
				final TweetItem tweetItem = (TweetItem) item;
				TweetViewHolder tweetViewHolder = (TweetViewHolder) holder;
				tweetViewHolder.bind(tweetItem.getData());
				return;
			case VK_NO_MEDIA:
			case VK_MEDIA_1:
			case VK_MEDIA_2:
			case VK_MEDIA_3:
			case VK_MEDIA_4:
				final VkItem vkItem = (VkItem) item;
				ImagesViewHolder imagesViewHolder = (ImagesViewHolder) holder;
				imagesViewHolder.bindContent(vkItem.getData());
				return;
			case INSTAGRAM:
				final InstagramItem instagramItem = (InstagramItem) item;
				InstagramHolder instagramViewHolder = (InstagramHolder) holder;
				instagramViewHolder.bind(instagramItem.getData());
				return;
			case VOTING_RESULT:
				final VotingResultItem votingResultItem = (VotingResultItem) item;
				VotingResultViewHolder votingResultViewHolder = (VotingResultViewHolder) holder;
				votingResultViewHolder.bind(votingResultItem);
				return;
			case VOTING:
				final VotingItem votingItem = (VotingItem) item;
				VotingViewHolder votingViewHolder = (VotingViewHolder) holder;
				votingViewHolder.bind(votingItem);
				return;
			// The progress row shows no item data, so there is nothing to bind.
			case PROGRESS:
				return;
			case CATEGORIES:
				final CategoriesItem categoriesItem = (CategoriesItem) item;
				CategoriesViewHolder categoriesViewHolder = (CategoriesViewHolder) holder;
				categoriesViewHolder.bind(categoriesItem);
				return;
			default:
				// Reached only by an enum constant that has no case above.
				throw new UnexpectedEnumValueError();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final FunItemType type = FunItemType.fromIndex(viewType);
		switch (type) {
			case TWEET_NO_MEDIA:
				// The second argument follows the type name: 0 for NO_MEDIA, and 1 to 4 for
				// MEDIA_1 to MEDIA_4; the VK cases below use the same scheme.
				return new TweetViewHolder(parent, 0, tweetMediaCallbacks);
			case TWEET_MEDIA_1:
				return new TweetViewHolder(parent, 1, tweetMediaCallbacks);
			case TWEET_MEDIA_2:
				return new TweetViewHolder(parent, 2, tweetMediaCallbacks);
			case TWEET_MEDIA_3:
				return new TweetViewHolder(parent, 3, tweetMediaCallbacks);
			case TWEET_MEDIA_4:
				return new TweetViewHolder(parent, 4, tweetMediaCallbacks);
			case VK_NO_MEDIA:
				return new ImagesViewHolder(parent, 0, vkMediaCallbacks);
			case VK_MEDIA_1:
				return new ImagesViewHolder(parent, 1, vkMediaCallbacks);
			case VK_MEDIA_2:
				return new ImagesViewHolder(parent, 2, vkMediaCallbacks);
			case VK_MEDIA_3:
				return new ImagesViewHolder(parent, 3, vkMediaCallbacks);
			case VK_MEDIA_4:
				return new ImagesViewHolder(parent, 4, vkMediaCallbacks);
			case INSTAGRAM:
				// Instagram holders receive only the generic row callback, so their events reach
				// the listener as onItemClicked.
				return InstagramHolder.create(parent, viewHolderCallback::onViewHolder);
			case VOTING_RESULT:
				return new VotingResultViewHolder(parent);
			case VOTING:
				return new VotingViewHolder(parent, votingCallbacks);
			case PROGRESS:
				return new ProgressViewHolder(parent);
			case CATEGORIES:
				final FeedAdapter self = this;
				// Category changes from the picker go through notifyCategories, which drops them
				// while no listener is set.
				return new CategoriesViewHolder(parent, (categories) -> self.notifyCategories(categories));
			default:
				throw new UnexpectedEnumValueError();
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	private void notifyCategories(Set categories) {
		if (this.listener != null) {
			this.listener.onCategoriesChanged(categories);
		}
	}

	interface Listener {
		void onTweetMediaClicked(TweetItemData item, TweetItemData.MediaItem media);
		void onTeamAVote();
		void onTeamBVote();
		void onItemClicked(FunItem item);
		void onVkMediaClicked(ItemHolder holder, ItemHolder.ItemHolderType type);
		void onCategoriesChanged(Set categories);
	}
}
