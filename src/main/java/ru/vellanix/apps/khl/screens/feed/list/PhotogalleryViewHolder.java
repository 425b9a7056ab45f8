/*
 * Renders one photo gallery entry. The constructor binds the views and passes taps to an optional
 * listener, and bind shows the title, the first photo as a cover image and the time of day.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.utils.ItemClickListener;

public final class PhotogalleryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private, so the binding class in this package can assign them.
     */
    @BindView(R.id.image) SimpleDraweeView mImage;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.time) TextView mTime;

    /**
     * Default locale and time zone; only hours and minutes are shown, for example "18:30".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public PhotogalleryViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> { if (listener != null) listener.onItemClick(this); });
    }

    public void bind(Photogallery photogallery) {
        final String title = photogallery.getTitle();
        mTitle.setText(title != null ? title : "");

        final Photogallery.Photo[] photos = photogallery.getPhotos();
        // Only the first photo is used, and a null or empty array hides the image. Example: with
        // three photos, photos[0]'s src is shown; with zero photos, the view collapses.
        if (photos != null && photos.length > 0) {
            // Visibility is reset on every bind because a recycled holder may still be GONE from
            // an earlier item.
            mImage.setVisibility(View.VISIBLE);
            mImage.setImageURI(Uri.parse(photos[0].getSrc()));
        } else {
            mImage.setVisibility(View.GONE);
        }

        final Date time = photogallery.getDate();
        // getDate must return non-null, since the Date is passed straight to format.
        mTime.setText(timeFormat.format(time));
    }
}
