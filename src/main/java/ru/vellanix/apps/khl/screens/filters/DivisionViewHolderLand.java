/*
 * Header row with two division names and a conference name. A null name or name2 hides that label
 * with GONE, so it takes no space, while mConferenceName's visibility is left untouched.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

class DivisionViewHolderLand extends RecyclerView.ViewHolder {


    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.name2)
    TextView mName2;
    @BindView(R.id.conference_name)
    TextView mConferenceName;

    public DivisionViewHolderLand(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(String name, String name2, String conferenceName) {
        mName.setText(name);
        mName2.setText(name2);
        mConferenceName.setText(conferenceName);
        mName.setVisibility(name == null ? View.GONE : View.VISIBLE);
        mName2.setVisibility(name2 == null ? View.GONE : View.VISIBLE);
    }

}
