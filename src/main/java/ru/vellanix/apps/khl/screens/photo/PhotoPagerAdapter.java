/*
 * Feeds an array of PhotoItems to a pager, one PhotoPageViewHolder per page; binding shows the
 * item at the given position, and recycling frees the page's image.
 */
package ru.vellanix.apps.khl.screens.photo;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.vellanix.apps.khl.widgets.viewpager.RecyclerPagerAdapter;
import ru.vellanix.apps.khl.widgets.viewpager.ViewHolder;

final class PhotoPagerAdapter extends RecyclerPagerAdapter<ViewHolder> {

    private final List<PhotoItem> items = new ArrayList<>();

    protected void bindPhoto(PhotoPageViewHolder holder, int position) {
        PhotoItem photoItem = items.get(position);
        holder.bind(photoItem);
    }

    @Override
    protected PhotoPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoPageViewHolder(parent);
    }

    protected void unbindPhoto(PhotoPageViewHolder holder) {
        holder.recycle();
    }

    public void setPhotos(PhotoItem[] photos) {
        // Replacing the contents and calling notifyDataSetChanged redraws every page; a null array
        // leaves the pager empty.
        items.clear();
        if (photos != null) {
            items.addAll(Arrays.asList(photos));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    protected int getItemViewType(int i) {
        // Every page uses the same holder type, so the casts in bind and recycle always hold.
        return 0;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position) {
        bindPhoto((PhotoPageViewHolder) holder, position);
    }

    @Override
    protected void onViewRecycled(ViewHolder holder) {
        unbindPhoto((PhotoPageViewHolder) holder);
    }
}
