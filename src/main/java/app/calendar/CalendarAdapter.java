/*
 * Feeds a RecyclerView with a flat list of Item objects of mixed kinds, picking a holder class for
 * each integer item type and binding each item to it. setItems computes a DiffUtil diff between
 * the held list and the new one, swaps the contents, then sends fine-grained change notifications.
 * Holders get method references or the listener fields below; when tapped, these map the holder's
 * adapter position back to its item and pass it to the Callback given at construction.
 * onCreateViewHolder and onBindViewHolder must agree on the mapping from type to holder, because
 * binding casts the holder to the class created for that type.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.list.DiffCallback;

import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.screens.feed.entities.FinishedMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import ru.vellanix.apps.khl.screens.feed.entities.InstagramItem;
import posts.ItemHolder;
import ru.vellanix.apps.khl.screens.feed.entities.LiveMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.NewsItem;
import ru.vellanix.apps.khl.screens.feed.entities.PhotogalleryItem;
import ru.vellanix.apps.khl.screens.feed.entities.SoonMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItem;
import ru.vellanix.apps.khl.screens.feed.entities.VideoItem;
import feeditems.VkItem;

import ru.vellanix.apps.khl.screens.calendar2.DateItemViewHolder;
import ru.vellanix.apps.khl.screens.calendar2.GameViewHolder;
import ru.vellanix.apps.khl.screens.calendar2.SoonEventViewHolder;
import ru.vellanix.apps.khl.screens.feed.list.InstagramHolder;
import ru.vellanix.apps.khl.screens.feed.list.NewsViewHolder;
import ru.vellanix.apps.khl.screens.feed.list.PhotogalleryViewHolder;
import ru.vellanix.apps.khl.screens.feed.list.ProgressViewHolder;
import ru.vellanix.apps.khl.screens.feed.list.TweetItemViewHolder;
import ru.vellanix.apps.khl.screens.feed.list.VideoViewHolder;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives user actions already resolved to Items; the two image calls also carry the media
     * entry picked by its index within the item.
     */
    public interface Callback {

        void onItemClicked(final Item item);

        void onItemMenuClicked(final Item item);

        void onInnerImageClicked(TweetItem tweetItem, TweetItemData.MediaItem media);

        void onPhotoClicked(VkItem vkItem, ItemHolder.ItemHolderType photo);
    }

    /**
     * Owned by the adapter: setItems copies the caller's entries into this list rather than
     * keeping the caller's list, so later edits to that list reach the adapter only through
     * another setItems call.
     */
    private final List<Item> items = new ArrayList<>();

    private final Callback callback;

    /**
     * Shared by every tweet holder built for types 10 to 14. position is an index into the tweet's
     * media list, while the row itself is found again from the holder's current adapter position.
     */
    private final TweetItemViewHolder.OnItemActionListener imagesListener = new TweetItemViewHolder.OnItemActionListener() {
        @Override
        public void onImageClick(final RecyclerView.ViewHolder holder, final int position) {

            // The adapter position is NO_POSITION while a holder is being removed or the list is
            // mid-update; such taps are dropped rather than resolved to a wrong item.
            final int absolutePosition = holder.getAdapterPosition();

            if (absolutePosition != RecyclerView.NO_POSITION) {
                // The cast holds because onCreateViewHolder passes this listener only to holders
                // for types 10 to 14, which onBindViewHolder binds with TweetItem.
                final TweetItem tweetItem = (TweetItem) CalendarAdapter.this.items.get(absolutePosition);
                // Example: a tap on the third picture arrives with position 2 and forwards
                // getMediaItems().get(2) together with its tweet.
                CalendarAdapter.this.callback.onInnerImageClicked(tweetItem, tweetItem.getData().getMediaItems().get(position));
            }
        }

        @Override
        public void onClick(final RecyclerView.ViewHolder holder) {
            notifyItemClicked(holder);
        }
    };

    /**
     * Shared by the image holders for types 16 to 20; index is the number the holder attached to
     * image1 to image4, 0 to 3, and selects the same entry from the item's media list.
     */
    private final ImagesViewHolder.ImageClickListener imageClickListener = new ImagesViewHolder.ImageClickListener() {
        @Override
        public void onImageClick(final RecyclerView.ViewHolder holder, final int index) {

            final int absolutePosition = holder.getAdapterPosition();

            if (absolutePosition != RecyclerView.NO_POSITION) {

                final VkItem vkItem = (VkItem) CalendarAdapter.this.items.get(absolutePosition);
                CalendarAdapter.this.callback.onPhotoClicked(vkItem, vkItem.getHolder().getMedia().get(index));
            }
        }

        @Override
        public void bindHolder(final RecyclerView.ViewHolder holder) {
            notifyItemClicked(holder);
        }
    };

    public CalendarAdapter(final Callback callback) {
        this.callback = callback;
    }

    /**
     * Item identity comes from DiffCallback, while equality of contents is routed through the
     * override below to AppUtils.areEqual; a change in contents only makes DiffUtil issue a change
     * notification for that row instead of a move or insert.
     */
    private static DiffUtil.DiffResult calculateDiff(final List<Item> oldItems, final List<Item> newItems) {

        return DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems) {

            @Override
            public boolean areContentsEqual(@NonNull final Object oldItemObj, @NonNull final Object newItemObj) {
                final Item oldItem = (Item) oldItemObj;
                final Item newItem = (Item) newItemObj;
                return contentsEqual(oldItem, newItem);
            }

            public boolean contentsEqual(final Item oldItem, final Item newItem) {
                // Contents count as equal when AppUtils.areEqual accepts both items.
                return AppUtils.areEqual(oldItem, newItem);
            }
        });
    }

    /**
     * Resolves the holder's current adapter position to its item and reports a click; holders that
     * have lost their position are ignored.
     */
    private void notifyItemClicked(final RecyclerView.ViewHolder holder) {

        final int itemPosition = holder.getAdapterPosition();

        if (itemPosition != RecyclerView.NO_POSITION) {
            this.callback.onItemClicked(this.items.get(itemPosition));
        }
    }

    /**
     * Same lookup as notifyItemClicked but reports a menu tap; only the holders for types 0 and 1
     * are given this reference.
     */
    private void notifyItemMenu(final RecyclerView.ViewHolder holder) {

        final int itemPosition = holder.getAdapterPosition();

        if (itemPosition != RecyclerView.NO_POSITION) {
            this.callback.onItemMenuClicked(this.items.get(itemPosition));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The item reports its own type, so every value an Item can return needs a case in both
     * switches below, otherwise creation or binding throws.
     */
    @Override
    public int getItemViewType(final int position) {

        return this.items.get(position)
                .getItemType();
    }

    /**
     * Bounds-checked lookup for callers outside the adapter, such as the date decoration; returns
     * null for -1 or any index at or past the size instead of throwing.
     */
    public Item getItem(final int position) {

        if ((position > -1) && (position < this.items.size())) {
            return this.items.get(position);

        } else {
            return null;
        }
    }

    public void setItems(final List<Item> items) {

        // The diff must be computed before this.items is cleared, since it reads the old list.
        final DiffUtil.DiffResult diffResult = calculateDiff(this.items, items);

        this.items.clear();

        // After the diff, a null argument leaves the held list empty.
        if (items != null) {
            this.items.addAll(items);
        }

        // Dispatching after the list is replaced means RecyclerView sees the new contents when it
        // rebinds the rows the diff marked as changed.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {

        final Item item = this.items.get(pos);
        // The switch follows the item's type, and each branch casts the holder to the class
        // onCreateViewHolder built for that same type.
        final int viewType = item.getItemType();

        switch (viewType) {
            case 0: {

                final SoonMatchItem soonMatchItem = (SoonMatchItem) item;

                ((SoonEventViewHolder) holder).bind(
                        soonMatchItem.getData(),
                        this::notifyItemClicked,
                        this::notifyItemMenu);

                break;
            }

            case 2: {

                final FinishedMatchItem finishedMatchItem = (FinishedMatchItem) item;

                ((GameViewHolder) holder).bind(finishedMatchItem.getData(), this::notifyItemClicked);
                break;
            }

            case 1: {

                final LiveMatchItem liveMatchItem = (LiveMatchItem) item;
                final DateItemViewHolder dateItemVH = (DateItemViewHolder) holder;

                dateItemVH.bind(
                        liveMatchItem.getData(),
                        this::notifyItemClicked,
                        this::notifyItemMenu);

                break;
            }

            // Type 6 is the row made by ProgressViewHolder.create, which takes no data.
            case 6:
                break;

            case 8: {

                final VideoItem videoItem = (VideoItem) item;

                ((VideoViewHolder) holder)
                        .bind(videoItem.getVideo());

                break;
            }

            case 9: {

                final NewsItem newsItem = (NewsItem) item;

                ((NewsViewHolder) holder)
                        .bind(newsItem.getFeedItem());

                break;
            }

            case 15: {

                final InstagramItem instaItem = (InstagramItem) item;

                ((InstagramHolder) holder).bind(instaItem.getInstagram());
                break;
            }

            case 7: {

                final PhotogalleryItem photogalleryItem = (PhotogalleryItem) item;

                ((PhotogalleryViewHolder) holder)
                        .bind(photogalleryItem.getPhotogallery());

                break;
            }

            // Types 10 to 14 bind the same way; they differ only in the number passed to
            // TweetItemViewHolder.create.
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {

                final TweetItem tweetItem = (TweetItem) item;

                ((TweetItemViewHolder) holder)
                        .bind(tweetItem);

                break;
            }

            // Types 16 to 20 bind the same way; they differ only in how many image views the
            // holder was built with.
            case 16:
            case 17:
            case 18:
            case 19:
            case 20: {

                final VkItem vkItem = (VkItem) item;

                ((ImagesViewHolder) holder)
                        .bindItem(vkItem);

                break;
            }

            default:
                // A type with a holder but no case here fails at bind time.
                throw new UnexpectedEnumValueError();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {

        // Each case needs a matching branch in onBindViewHolder; types 3, 4 and 5 appear in
        // neither switch, so they end in the AssertionError below.
        switch (viewType) {
            case 0:
                return new SoonEventViewHolder(viewGroup);

            case 2:
                return new GameViewHolder(viewGroup);

            case 1:
                return new DateItemViewHolder(viewGroup);

            case 6:
                return ProgressViewHolder.create(viewGroup);

            case 7:
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                return new PhotogalleryViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.feed_photogallery, viewGroup, false), this::notifyItemClicked);

            case 8:
                return VideoViewHolder.create(viewGroup, this::notifyItemClicked);

            case 9:
                return NewsViewHolder.create(viewGroup, this::notifyItemClicked);

            case 10:
                // The second argument runs 0 to 4 across types 10 to 14, and all five share
                // imagesListener.
                return TweetItemViewHolder.create(viewGroup, 0, this.imagesListener);

            case 11:
                return TweetItemViewHolder.create(viewGroup, 1, this.imagesListener);

            case 12:
                return TweetItemViewHolder.create(viewGroup, 2, this.imagesListener);

            case 13:
                return TweetItemViewHolder.create(viewGroup, 3, this.imagesListener);

            case 14:
                return TweetItemViewHolder.create(viewGroup, 4, this.imagesListener);

            case 15:
                return InstagramHolder.create(viewGroup, this::notifyItemClicked);

            case 16:
                // Type 16 builds a card with no extra image views, 17 with one, up to 20 with
                // four; ImagesViewHolder picks the stub layout from this count.
                return new ImagesViewHolder(viewGroup, 0, this.imageClickListener);

            case 17:
                return new ImagesViewHolder(viewGroup, 1, this.imageClickListener);

            case 18:
                return new ImagesViewHolder(viewGroup, 2, this.imageClickListener);

            case 19:
                return new ImagesViewHolder(viewGroup, 3, this.imageClickListener);

            case 20:
                return new ImagesViewHolder(viewGroup, 4, this.imageClickListener);

            default:
                throw new AssertionError("unknown type");
        }
    }
}
