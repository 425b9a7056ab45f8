/*
 * Row holder for a division header in the clubs list, showing the division name in
 * R.id.header_text.
 */
package ru.vellanix.apps.khl.screens.clubs;

import android.view.ViewGroup;
import android.widget.TextView;

import app.list.BaseViewHolder;

import ru.vellanix.apps.khl.R;

class DivisionHeaderViewHolder extends BaseViewHolder {

    private TextView titleView;

    public DivisionHeaderViewHolder(ViewGroup container) {
        super(R.layout.item_clubs_header, container);
        titleView = (TextView) findView(R.id.header_text);
    }

    void bind(String division) {
        titleView.setText(division);
    }
}
