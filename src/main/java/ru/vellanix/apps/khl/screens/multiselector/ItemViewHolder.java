/*
 * Binds one selectable text row in the multiselector list, showing the item title and marking
 * activated items with the activated state and a bold font. Clicks are routed to whatever listener
 * was passed at the last bind, and unbind drops it.
 */
package ru.vellanix.apps.khl.screens.multiselector;

import android.view.ViewGroup;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.Bindable;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;
import app.list.BaseViewHolder;

/*package*/ final class ItemViewHolder extends BaseViewHolder implements Bindable {

    private OnViewHolderClickListener mClickListener;
    private FontTextView mTextView;

    public ItemViewHolder(final ViewGroup parent) {
        super(R.layout.notification_list_item_view, parent);
        // The click handler is installed once and reads mClickListener at click time, so rebinding
        // only swaps the field and clicks after unbind do nothing.
        super.itemView.setOnClickListener((v) -> {
            if (mClickListener != null) {
                mClickListener.onClick(this);
            }
        });
        // The layout's root view must itself be a FontTextView, or this cast fails when the holder
        // is created.
        mTextView = (FontTextView) super.itemView;
    }

    @Override
    public void unbind() {
        mClickListener = null;
    }

    public void bind(final Item item, final OnViewHolderClickListener listener) {
        mClickListener = listener;
        mTextView.setText(item.getTitle());
        mTextView.setActivated(item.isActivated());
        // Font is set in both branches because holders are reused; skipping the else would leave a
        // recycled row bold.
        if (item.isActivated()) {
            mTextView.setFontFamily(R.font.roboto_bold);
        } else {
            mTextView.setFontFamily(R.font.roboto_regular);
        }
    }
}
