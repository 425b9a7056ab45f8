/*
 * Binds the stats_header layout, which is inflated into a caller's parent so that the parent acts
 * as the root. inflate checks the parent, inflates the views into it and binds that parent. bind
 * looks up five children and either stores them or throws, naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class StatsHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView valueText;

  /**
   * Four of the five child parameters are FontTextView, so a swapped dateText, subtitleText,
   * titleText or valueText argument would still compile. bind must pass them in this order.
   */
  private StatsHeaderBinding(@NonNull View rootView, @NonNull FontTextView dateText,
      @NonNull AppCompatImageView iconImage, @NonNull FontTextView subtitleText,
      @NonNull FontTextView titleText, @NonNull FontTextView valueText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check is what makes a null parent throw, with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.stats_header, parent);
    // Binding parent rather than a new root means getRoot later returns the caller's parent.
    return bind(parent);
  }

  @NonNull
  public static StatsHeaderBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.stats_date;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.stats_subtitle;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.stats_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.value_text;
      FontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so the only failure here is a missing
      // child.
      return new StatsHeaderBinding(rootView, dateText, iconImage, subtitleText, titleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
