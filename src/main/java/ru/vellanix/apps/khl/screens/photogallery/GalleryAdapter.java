/*
 * Adapts an array of gallery photos to a RecyclerView. Each holder is inflated from
 * photogallery_photo and shown the photo at its position. A null array counts as zero items, and
 * setData swaps the array and refreshes every row. All holders share one click lambda, which reads
 * the outside listener only when a click happens, so the listener can be set before or after
 * holders exist.
 */
package ru.vellanix.apps.khl.screens.photogallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.utils.ItemClickListener;

class GalleryAdapter extends RecyclerView.Adapter<PhotoHolder> {

    /**
     * getAdapterPosition can be RecyclerView.NO_POSITION when the holder is no longer bound to a
     * position.
     */
    private final ItemClickListener mClickListener = (holder) -> {
        // The listener is copied into a local, so the null check and the call use the same value.
        OnItemClickListener listener = this.mExternalListener;
        if (listener != null) {
            listener.onItemClickListener(holder.getAdapterPosition());
        }
    };

    private Photogallery.Photo[] mPhotos;
    private OnItemClickListener mExternalListener;

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.photogallery_photo, parent, false);
        return new PhotoHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        holder.bindPhoto(mPhotos[position]);
    }

    @Override
    public int getItemCount() {
        return mPhotos == null ? 0 : mPhotos.length;
    }

    public void setData(Photogallery.Photo[] photos) {
        mPhotos = photos;
        // Without this call the RecyclerView keeps showing the old rows. The call redraws every
        // row and does not compare old and new items.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mExternalListener = listener;
    }

    public Photogallery.Photo getItem(int position) {
        // The position is not checked, so it must be within the array that setData set.
        return mPhotos[position];
    }

    public Photogallery.Photo[] getItems() {
        return mPhotos;
    }

    interface OnItemClickListener {

        void onItemClickListener(int position);
    }
}
