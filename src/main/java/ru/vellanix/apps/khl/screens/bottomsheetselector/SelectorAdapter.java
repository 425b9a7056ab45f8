/*
 * Copies each list handed to setData and redraws every row. A row's tap sends its bound item to
 * whatever listener is set when the tap happens, so a listener set after binding still gets taps,
 * and a null listener drops them.
 */
package ru.vellanix.apps.khl.screens.bottomsheetselector;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.R;

/**
 * The picker's rows: each item's icon and name, the current choice marked as selected. A tap hands
 * the item to the click listener.
 */
final class SelectorAdapter extends RecyclerView.Adapter<SelectorAdapter.Holder> {

    interface OnItemClickListener {
        void onItemClick(AudioTrackItem item);
    }

    /**
     * The adapter's own copy, so later changes to the caller's list don't show until setData runs
     * again.
     */
    private final List<AudioTrackItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    void setData(List<AudioTrackItem> data) {
        items.clear();
        // A null list empties the picker.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selector_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final AudioTrackItem item = items.get(position);
        holder.text.setText(item.getName());
        holder.text.setSelected(item.isSelected());
        // Passing 0 clears a side, so a recycled row never keeps an earlier row's done mark.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getImageId(), 0,
                item.isSelected() ? R.drawable.vc_done : 0, 0);
        // Captures this row's item, so a tap reports the item bound last rather than one looked up
        // by position.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
