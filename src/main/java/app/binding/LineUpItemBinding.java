/*
 * Gives typed access to the views of the list_item layout: an icon, a custom player view, name and
 * number texts, and a divider that may be missing. inflate creates the row detached, attaches it
 * on request, and then calls bind. bind resolves the ids in order and throws on the first missing
 * required view. The divider is the only reference allowed to stay null, so it is the only field
 * marked @Nullable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.lineup.widget.LineUpPlayerView;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class LineUpItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Null when the bound tree has no divider id; callers must check it before use.
   */
  @Nullable
  public final View divider;

  @NonNull
  public final LineUpPlayerView playerView;

  @NonNull
  public final FontTextView nameText;

  @NonNull
  public final FontTextView numberText;

  private LineUpItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @Nullable View divider, @NonNull LineUpPlayerView playerView,
      @NonNull FontTextView nameText, @NonNull FontTextView numberText) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.playerView = playerView;
    this.nameText = nameText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineUpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can resolve layout params. Attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineUpItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // optional view, may be absent in some layout variants
      id = R.id.divider;
      // There is no null check and no break, so binding goes on with divider possibly null. The
      // next lookup overwrites id, so a later failure still reports the right view.
      View divider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.player_view;
      LineUpPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.name_text;
      FontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.number_text;
      FontTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new LineUpItemBinding((RelativeLayout) rootView, icon, divider, playerView, nameText,
          numberText);
    }
    // Only a missing icon, player_view, name_text or number_text can lead here; a missing divider
    // never does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
