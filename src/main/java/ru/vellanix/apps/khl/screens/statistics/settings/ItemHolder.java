/*
 * Shows one settings row as a text view with a tinted check mark on its right. A tap reports this
 * holder to the click listener, and the selected state is carried by the view's activated flag.
 */
package ru.vellanix.apps.khl.screens.statistics.settings;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.ItemClickListener;
import ru.vellanix.apps.khl.utils.compat.Compat;

class ItemHolder extends RecyclerView.ViewHolder {

    private TextView mTextView;

    public ItemHolder(View view, ItemClickListener clickListener) {
        super(view);
        view.setOnClickListener(v -> clickListener.onHolderItemClick(this));
        // The row view passed in must itself be a TextView, or this cast fails.
        mTextView = (TextView) view;
        // подставляем значок
        Drawable checkMark = Compat.getTintedDrawable(view.getContext(), R.drawable.checkbox, new int[]{R.attr.colorPrimary});
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, checkMark, null);
    }

    public void bind(String value, boolean selected) {
        mTextView.setText(value);
        mTextView.setActivated(selected);
    }
}
