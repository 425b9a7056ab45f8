/*
 * Holds one name label for a division row; ButterKnife binds it in the constructor, and bind only
 * sets its text.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

class DivisionViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.name)
    TextView name;

    public DivisionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(String name) {
        this.name.setText(name);
    }

}
