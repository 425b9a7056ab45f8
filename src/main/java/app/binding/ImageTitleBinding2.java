/*
 * Binds the image_title layout, where only the logo view is required. The photo, container, title
 * and subtitle may be absent, leaving their fields null. bind looks up all five IDs and throws
 * only when the logo is missing; inflate builds the layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class ImageTitleBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Callers must null-check photo, container, titleText and subtitleText before use, since bind
   * stores whatever the lookups returned.
   */
  @Nullable
  public final SimpleDraweeView photo;

  @Nullable
  public final LinearLayout container;

  @Nullable
  public final FontTextView titleText;

  @Nullable
  public final FontTextView subtitleText;

  /**
   * Found by the navigation_icon ID; this is the only field bind guarantees to be non-null.
   */
  @NonNull
  public final SimpleDraweeView logo;

  private ImageTitleBinding2(@NonNull View rootView, @Nullable SimpleDraweeView photo,
      @Nullable LinearLayout container, @Nullable FontTextView titleText,
      @Nullable FontTextView subtitleText, @NonNull SimpleDraweeView logo) {
    this.rootView = rootView;
    this.photo = photo;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.logo = logo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaches by addView only when asked, after inflating detached.
    View root = inflater.inflate(R.layout.image_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTitleBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the logo is required; the other views may be absent from the layout.
      id = R.id.photo;
      SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.secondary_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title_text;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.subtitle_text;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);

      // Checked last, so when it fails id already holds navigation_icon and the message ends in
      // id/navigation_icon.
      id = R.id.navigation_icon;
      SimpleDraweeView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new ImageTitleBinding2(rootView, photo, container, titleText, subtitleText, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
