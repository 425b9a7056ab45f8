/*
 * Builds and fills a feed card for one tweet. The constructor inflates the tweet layout and picks
 * one of four image-grid layouts from the image count, capped at four. It wires each grid slot and
 * the card itself to the listener, then binds the named views through ButterKnife. bind or
 * bindTweet copies the tweet's text fields and avatar into the views and spreads its media items
 * over the fixed slots, hiding any slot with no item.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import image.ImageLoader;

import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;

import ru.vellanix.apps.khl.R;

import ru.vellanix.apps.khl.screens.feed.entities.TweetItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;

/**
 * Feed card for a tweet. The number of image slots is fixed when the holder is built,
 * so holders must be created per image count.
 */
public final class TweetItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Grid layouts by slot count: entry i serves i + 1 images, so a count of 3 selects
     * feed_item_images_3.
     */
    private static final int[] imageLayoutIds = new int[]{R.layout.feed_item_images_1, R.layout.feed_item_images_2, R.layout.feed_item_images_3, R.layout.feed_item_images_4};

    @BindView(R.id.date)
    protected TextView mDateTextView;
    @BindView(R.id.repost)
    protected TextView mRepostTextView;
    @BindView(R.id.stars)
    protected TextView mStarsTextView;
    @BindView(R.id.avatar)
    protected SimpleDraweeView mAvatarImageView;
    @BindView(R.id.name)
    protected TextView mNameTextView;
    @BindView(R.id.message)
    protected TextView mMessageTextView;

    /**
     * Slots in the order image1 to image4 as found in the grid. Left null when the holder was
     * built with no images, which bindImages checks for.
     */
    private List<SimpleDraweeView> imageViews;

    public interface OnItemActionListener extends OnViewHolderClickListener {
        void onImageClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * index is the image count; for example 6 is capped to 4 slots, while 0 or less leaves the
     * stub uninflated and imageViews null.
     */
    TweetItemViewHolder(ViewGroup parent, int index, OnItemActionListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_tweet, parent, false));
        ViewStub imagesContainer = itemView.findViewById(R.id.feed_item_images);
        int imageCount = Math.min(4, index);
        if (imageCount > 0) {
            imagesContainer.setLayoutResource(imageLayoutIds[imageCount - 1]);
            View inflatedImages = imagesContainer.inflate();
            List<SimpleDraweeView> list = new ArrayList<>();
            // Each slot reports a fixed position from 0 to 3 to the listener, and a slot id
            // missing from the chosen grid is skipped, so a one-image grid yields a single-entry
            // list.
            SimpleDraweeView simpleDraweeView = inflatedImages.findViewById(R.id.image1);
            if (simpleDraweeView != null) {
                configureFocusPoint(simpleDraweeView);
                simpleDraweeView.setOnClickListener(v -> listener.onImageClick(this, 0));
                list.add(simpleDraweeView);
            }
            SimpleDraweeView simpleDraweeView1 = inflatedImages.findViewById(R.id.image2);
            if (simpleDraweeView1 != null) {
                configureFocusPoint(simpleDraweeView1);
                simpleDraweeView1.setOnClickListener(v -> listener.onImageClick(this, 1));
                list.add(simpleDraweeView1);
            }
            SimpleDraweeView simpleDraweeView2 = inflatedImages.findViewById(R.id.image3);
            if (simpleDraweeView2 != null) {
                configureFocusPoint(simpleDraweeView2);
                simpleDraweeView2.setOnClickListener(v -> listener.onImageClick(this, 2));
                list.add(simpleDraweeView2);
            }
            SimpleDraweeView simpleDraweeView3 = inflatedImages.findViewById(R.id.image4);
            if (simpleDraweeView3 != null) {
                configureFocusPoint(simpleDraweeView3);
                simpleDraweeView3.setOnClickListener(v -> listener.onImageClick(this, 3));
                list.add(simpleDraweeView3);
            }
            imageViews = Collections.unmodifiableList(list);
        }
        // Clicks on the card outside the image slots go to onClick. The lambdas capture the
        // listener, so it must be non-null by click time.
        itemView.setOnClickListener(v -> listener.onClick(this));
        ButterKnife.bind(this, itemView);
    }

    /**
     * Fills one slot from a media item, or hides it and loads null when there is no item for that
     * slot.
     */
    private static void bindImage(SimpleDraweeView view, TweetItemData.MediaItem image) {
        if (image == null) {
            ImageLoader.loadImage(view, null);
            view.setVisibility(View.GONE);
            return;
        }

        ImageLoader.loadImage(view, image.imageUrl);
        view.setVisibility(View.VISIBLE);
        // Level 1 is used for images that carry a link
        view.setImageLevel(image.videoUrl != null ? 1 : 0);
    }

    /**
     * Pairs slot i with media item i; with 4 slots and 2 items, slots 3 and 4 are hidden, and
     * items beyond the slot count are not shown. The list must be non-null whenever the holder has
     * slots.
     */
    private void bindImages(List<TweetItemData.MediaItem> list) {
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i ++) {
                bindImage(imageViews.get(i), i < list.size() ? list.get(i) : null);
            }
        }
    }

    /**
     * Same as the constructor; imageCount becomes the constructor's index.
     */
    public static TweetItemViewHolder create(ViewGroup parent, int imageCount, OnItemActionListener listener) {
        return new TweetItemViewHolder(parent, imageCount, listener);
    }

    /**
     * Puts the focus point at the image centre, the point kept in view when Fresco crops with
     * focus-crop scaling.
     */
    private static void configureFocusPoint(SimpleDraweeView view) {
        GenericDraweeHierarchy h = (GenericDraweeHierarchy) view.getHierarchy();
        h.setActualImageFocusPoint(new PointF(0.5f, 0.5f));
    }

    public void bind(TweetItem item) {
        // The item's data is used without a null check.
        bindTweet(item.getData());
    }

    /**
     * Text views get the tweet's fields directly, while the avatar and image slots go through
     * ImageLoader. Every view is rewritten, so rebinding a recycled holder leaves nothing from the
     * previous tweet.
     */
    public void bindTweet(TweetItemData tweet) {
        mMessageTextView.setText(tweet.getMessage());
        mNameTextView.setText(tweet.getUserName());
        mRepostTextView.setText(tweet.getRetweetCount());
        mStarsTextView.setText(tweet.getFavoriteCount());
        mDateTextView.setText(tweet.getDate());
        ImageLoader.loadImage(mAvatarImageView, tweet.getAvatarUrl());
        bindImages(tweet.getMediaItems());
    }

}
