/*
 * Card that wraps a NewsLayout. bind stores the listener and sets the news array, and a tap
 * reaches the listener with this holder and the tapped index. The click listener is registered
 * once in the constructor and reads the listener field at tap time. Rebinding, or run() on
 * recycle, therefore changes where clicks go without registering the listener again.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.screens.club.info.NewsLayout;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class NewsViewHolder extends RecyclerView.ViewHolder implements ActionCallback {

    interface OnItemClickListener {

        void onItemClick2(RecyclerView.ViewHolder holder, int position);
    }

    private static final int grayColor = Color.parseColor("#d0d0d0");

    private final NewsLayout newsLayout;
    private final NewsLayout.OnNewsClickListener itemClickListener = position -> {
        // Read into a local so the null check and the call use the same reference.
        OnItemClickListener listener = NewsViewHolder.this.listener;
        if (listener != null) {
            listener.onItemClick2(NewsViewHolder.this, position);
        }
    };

    private OnItemClickListener listener;

    NewsViewHolder(ViewGroup parent) {
        super(new NewsLayout(parent.getContext()));
        newsLayout = (NewsLayout) itemView;
        newsLayout.setBackgroundResource(2131231645);
        newsLayout.setOnItemClickListener(itemClickListener);
    }

    void bind(FeedItem[] items, OnItemClickListener listener) {
        this.listener = listener;
        newsLayout.setNews(items);
    }

    @Override
    public void run() {
        listener = null;
    }
}
