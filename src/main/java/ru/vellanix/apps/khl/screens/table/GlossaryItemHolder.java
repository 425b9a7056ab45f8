/*
 * Builds a static glossary row by inflating club_stats_glossary into a full-width, wrap-height
 * FrameLayout. There is no bind step, because the content never changes.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;

final class GlossaryItemHolder extends RecyclerView.ViewHolder {

    private GlossaryItemHolder(View itemView) {
        super(itemView);
    }

    static GlossaryItemHolder create(@NonNull ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // With attachToRoot set to true, the inflated content becomes a child of the frame, and
        // the frame becomes the row's item view.
        inflater.inflate(R.layout.club_stats_glossary, layout, true);
        return new GlossaryItemHolder(layout);
    }
}
