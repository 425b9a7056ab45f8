/*
 * Binds the news_item layout, a LinearLayout root with three FontTextViews and two
 * SimpleDraweeView images, each held in a final field. inflate creates the tree and passes it to
 * bind, which looks up the five children in order and returns a binding only when all are present,
 * otherwise throwing with the first missing id. Field names and ids do not line up one to one,
 * which matters when editing the layout.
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

public final class NewsItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView titleView;

  /**
   * Filled from R.id.newsImageView, not from R.id.imageView; that plain id feeds logoView instead.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final FontTextView subtitleView;

  @NonNull
  public final FontTextView valueView;

  /**
   * Bound to R.id.imageView, so renaming that id in the layout breaks this field rather than the
   * one called imageView.
   */
  @NonNull
  public final SimpleDraweeView logoView;

  private NewsItemBinding2(@NonNull LinearLayout rootView, @NonNull FontTextView titleView,
      @NonNull SimpleDraweeView imageView, @NonNull FontTextView subtitleView,
      @NonNull FontTextView valueView, @NonNull SimpleDraweeView logoView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.logoView = logoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, so that
   * case needs a non-null parent.
   */
  @NonNull
  public static NewsItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding2 bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run title, image, subtitle, value, logo. If the layout lacks R.id.newsValueView, the
    // first three succeed, id holds R.id.newsValueView when the block is left, and the exception
    // names it even if R.id.imageView is missing too.
    missingId: {
      id = R.id.newsTitleView;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.newsImageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.newsSubtitleView;
      FontTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.newsValueView;
      FontTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all five children were found, so
      // a wrong root type shows up as ClassCastException rather than a missing-view error.
      return new NewsItemBinding2((LinearLayout) rootView, titleView, imageView, subtitleView,
          valueView, logoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
