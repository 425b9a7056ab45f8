/*
 * Builds and fills a feed card for one VK post with up to four image slots and a collapsible
 * message. Construction follows the tweet card: the image count picks a grid inflated into the
 * stub, slots and card go to the listener, then ButterKnife binds the named views. bindItem fills
 * the views, resets the message line limit for a new post and queues checkEllipsis, which also
 * runs after each message relayout to show or hide the show-more button. Clicking the message or
 * the button expands the text while the button shows and opens the item otherwise.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import java.util.Objects;

import android.graphics.PointF;
import android.text.Layout;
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

import v8.Poll;
import v8.VkPost;

public final class VkItemViewHolder extends RecyclerView.ViewHolder {

    private static final int[] imageLayoutIds = new int[]{R.layout.feed_item_images_1, R.layout.feed_item_images_2, R.layout.feed_item_images_3, R.layout.feed_item_images_4};

    @BindView(R.id.likes)
    TextView mLikesTextView;
    @BindView(R.id.comments)
    TextView mCommentsTextView;
    @BindView(R.id.repost)
    TextView mRepostsTextView;
    @BindView(R.id.avatar)
    SimpleDraweeView mAvatarImageView;
    @BindView(R.id.name)
    TextView mNameTextView;
    @BindView(R.id.message)
    TextView mMessageTextView;
    @BindView(R.id.show_more)
    View mShowMoreButton;

    /**
     * Never null: an empty list when built with no images, which bindItem relies on to choose the
     * line limit.
     */
    private final List<SimpleDraweeView> imageViews;
    /**
     * Last bound post, compared on each bind to tell a new post from a rebind of the same one.
     */
    private VkPost item;

    /**
     * Kept as one instance so removeCallbacks in scheduleEllipsisCheck can find and drop a pending
     * run.
     */
    private final Runnable ellipsisCheck = () -> checkEllipsis();

    public interface OnItemActionListener extends OnViewHolderClickListener {
        void onImageClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    VkItemViewHolder(ViewGroup parent, int index, OnItemActionListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_vkontakte, parent, false));
        ViewStub imagesContainer = itemView.findViewById(R.id.feed_item_images);
        // Same capping as the tweet card: 6 gives 4 slots, and 0 or less inflates no grid.
        int imageCount = Math.min(4, index);
        if (imageCount > 0) {
            imagesContainer.setLayoutResource(imageLayoutIds[imageCount - 1]);
            View inflatedImages = imagesContainer.inflate();
            List<SimpleDraweeView> list = new ArrayList<>();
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
        } else {
            imageViews = Collections.emptyList();
        }
        itemView.setOnClickListener(v -> listener.onClick(this));
        ButterKnife.bind(this, itemView);

        // Line counts and ellipsis are known only after layout, so every relayout of the message,
        // such as the one after expanding it, queues a fresh check.
        mMessageTextView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> scheduleEllipsisCheck());
        // Expands the collapsed message first; further clicks open the item
        View.OnClickListener showMoreListener = v -> {
            if (mShowMoreButton.getVisibility() == View.VISIBLE) {
                // Lifting the limit relayouts the message; the queued check then finds no ellipsis
                // and hides the button, so the next click reaches onClick.
                mMessageTextView.setMaxLines(Integer.MAX_VALUE);
            } else {
                listener.onClick(this);
            }
        };
        mMessageTextView.setOnClickListener(showMoreListener);
        mShowMoreButton.setOnClickListener(showMoreListener);
    }

    private static void bindImage(SimpleDraweeView view, VkPost.VkImage image) {
        if (image == null) {
            ImageLoader.loadImage(view, null);
            view.setVisibility(View.GONE);
            return;
        }

        ImageLoader.loadImage(view, image.image);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slot i shows image i; extra slots are hidden and extra images dropped. imageViews is always
     * set in this class, so the list of images must be non-null whenever there are slots.
     */
    private void bindImages(List<VkPost.VkImage> list) {
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i ++) {
                bindImage(imageViews.get(i), i < list.size() ? list.get(i) : null);
            }
        }
    }

    public static VkItemViewHolder create(ViewGroup parent, int imageCount, OnItemActionListener listener) {
        return new VkItemViewHolder(parent, imageCount, listener);
    }

    /**
     * Drops any pending check before posting a new one, so several triggers before the next
     * message-queue turn run the check only once.
     */
    private void scheduleEllipsisCheck() {
        itemView.removeCallbacks(ellipsisCheck);
        itemView.post(ellipsisCheck);
    }

    private static void configureFocusPoint(SimpleDraweeView view) {
        GenericDraweeHierarchy h = (GenericDraweeHierarchy) view.getHierarchy();
        // The focus point sits above centre at 35% of the height, so crops keep more of the upper
        // part of the picture.
        h.setActualImageFocusPoint(new PointF(0.5f, 0.35f));
    }

    // Shows the "show more" button only while the last visible line is ellipsized
    private void checkEllipsis() {
        // getLayout is null before the first layout; the check then does nothing and waits for the
        // layout-change trigger.
        Layout layout = mMessageTextView.getLayout();
        if (layout != null) {
            boolean needEllipsis = false;
            if (layout.getLineCount() > 0) {
                int ellipsisCount = layout.getEllipsisCount(layout.getLineCount() - 1);
                needEllipsis = ellipsisCount > 0;
            }
            if (mShowMoreButton.getVisibility() != (needEllipsis ? View.VISIBLE : View.GONE)) {
                mShowMoreButton.setVisibility(needEllipsis ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Unwraps the post from the feed entry; the post must be non-null, since bindItem dereferences
     * it.
     */
    public void bind(Poll item) {
        bindItem(item.getPost());
    }

    public void bindItem(VkPost item) {
        // Collapse the message again only when a different post is bound
        if (!Objects.equals(item, this.item)) {
            // 16 lines for a text-only card, 8 when the card has image slots; an equal post keeps
            // whatever limit it had, including an expanded one.
            int maxLines = imageViews.isEmpty() ? 16 : 8;
            mMessageTextView.setMaxLines(maxLines);
        }
        this.item = item;
        mMessageTextView.setText(item.getMessage());
        mNameTextView.setText(item.getName());
        mLikesTextView.setText(item.getLikes());
        mCommentsTextView.setText(item.getComments());
        mRepostsTextView.setText(item.getReposts());
        ImageLoader.loadImage(mAvatarImageView, item.getAvatar());
        bindImages(item.getImages());
        // New text can change the ellipsis without any change in bounds, so a check is queued
        // explicitly.
        scheduleEllipsisCheck();
    }

}
