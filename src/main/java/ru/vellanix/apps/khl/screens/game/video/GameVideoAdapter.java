/*
 * Backs the game video list by turning each VideoItem into a row view chosen from the item's type,
 * then binding the item to it. setItems replaces the whole list and triggers a full refresh. Row
 * ids come from VideoItem.id, so the list depends on the factory methods giving each row a
 * distinct id. Binding goes through the holder, which forwards the item to any view that
 * implements VideoItemDisplay.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The type, id and bound item for a position are all read from mData at that same index, so the
 * list must not change without a notify call.
 */
final class GameVideoAdapter extends RecyclerView.Adapter<GameVideoAdapter.InternalViewHolder> {

    private final List<VideoItem> mData = new ArrayList<>();
    /**
     * Copied into each bound row's activated state, so rows can style themselves for a live game.
     */
    private boolean mLive;

    public GameVideoAdapter() {
        // Stable ids let RecyclerView match rows across refreshes by VideoItem.id instead of by
        // position.
        setHasStableIds(true);
    }

    /**
     * The list is copied into mData, so later changes to the caller's list do not reach the
     * adapter; a null list simply empties it.
     */
    public void setItems(List<VideoItem> items) {
        mData.clear();
        if (items != null) {
            mData.addAll(items);
        }
        // A full refresh is needed because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InternalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView;
        switch (viewType) {
            case VideoItem.TYPE_HEADER: {
                itemView = new VideoHeaderView(context);
                break;
            }
            case VideoItem.TYPE_INAPP: {
                itemView = new ProductInappView(context);
                break;
            }
            // Translation and highlights rows share one view class, which receives the full item
            // and can tell the two types apart.
            case VideoItem.TYPE_TRANSLATION:
            case VideoItem.TYPE_HIGHLIGHTS: {
                itemView = new TranslationView(context);
                break;
            }
            case VideoItem.TYPE_VIDEO: {
                itemView = new QuoteView(context);
                break;
            }
            case VideoItem.TYPE_YOUTUBE_HIGHLIGHTS: {
                itemView = new YouTubeHightlightsView(context);
                break;
            }
            case VideoItem.TYPE_SUBSCRIPTION: {
                itemView = new SubscriptionView(context);
                break;
            }
            // An unknown type falls back to a header view rather than failing.
            default: {
                itemView = new VideoHeaderView(context);
            }
        }
        // Rows take the full list width and their own content height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new InternalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InternalViewHolder holder, int position) {
        holder.display(mData.get(position));
        holder.itemView.setActivated(mLive);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).id;
    }

    protected static class InternalViewHolder extends RecyclerView.ViewHolder implements VideoItemDisplay {

        public InternalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void display(VideoItem item) {
            // A view that does not implement VideoItemDisplay is left as created and receives no
            // data.
            if (itemView instanceof VideoItemDisplay) {
                ((VideoItemDisplay) itemView).display(item);
            }
        }
    }
}
