/*
 * Shows an ErrorItemData message as a single text row. A click on the row passes the holder to the
 * callback from the latest bind, and run clears that callback, so later clicks do nothing.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.ViewGroup;

import app.binding.SimpleTextItemBinding;
import app.list.BindingViewHolder;
import app.list.HolderCallback;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class ErrorViewHolder extends BindingViewHolder implements ActionCallback {

    private HolderCallback listener;

    ErrorViewHolder(final ViewGroup parent) {
        super(SimpleTextItemBinding::inflate, parent);
        // The lambda reads the field at click time and skips a null callback.
        final ErrorViewHolder holder = this;
        itemView.setOnClickListener(view -> {
            if (holder.listener != null) {
                holder.listener.bindHolder(holder);
            }
        });
    }

    @Override
    public void run() {
        listener = null;
    }

    void bind(final ErrorItemData data, final HolderCallback bindHolder) {
        this.listener = bindHolder;
        ((SimpleTextItemBinding) binding).textView.setText(data.message);
    }
}
