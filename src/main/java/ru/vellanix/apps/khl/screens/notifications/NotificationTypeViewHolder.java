/*
 * Row holder for the notification type list: it inflates a layout whose root is a FontTextView and
 * puts a tinted checkbox drawable on its right. On bind it shows the item's title and activated
 * state, with a bold font for activated items and regular otherwise. Clicks go to whatever
 * listener the last bind supplied; unbind clears it so a recycled row reports nothing.
 */
package ru.vellanix.apps.khl.screens.notifications;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.compat.Compat;
import ru.vellanix.apps.khl.widgets.Bindable;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;

final class NotificationTypeViewHolder extends RecyclerView.ViewHolder implements Bindable {

    private OnViewHolderClickListener mClickListener;

    private final FontTextView mTextView;

    public NotificationTypeViewHolder(ViewGroup viewGroup) {
        super(createView(viewGroup));
        itemView.setOnClickListener(v -> {
            // Read into a local so the null check and the call see the same listener; after unbind
            // the click is ignored.
            final OnViewHolderClickListener clickListener = mClickListener;
            if (clickListener != null) {
               clickListener.onClick(this);
            }
        });
        mTextView = (FontTextView) this.itemView;

        final Drawable drawable = Compat.getTintedDrawable(viewGroup.getContext(), R.drawable.checkbox, new int[]{R.attr.colorPrimary});
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void unbind() {
        mClickListener = null;
    }

    public void bind(NotificationTypeItem notificationTypeItem, OnViewHolderClickListener clickListener) {
        mClickListener = clickListener;
        mTextView.setText(notificationTypeItem.getTitle());
        mTextView.setActivated(notificationTypeItem.isActivated());
        if (notificationTypeItem.isActivated()) {
            mTextView.setFontFamily(R.font.roboto_bold);
        } else {
            mTextView.setFontFamily(R.font.roboto_regular);
        }
    }

    private static View createView(ViewGroup viewGroup) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the view itself.
        return inflater.inflate(R.layout.notification_list_item_view, viewGroup, false);
    }
}
