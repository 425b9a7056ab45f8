/*
 * Holder for the loading row: inflates a fixed layout resource for the parent without attaching
 * it, and binds no data.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class LoadingViewHolder extends RecyclerView.ViewHolder {

    LoadingViewHolder(@NonNull final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558571, parent, false));
    }
}
