/*
 * Binds one notification item to a single text view row. The row shows the title, a check mark
 * driven by the activated state, and a bold or regular font for selected or unselected items. Row
 * clicks go to the listener given in bind until run clears it.
 */
package ru.vellanix.apps.khl.screens.notifications;

import android.view.ViewGroup;

import ui.BackgroundUtils;
import app.list.BaseViewHolder;
import app.list.HolderCallback;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ActionCallback;
import ru.vellanix.apps.khl.widgets.FontTextView;

final class NotificationViewHolder extends BaseViewHolder implements ActionCallback {

    private HolderCallback listener;
    private FontTextView titleView;

    public NotificationViewHolder(ViewGroup parent) {
        super(R.layout.view_textview, parent);
        // The field is read once, so a click that arrives after run cleared it does nothing.
        itemView.setOnClickListener(view -> {
            HolderCallback callback = listener;
            if (callback != null) {
                callback.bindHolder(this);
            }
        });
        // The layout's root view must be a FontTextView, or this cast throws.
        titleView = (FontTextView) itemView;
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, BackgroundUtils.getTintedDrawable(
                parent.getContext(), R.drawable.check_mark, new int[]{R.attr.state_activated}), null);
    }

    @Override
    public void run() {
        listener = null;
    }

    public void bind(NotificationItem item, HolderCallback callback) {
        listener = callback;
        titleView.setText(item.title());
        titleView.setActivated(item.isSelected());
        if (item.isSelected()) {
            titleView.setFontFamily(R.font.roboto_bold);
        } else {
            titleView.setFontFamily(R.font.roboto_regular);
        }
    }
}
