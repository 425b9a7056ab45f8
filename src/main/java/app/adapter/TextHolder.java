/*
 * Shows a video section header's title, using the same item_header_2 layout as the statistics
 * header but with the bottom padding removed.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import app.list.BaseViewHolder;

import items.VideoHeaderItem;

import ru.vellanix.apps.khl.R;

final class TextHolder extends BaseViewHolder {
    private final TextView text = (TextView) findView(R.id.title);

    TextHolder(ViewGroup parent) {
        super(R.layout.item_header_2, parent);
        // Only the bottom padding is zeroed; left, top and right keep the layout's values.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                itemView.getPaddingRight(), 0);
    }

    void bind(VideoHeaderItem item) {
        text.setText(item.getTitle());
    }
}
