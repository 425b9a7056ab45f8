package ru.vellanix.apps.khl.screens.feed.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;

/**
 * The loading row at the end of the feed while another page exists; it binds nothing.
 */
public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    private ProgressViewHolder(View itemView) {
        super(itemView);
    }

    public static ProgressViewHolder create(ViewGroup parent) {
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
    }
}
