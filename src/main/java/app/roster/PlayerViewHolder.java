/*
 * Row holder for one player in the roster list. It forwards clicks on the whole row to the given
 * callback with this holder. Its bind method fills in the photo, shirt number, name, country and
 * flag, then applies a stripe colour.
 */
package app.roster;

import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.binding.NewsItemBinding2;
import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.utils.ViewHolderCallback;

class PlayerViewHolder extends BindingViewHolder {
  PlayerViewHolder(ViewGroup viewGroup, ViewHolderCallback viewHolderCallback) {
    super(NewsItemBinding2::inflate, viewGroup);
    this.itemView.setOnClickListener(view -> viewHolderCallback.onViewHolder(this));
  }

  void bind(Player player, boolean z) {
    Uri uri;
    // An empty or null image string gives a null URI instead of parsing an empty string; the flag
    // image below uses the same rule.
    if (TextUtils.isEmpty(player.getImage())) {
      uri = null;
    } else {
      uri = Uri.parse(player.getImage());
    }
    ((com.facebook.drawee.generic.GenericDraweeHierarchy) ((NewsItemBinding2) this.binding).logoView.getHierarchy()).setActualImageFocusPoint(new PointF(0.5f, 0.0f));
    ((NewsItemBinding2) this.binding).logoView.setImageURI(uri);
    ((NewsItemBinding2) this.binding).valueView.setText(Integer.toString(player.getShirtNumber()));
    ((NewsItemBinding2) this.binding).subtitleView.setText(player.getName());
    ((NewsItemBinding2) this.binding).titleView.setText(player.getCountry());
    ((NewsItemBinding2) this.binding).imageView.setImageURI(TextUtils.isEmpty(player.getFlagImageUrl()) ? null : Uri.parse(player.getFlagImageUrl()));
    View view = this.itemView;
    // z is the stripe flag from RosterAdapter: true picks grey_row_1 and false picks grey_row_2,
    // so consecutive players in a role alternate.
    int i = z ? R.color.grey_row_1 : R.color.grey_row_2;
    view.setBackgroundColor(view.getContext().getResources().getColor(i));
  }
}
