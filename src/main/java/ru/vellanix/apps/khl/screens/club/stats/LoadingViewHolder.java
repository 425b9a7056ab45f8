/*
 * Holds the list's closing row and shows its progress view: true makes it visible, and false
 * removes it from the layout with GONE.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;

class LoadingViewHolder extends RecyclerView.ViewHolder {
    private final View loadingView;

    LoadingViewHolder(View itemView) {
        super(itemView);
        loadingView = itemView.findViewById(R.id.progress_view);
    }

    void setLoading(boolean percentPointsScored) {
        loadingView.setVisibility(percentPointsScored ? View.VISIBLE : View.GONE);
    }
}
