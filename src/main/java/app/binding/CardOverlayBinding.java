/*
 * Resolves the seven child views of the card_overlay layout, which has a ConstraintLayout root,
 * into public final fields. inflate builds the layout and calls bind, which checks each ID in
 * turn. bind throws a NullPointerException naming the first absent ID, or otherwise returns a
 * binding holding all seven views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class CardOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the header_title ID, and subtitleText by card_subtitle, so field names and layout IDs
   * do not match one-to-one.
   */
  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final SimpleDraweeView banner;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final AppCompatImageButton menuButton;

  /**
   * Arguments are stored as given; bind passes them in the same order it looks them up.
   */
  private CardOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView titleText,
      @NonNull SimpleDraweeView image, @NonNull FontTextView subtitleText,
      @NonNull SimpleDraweeView banner, @NonNull FontTextView dateText,
      @NonNull FontTextView priceText, @NonNull AppCompatImageButton menuButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.image = image;
    this.subtitleText = subtitleText;
    this.banner = banner;
    this.dateText = dateText;
    this.priceText = priceText;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, addView appends the root as
    // the parent's last child.
    View root = inflater.inflate(R.layout.card_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip straight to the error path while id still
    // names that lookup.
    missingId: {
      id = R.id.header_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.banner;
      SimpleDraweeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.date_text;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.price_text;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all seven views exist under the root.
      id = R.id.menu_button;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another class throws
      // ClassCastException here.
      return new CardOverlayBinding((ConstraintLayout) rootView, titleText, image, subtitleText,
          banner, dateText, priceText, menuButton);
    }
    // getResourceName maps the ID back to its name, e.g. a missing price_text yields a message
    // ending in id/price_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
