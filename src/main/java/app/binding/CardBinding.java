/*
 * Wraps a view tree holding four required children (a title, an image, a description and a
 * footer), found by id and kept in public final fields. inflate puts the layout's contents into a
 * given parent and then binds that parent. bind can also be called on any view that already holds
 * those children. Either way, construction fails fast with a NullPointerException naming the first
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class CardBinding implements ViewBinding {
  /**
   * When built through inflate, this is the caller's parent, not a view created from the layout.
   */
  private final View rootView;

  public final FontTextView titleText;

  public final SimpleDraweeView imageView;

  public final FontTextView descriptionText;

  public final FontTextView footerText;

  private CardBinding(View rootView, FontTextView titleText,
      SimpleDraweeView imageView, FontTextView descriptionText,
      FontTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's contents are inflated straight into parent, and parent becomes the binding's
   * root, so getRoot() returns parent.
   */
  public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the returned view is discarded
    // and the children are looked up under parent instead.
    inflater.inflate(2131558551, parent);
    return bind(parent);
  }

  public static CardBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Ids are tried in ascending order. If imageView and footerText are both absent, id still
      // holds 2131362812 at the break, and only that name is reported.
      id = 2131362066;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362812;
      SimpleDraweeView imageView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362844;
      FontTextView descriptionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131362856;
      FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new CardBinding(rootView, titleText, imageView, descriptionText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
