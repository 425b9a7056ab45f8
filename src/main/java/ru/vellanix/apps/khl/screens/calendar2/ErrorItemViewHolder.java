/*
 * Shows one error row in a RecyclerView: bindItem puts the item's message into the text view and
 * stores a click listener. A single itemView listener, set once in the constructor, forwards each
 * tap to whichever listener is stored at that moment and passes this holder.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;
import ru.vellanix.apps.khl.widgets.Bindable;

final class ErrorItemViewHolder extends RecyclerView.ViewHolder implements Bindable {

    @BindView(R.id.textView) protected TextView mTextView;

    private OnViewHolderClickListener clickListener;

    ErrorItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558568, parent, false));
        ButterKnife.bind(this, this.itemView);
        this.itemView.setOnClickListener(v -> {
            // Reading the field at click time lets a rebind swap listeners without replacing the
            // OnClickListener, and a null after unbind makes taps do nothing.
            final OnViewHolderClickListener listener = this.clickListener;
            if (listener != null) {
                listener.onClick(ErrorItemViewHolder.this);
            }
        });
    }

    void bindItem(ErrorItem item, OnViewHolderClickListener listener) {
        this.clickListener = listener;
        this.mTextView.setText(item.message);
    }

    @Override
    public void unbind() {
        // Only the listener is cleared; mTextView stays bound.
        this.clickListener = null;
    }

}
