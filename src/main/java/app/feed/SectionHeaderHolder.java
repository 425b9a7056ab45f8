/*
 * View holder that inflates R.layout.view_section and writes a section title into its
 * R.id.text_view TextView.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.vellanix.apps.khl.R;

import app.list.BaseViewHolder;

final class SectionHeaderHolder extends BaseViewHolder {

    private TextView titleView;

    public SectionHeaderHolder(@NonNull ViewGroup parent) {
        super(R.layout.view_section, parent);
        this.titleView = (TextView) this.findView(R.id.text_view);
    }

    void setTitle(String title) {
        this.titleView.setText(title);
    }
}
