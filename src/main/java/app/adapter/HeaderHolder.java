/*
 * Shows a statistics section header by copying the item's title into the title view of the
 * item_header_2 layout.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import app.list.BaseViewHolder;

import items.StatisticsHeaderItem;

import ru.vellanix.apps.khl.R;

final class HeaderHolder extends BaseViewHolder {
    /**
     * Field initializers run after the super constructor, so the layout is already inflated when
     * findView runs here.
     */
    private final TextView title = (TextView) findView(R.id.title);

    HeaderHolder(ViewGroup parent) {
        super(R.layout.item_header_2, parent);
    }

    void bind(StatisticsHeaderItem item) {
        title.setText(item.getTitle());
    }
}
