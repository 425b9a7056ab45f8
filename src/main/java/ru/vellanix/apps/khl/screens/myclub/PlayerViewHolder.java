/*
 * Shows up to three players in one list row built from ThreeItemsBinding, drawing the first in the
 * highlight colour and the others in the normal colour. bindPlayers stores the click listener and
 * fills the slots. A click on a slot root reports this holder and the slot index, and run() clears
 * the listener so later clicks are ignored until the next bind.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemBinding;
import app.binding.ThreeItemsBinding;

import app.list.BindingViewHolder;

import resources.ResourceUtils;

import java.util.List;

import ru.vellanix.apps.khl.model.Player;

import ru.vellanix.apps.khl.widgets.ActionCallback;

final class PlayerViewHolder extends BindingViewHolder implements ActionCallback {

    interface OnItemClickListener {

        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Passed to the image hierarchy's t on every bind. As a PointF with fractional coordinates, it
     * marks the horizontal middle of the top edge.
     */
    private static final PointF FOCUS_POINT = new PointF(0.5f, 0.0f);
    private final int highlightColor;
    private final int normalColor;
    private final View.OnClickListener internalClickListener;
    private PlayerViewHolder.OnItemClickListener itemListener;

    PlayerViewHolder(final ViewGroup container) {
        super(ThreeItemsBinding::inflate, container);
        // Matches the clicked view by identity against the three slot roots. The int reported is
        // the slot index 0, 1 or 2, not the adapter position, and clicks are ignored while no
        // listener is set.
        this.internalClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PlayerViewHolder.this.itemListener != null) {
                    if (v == ((ThreeItemsBinding) PlayerViewHolder.this.binding).first.getRoot()) {
                        PlayerViewHolder.this.itemListener.onItemClick(PlayerViewHolder.this, 0);
                    }
                    else if (v == ((ThreeItemsBinding) PlayerViewHolder.this.binding).second.getRoot()) {
                        PlayerViewHolder.this.itemListener.onItemClick(PlayerViewHolder.this, 1);
                    }
                    else if (v == ((ThreeItemsBinding) PlayerViewHolder.this.binding).third.getRoot()) {
                        PlayerViewHolder.this.itemListener.onItemClick(PlayerViewHolder.this, 2);
                    }
                }
            }
        };
        final Context context = this.itemView.getContext();
        // Both colours are resolved once from the item view's context and reused for every bind of
        // this holder.
        this.highlightColor = ResourceUtils.resolveColor(context, 2130968854);
        this.normalColor = ResourceUtils.resolveColor(context, 2130968878);
        ((ThreeItemsBinding) this.binding).first.getRoot().setOnClickListener(this.internalClickListener);
        ((ThreeItemsBinding) this.binding).second.getRoot().setOnClickListener(this.internalClickListener);
        ((ThreeItemsBinding) this.binding).third.getRoot().setOnClickListener(this.internalClickListener);
    }

    @Override
    public void run() {
        this.itemListener = null;
    }

    /**
     * Title and subtitle share one colour, chosen by highlight.
     */
    private void bindPlayer(final ItemBinding holder, final Player player, final boolean highlight) {
        final int color = highlight ? this.highlightColor : this.normalColor;
        holder.titleText.setText(player.getName());
        holder.titleText.setTextColor(color);
        holder.subtitleText.setText(String.valueOf(player.getA() + player.getG()));
        holder.subtitleText.setTextColor(color);
        final String imageUri = player.getImage();
        // A null or empty image string sets a null Uri instead of parsing it.
        final Uri uri = TextUtils.isEmpty(imageUri) ? null : Uri.parse(imageUri);
        holder.imageView.setImageURI(uri);
        ((W0.a_2) holder.imageView.getHierarchy()).t(PlayerViewHolder.FOCUS_POINT);
    }

    /**
     * Slots without a player get visibility 4 (View.INVISIBLE), keeping their space and old
     * contents, while filled slots get 0 (View.VISIBLE). For example, two players show a
     * highlighted first slot, a normal second slot and an invisible third. Items past the third
     * are never shown, and the listener is stored even for an empty list.
     */
    void bindPlayers(final List<Player> items, final PlayerViewHolder.OnItemClickListener listener) {
        this.itemListener = listener;
        final int count = items.size();
        int firstVisibility = 4;
        int secondVisibility = 4;
        int thirdVisibility = 4;
        if (count > 0) {
            this.bindPlayer(((ThreeItemsBinding) this.binding).first, items.get(0), true);
            firstVisibility = 0;
            if (count > 1) {
                this.bindPlayer(((ThreeItemsBinding) this.binding).second, items.get(1), false);
                secondVisibility = 0;
                if (count > 2) {
                    this.bindPlayer(((ThreeItemsBinding) this.binding).third, items.get(2), false);
                    thirdVisibility = 0;
                }
            }
        }
        ((ThreeItemsBinding) this.binding).first.getRoot().setVisibility(firstVisibility);
        ((ThreeItemsBinding) this.binding).second.getRoot().setVisibility(secondVisibility);
        ((ThreeItemsBinding) this.binding).third.getRoot().setVisibility(thirdVisibility);
    }
}
