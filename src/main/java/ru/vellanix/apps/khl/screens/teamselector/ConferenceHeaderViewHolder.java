/*
 * Renders a conference group header row: the conference name plus up to two division titles, each
 * with its own left divider. Views are bound once in the constructor and reused, so bind must
 * reset every view it touches for the next header.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.R;

final class ConferenceHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.title)
    TextView mDivisionName1;

    @BindView(R.id.division_name_2)
    TextView mDivisionName2;

    @BindView(R.id.conference_name)
    TextView mConferenceName;

    @BindView(R.id.division_name_1_left_divider)
    View mName1LeftDivider;

    @BindView(R.id.division_name_2_left_divider)
    View mName2LeftDivider;

    public ConferenceHeaderViewHolder(ViewGroup parent) {
        super(R.layout.list_item_group_header, parent);

        ButterKnife.bind(this, this.itemView);
    }

    /**
     * Both division slots are handled alike. A null or empty title clears the text and hides both
     * the label and its divider, and any other title shows both. Resetting on every call matters
     * because a recycled holder may still carry the state of an earlier header.
     */
    public void bind(ConferenceHeaderItem header) {
        if (this.mConferenceName != null) {
            this.mConferenceName.setText(header.getConference());
        }
        if (TextUtils.isEmpty(header.getDivision1Title())) {
            this.mDivisionName1.setText(null);
            this.mDivisionName1.setVisibility(View.GONE);
            mName1LeftDivider.setVisibility(View.GONE);
        } else {
            this.mDivisionName1.setText(header.getDivision1Title());
            this.mDivisionName1.setVisibility(View.VISIBLE);
            mName1LeftDivider.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(header.getDivision2Title())) {
            this.mDivisionName2.setText(null);
            this.mDivisionName2.setVisibility(View.GONE);
            mName2LeftDivider.setVisibility(View.GONE);
        } else {
            this.mDivisionName2.setText(header.getDivision2Title());
            this.mDivisionName2.setVisibility(View.VISIBLE);
            mName2LeftDivider.setVisibility(View.VISIBLE);
        }
    }
}
