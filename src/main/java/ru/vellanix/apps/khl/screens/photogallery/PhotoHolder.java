/*
 * Holds one grid cell of the photo gallery: a Fresco drawee view that loads a photo from its
 * source string, and a click on the whole cell that passes this holder to the listener given at
 * construction.
 */
package ru.vellanix.apps.khl.screens.photogallery;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.utils.ItemClickListener;

class PhotoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.photo_draweeview)
    SimpleDraweeView mPhoto;

    public PhotoHolder(final View itemView, final ItemClickListener itemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener is captured once at construction; when it is null, taps on the cell are
        // ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoHolder photoHolder = PhotoHolder.this;
                ItemClickListener itemClickListener2 = itemClickListener;
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClick(photoHolder);
                }
            }
        });
    }

    public void bindPhoto(Photogallery.Photo photo) {
        // The source string is parsed as a URI, and loading is left to the drawee view.
        this.mPhoto.setImageURI(Uri.parse(photo.getSrc()));
    }
}
