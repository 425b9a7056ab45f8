/*
 * Row holder whose item view must be a TextView: it shows the item text with a theme-tinted
 * drawable on its right and forwards clicks on the row to the callback.
 */
package ui.selection;

import ru.vellanix.apps.khl.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.BackgroundUtils;

import ru.vellanix.apps.khl.utils.ViewHolderCallback;

class SelectableViewHolder extends RecyclerView.ViewHolder {

    private TextView label;

    public SelectableViewHolder(View itemView, ViewHolderCallback onClickListener) {
        super(itemView);
        itemView.setOnClickListener(v -> onClickListener.onViewHolder(this));

        label = (TextView) itemView;
        final int drawableRes = 2131231041;
        final int attrIds[] = {R.attr.colorAccent};
        final Drawable tinted = BackgroundUtils.getTintedDrawable(itemView.getContext(), drawableRes, attrIds);
        label.setCompoundDrawablesWithIntrinsicBounds(null, null, tinted, null);
    }

    public void bind(String s, boolean isActivated) {
        label.setText(s);
        // Called on every rebind, so recycled rows get both text and activated state reset.
        label.setActivated(isActivated);
    }
}
