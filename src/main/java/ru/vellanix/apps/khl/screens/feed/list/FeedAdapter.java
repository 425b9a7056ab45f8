/*
 * Shows a mixed feed in a RecyclerView, where each item's integer type code picks both the view
 * holder that is created and the cast used when it is bound. All items live in one list that
 * setData replaces wholesale, diffing old against new by id so that only the changes are
 * dispatched. Holders report clicks by passing themselves back. The adapter resolves the holder's
 * current position, looks up the item and forwards it to the external listener, ignoring holders
 * that no longer have a position. Tweet holders share one callback that can also forward the
 * tapped media entry.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar2.FinishedEventItemViewHolder;
import ru.vellanix.apps.khl.screens.calendar2.LiveEventItemViewHolder;
import ru.vellanix.apps.khl.screens.calendar2.SoonEventItemViewHolder;
import ru.vellanix.apps.khl.screens.feed.entities.FinishedMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.InstagramItem;
import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.screens.feed.entities.LiveMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.NewsItem;
import ru.vellanix.apps.khl.screens.feed.entities.PhotogalleryItem;
import ru.vellanix.apps.khl.screens.feed.entities.SoonMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import ru.vellanix.apps.khl.screens.feed.entities.VideoItem;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.recyclerview.ListDiffCallback;

/**
 * Адаптер ленты.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The displayed items, owned by this adapter and replaced only through setData; every position
     * used for view types, binding and clicks indexes into this list.
     */
    private final List<Item> mItems = new ArrayList<>();
    private final OnItemClickListener mExternalClickListener;
    /**
     * One callback instance is shared by the holders of all five tweet view types, 10 to 14.
     */
    private final TweetItemViewHolder.Callback mTweetItemViewHolderCallback = new TweetItemViewHolder.Callback() {
        @Override
        public void onContentClick(RecyclerView.ViewHolder holder, final int mediaIndex) {
            // A holder that has been removed or is awaiting layout reports NO_POSITION, so the
            // click is dropped rather than mapped to the wrong item.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The cast holds because only tweet holders call this callback. mediaIndex must be
                // a valid index into the tweet's media list, or get() throws.
                TweetItem tweetItem = (TweetItem) mItems.get(position);
                mExternalClickListener.onItemMediaClick(tweetItem, tweetItem.getData().getMediaItems().get(mediaIndex));
            }
        }

        @Override
        public void onClick(RecyclerView.ViewHolder holder) {
            onItemClick(holder);
        }
    };

    public FeedAdapter(OnItemClickListener externalClickListener) {
        mExternalClickListener = externalClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The inflater is used only by the photogallery case; the other holders inflate their own
        // layouts.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These codes must match the values returned by Item.getItemType and the cases in
        // onBindViewHolder. For example, an item whose type is 3, 4 or 5 has no holder here and
        // ends in an AssertionError.
        switch (viewType) {
            case 0:
                return new SoonEventItemViewHolder(parent);
            case 1:
                return new LiveEventItemViewHolder(parent);
            case 2:
                return new FinishedEventItemViewHolder(parent);
            case 8:
                return VideoViewHolder.create(parent, this::onItemClick);
            case 9:
                return NewsViewHolder.create(parent, this::onItemClick);
            case 7:
                return new PhotogalleryViewHolder(inflater.inflate(R.layout.feed_photogallery, parent, false), this::onItemClick);
            case 6:
                return ProgressViewHolder.create(parent);
            case 10:
                // Types 10 to 14 all build a TweetItemViewHolder and differ only in the second
                // argument, which is the type minus 10; for example, type 12 passes 2.
                return TweetItemViewHolder.create(parent, 0, mTweetItemViewHolderCallback);
            case 11:
                return TweetItemViewHolder.create(parent, 1, mTweetItemViewHolderCallback);
            case 12:
                return TweetItemViewHolder.create(parent, 2, mTweetItemViewHolderCallback);
            case 13:
                return TweetItemViewHolder.create(parent, 3, mTweetItemViewHolderCallback);
            case 14:
                return TweetItemViewHolder.create(parent, 4, mTweetItemViewHolderCallback);
            case 15:
                return InstagramHolder.create(parent, this::onItemClick);
            default:
                throw new AssertionError("unknown type");
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // The view type is the item's own type code, so each Item subclass must return a code that
        // both switches handle.
        return mItems.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Item item = mItems.get(position);
        // The type is read again from the item. It agrees with the holder's class because
        // RecyclerView created that holder from getItemViewType at the same position.
        switch (item.getItemType()) {
            case 0:
                SoonMatchItem soonMatchItem = (SoonMatchItem) item;
                ((SoonEventItemViewHolder) holder).bind(soonMatchItem.getData(), this::onItemClick, this::onItemSubscriptionClick);
                break;
            case 1:
                LiveMatchItem liveMatchItem = (LiveMatchItem) item;
                ((LiveEventItemViewHolder) holder).bind(liveMatchItem.getData(), this::onItemClick, this::onItemSubscriptionClick);
                break;
            case 2:
                // Finished matches are bound without a subscription handler, unlike soon and live
                // matches.
                FinishedMatchItem finishedMatchItem = (FinishedMatchItem) item;
                ((FinishedEventItemViewHolder) holder).bind(finishedMatchItem.getData(), this::onItemClick);
                break;
            case 7:
                PhotogalleryItem photogalleryItem = (PhotogalleryItem) item;
                ((PhotogalleryViewHolder) holder).bind(photogalleryItem.getPhotogallery());
                break;
            case 8:
                VideoItem videoItem = (VideoItem) item;
                ((VideoViewHolder) holder).bind(videoItem.getVideo());
                break;
            case 9:
                NewsItem newsItem = (NewsItem) item;
                ((NewsViewHolder) holder).bind(newsItem.getFeedItem());
                break;
            // The progress holder shows no item data, so there is nothing to bind.
            case 6:
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                TweetItem tweetItem = (TweetItem) item;
                ((TweetItemViewHolder) holder).bind(tweetItem);
                break;
            case 15:
                InstagramItem instagramItem = (InstagramItem) item;
                ((InstagramHolder) holder).bind(instagramItem.getInstagram());
                break;
            default:
                // Only reachable for a type that onCreateViewHolder would already have rejected.
                throw new Impossibru();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns null for any index outside the list, for example -1 or getItemCount(), instead of
     * throwing.
     */
    @Nullable
    public Item getItem(final int index) {
        if (index > -1 && index < mItems.size()) {
            return mItems.get(index);
        }
        return null;
    }

    public void setData(@Nullable final List<Item> items) {
        // calculateDiff runs synchronously, so it reads the current contents of mItems before they
        // are cleared below.
        final DiffUtil.DiffResult result = diff(mItems, items);
        mItems.clear();
        // A null list leaves the adapter empty.
        if (items != null) {
            mItems.addAll(items);
        }
        // Updates are dispatched only after mItems holds the new contents, so any rebinding they
        // trigger reads the new items.
        result.dispatchUpdatesTo(this);
    }

    /**
     * Only the soon and live match holders are given this handler.
     */
    private void onItemSubscriptionClick(final RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            mExternalClickListener.onItemSubscriptionClick(mItems.get(position));
        }
    }

    private void onItemClick(final RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            mExternalClickListener.onItemClick(mItems.get(position));
        }
    }

    private static DiffUtil.DiffResult diff(final List<Item> oldList, final List<Item> newList) {
        return DiffUtil.calculateDiff(new ListDiffCallback<Item>(oldList, newList) {
            @Override
            public boolean areItemsTheSame(@NonNull final Item oldItem, @NonNull final Item newItem) {
                // Two items count as the same row when their ids match; the content comparison is
                // left to ListDiffCallback.
                return Utils.equalsObjects(oldItem.getId(), newItem.getId());
            }
        });
    }

    /**
     * Интерфейс для обработки нажатий
     */
    public interface OnItemClickListener {
        /**
         * Receives the tweet and the media entry at the index reported by its holder.
         */
        void onItemMediaClick(TweetItem item, TweetItemData.MediaItem mediaItem);

        /**
         * Нажатие на элемент
         *
         * @param feedItem Данные записи ленты, которые надо открыть
         */
        void onItemClick(Item feedItem);

        /**
         * Нажатие на кнопку "Подписаться"/"Отписаться".
         *
         * @param feedItem Данные для виджета.
         */
        void onItemSubscriptionClick(Item feedItem);
    }
}
