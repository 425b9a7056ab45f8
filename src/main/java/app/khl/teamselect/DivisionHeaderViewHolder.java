/*
 * Binds a DivisionHeaderItem by writing its title into the division_title view, which is looked up
 * once in the constructor so each bind only sets text.
 */
package app.khl.teamselect;

import android.view.ViewGroup;
import android.widget.TextView;

import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.R;

final class DivisionHeaderViewHolder extends BaseViewHolder {

    private final TextView titleView;

    public DivisionHeaderViewHolder(ViewGroup parent) {
        super(R.layout.team_division_header_item, parent);
        titleView = (TextView) findView(R.id.division_title);
    }

    public void bind(DivisionHeaderItem item) {
        titleView.setText(item.getTitle());
    }
}
