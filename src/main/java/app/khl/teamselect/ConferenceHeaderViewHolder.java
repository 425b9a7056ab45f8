/*
 * Fills a conference header row from a ConferenceHeaderItem and hides the subtitle and footer
 * blocks when their text is empty.
 */
package app.khl.teamselect;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.binding.TileTextBinding;
import app.list.BindingViewHolder;

final class ConferenceHeaderViewHolder extends BindingViewHolder<TileTextBinding> {

    public ConferenceHeaderViewHolder(ViewGroup parent) {
        super(TileTextBinding::inflate, parent);
    }

    public void bind(ConferenceHeaderItem item) {
        // The title is written only when the binding holds a titleText view.
        if (binding.titleText != null) {
            binding.titleText.setText(item.getTitle());
        }

        // TextUtils.isEmpty is true for both null and "", and either one hides the subtitle and
        // its tile; both branches set text and visibility because a recycled holder may still show
        // the previous header.
        if (TextUtils.isEmpty(item.getSubtitle())) {
            binding.subtitleText.setText(null);
            binding.subtitleText.setVisibility(View.GONE);
            binding.firstTile.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setText(item.getSubtitle());
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.firstTile.setVisibility(View.VISIBLE);
        }

        // The footer follows the same rule with valueText and secondTile, and GONE makes them take
        // no space.
        if (TextUtils.isEmpty(item.getFooter())) {
            binding.valueText.setText(null);
            binding.valueText.setVisibility(View.GONE);
            binding.secondTile.setVisibility(View.GONE);
        } else {
            binding.valueText.setText(item.getFooter());
            binding.valueText.setVisibility(View.VISIBLE);
            binding.secondTile.setVisibility(View.VISIBLE);
        }
    }
}
