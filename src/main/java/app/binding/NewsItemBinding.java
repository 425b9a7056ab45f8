/*
 * Gives typed access to the news_item layout: a LinearLayout row with an icon, a headline text, a
 * SimpleDraweeView image and a date text. inflate builds the row detached, attaches it if asked,
 * and then calls bind. bind resolves the four ids in order and throws on the first one missing.
 * Several field names differ from their ids: icon comes from item_icon, titleText from headline
 * and dateText from date. Error messages use the id names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView dateText;

  private NewsItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView titleText, @NonNull SimpleDraweeView image, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.image = image;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is found under item_icon, so a missing icon is reported as item_icon.
      id = R.id.item_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Stored as titleText but looked up as headline, which is the name shown when it is missing.
      id = R.id.headline;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The date view is found under the date id. Since it is the last lookup, it is reported only
      // when the first three views exist.
      id = R.id.date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new NewsItemBinding((LinearLayout) rootView, icon, titleText, image, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
