/*
 * Shows a card for VkItem content: header, body, secondary, caption and footer texts, a main image
 * and up to four extra images. The constructor inflates one of four stub layouts chosen by the
 * requested image count and wires each image view it finds to report its index. bindContent then
 * fills the texts and images. A layout listener on textTwo posts updateEllipsis, which shows
 * textFive only while the last line of textTwo is ellipsized. Tapping either text while textFive
 * shows lifts the line cap; otherwise the tap counts as a card click.
 */
package app.calendar;

import android.graphics.PointF;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.binding.ArticleBinding;
import app.list.BindingViewHolder;
import app.list.HolderCallback;
import posts.ItemHolder;
import feeditems.VkItem;
import image.ImageLoader;

import ru.vellanix.apps.khl.R;

public final class ImagesViewHolder extends BindingViewHolder {

    /**
     * Index n holds the stub for n + 1 images.
     */
    private final static int[] imageStubLayouts = new int[] {
            R.layout.partial2_card_image_stub_1,
            R.layout.partial2_card_image_stub_2,
            R.layout.partial2_card_image_stub_3,
            R.layout.partial2_card_image_stub_4
    };

    private final List<SimpleDraweeView> imageViews;
    /**
     * Kept in a field so scheduleEllipsisUpdate can remove the same Runnable instance it posted
     * before.
     */
    private final Runnable ellipsisUpdater = this::updateEllipsis;
    private ItemHolder content;

    public ImagesViewHolder(final ViewGroup parent,
                            final int imageCount,
                            final ImageClickListener imageClickListener) {

        super(ArticleBinding::inflate, parent);

        final ViewStub stub = ((ArticleBinding) binding).stubView;
        // Counts above 4 use the four-image stub; 0 or less inflates nothing and leaves imageViews
        // empty.
        final int clampedImageCount = Math.min(4, imageCount);

        if (clampedImageCount > 0) {

            stub.setLayoutResource(imageStubLayouts[clampedImageCount - 1]);

            final View inflated = stub.inflate();
            final List<SimpleDraweeView> views = new ArrayList<>();

            SimpleDraweeView imgView;

            // Each id is optional in the stub. The index sent on click is fixed by the id, image1
            // to image4 giving 0 to 3, and the adapter uses it to pick from the item's media list.
            imgView = inflated.findViewById(R.id.image1);
            if (imgView != null) {

                styleImage(imgView);
                imgView.setOnClickListener(v -> imageClickListener.onImageClick(this, 0));
                views.add(imgView);
            }

            imgView = inflated.findViewById(R.id.image2);
            if (imgView != null) {

                styleImage(imgView);
                imgView.setOnClickListener(v -> imageClickListener.onImageClick(this, 1));
                views.add(imgView);
            }

            imgView = inflated.findViewById(R.id.image3);
            if (imgView != null) {

                styleImage(imgView);
                imgView.setOnClickListener(v -> imageClickListener.onImageClick(this, 2));
                views.add(imgView);
            }

            imgView = inflated.findViewById(R.id.image4);
            if (imgView != null) {

                styleImage(imgView);
                imgView.setOnClickListener(v -> imageClickListener.onImageClick(this, 3));
                views.add(imgView);
            }

            this.imageViews = Collections.unmodifiableList(views);

        } else {
            this.imageViews = Collections.emptyList();
        }

        // Taps on the card outside the images and texts are reported through bindHolder.
        this.itemView.setOnClickListener(v -> imageClickListener.bindHolder(this));

        ((ArticleBinding) binding).textTwo.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Layout changes of textTwo re-check the ellipsis state once the layout has settled,
            // through a posted runnable.
            scheduleEllipsisUpdate();
        });

        // When textFive shows, the tap lifts the line cap so the whole text shows; the layout pass
        // that follows then hides textFive because nothing is ellipsized any more.
        final View.OnClickListener textClickListener = v -> {

            if (((ArticleBinding) binding).textFive.getVisibility() == View.VISIBLE) {
                ((ArticleBinding) this.binding).textTwo.setMaxLines(Integer.MAX_VALUE);
            } else {
                imageClickListener.bindHolder(this);
            }
        };

        ((ArticleBinding) this.binding).textTwo.setOnClickListener(textClickListener);
        ((ArticleBinding) this.binding).textFive.setOnClickListener(textClickListener);
    }

    /**
     * A null entry clears any earlier image by loading null and hides the view, so a recycled
     * holder shows no picture left over from another item.
     */
    private static void bindImage(final SimpleDraweeView imageView, final ItemHolder.ItemHolderType image) {

        if (image == null) {
            ImageLoader.loadImage(imageView, null);
            imageView.setVisibility(View.GONE);
            return;
        }

        ImageLoader.loadImage(imageView, image.imageUrl);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Media beyond the number of image views are not shown, and views without a media entry are
     * hidden. Example: three views and one entry show the first view and hide the other two.
     */
    private void bindImages(final List<ItemHolder.ItemHolderType> images) {

        if (this.imageViews == null) {
            return;
        }

        for (int i = 0; i < this.imageViews.size(); i++) {
            bindImage(this.imageViews.get(i), i < images.size() ? images.get(i) : null);
        }
    }

    /**
     * Removing before posting folds a burst of layout changes into one pending update.
     */
    private void scheduleEllipsisUpdate() {
        this.itemView.removeCallbacks(this.ellipsisUpdater);
        this.itemView.post(this.ellipsisUpdater);
    }

    private static void styleImage(final SimpleDraweeView image) {
        ((GenericDraweeHierarchy) image.getHierarchy()).setActualImageFocusPoint(new PointF(0.5f, 0.35f));
    }

    private void updateEllipsis() {

        final Layout layout = ((ArticleBinding) this.binding).textTwo.getLayout();

        // getLayout is null until textTwo has been laid out; the next layout change triggers
        // another check.
        if (layout == null) {
            return;
        }

        final int count = layout.getLineCount();
        final int vis = count > 0 && layout.getEllipsisCount(count - 1) > 0
                ? View.VISIBLE
                : View.GONE;

        if (((ArticleBinding) this.binding).textFive.getVisibility() != vis) {
            ((ArticleBinding) this.binding).textFive.setVisibility(vis);
        }
    }

    public void bindItem(final VkItem item) {
        bindContent(item.getHolder());
    }

    public void bindContent(final ItemHolder content) {

        // The cap is reset to 16 lines without image views, or 8 with them, only when
        // ObjectsCompat.equals(content, this.content) is false. Otherwise a cap lifted by a tap stays in place.
        if (!ObjectsCompat.equals(content, this.content)) {
            ((ArticleBinding) this.binding).textTwo.setMaxLines(this.imageViews.isEmpty() ? 16 : 8);
        }

        // Stored after the comparison above so the next bind compares against this content.
        this.content = content;
        ((ArticleBinding) this.binding).textTwo.setText(content.getText());
        ((ArticleBinding) this.binding).textThree.setText(content.getSecondaryText());
        ((ArticleBinding) this.binding).textOne.setText(content.getHeaderText());
        ((ArticleBinding) this.binding).captionText.setText(content.getCaption());
        ((ArticleBinding) this.binding).textFour.setText(content.getFooterText());

        ImageLoader.loadImage(((ArticleBinding) this.binding).image, content.getImageUrl());
        bindImages(content.getMedia());
        // The check is posted because the new text has not been laid out yet.
        scheduleEllipsisUpdate();
    }

    public interface ImageClickListener extends HolderCallback {
        /**
         * index is the image's place, 0 to 3, within the card.
         */
        void onImageClick(RecyclerView.ViewHolder holder, int index);
    }
}
