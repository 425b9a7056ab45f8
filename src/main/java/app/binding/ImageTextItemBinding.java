/*
 * Gives typed access to the five children of the image_text_item layout: three FontTextViews and
 * two SimpleDraweeViews. inflate adds the layout's content directly into a caller's parent and
 * then binds that parent. The binding's root is therefore the parent, typed as plain View, and
 * bind can also wrap any view that already holds these ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

/**
 * View binding for {@code R.layout.image_text_item}.
 */
public final class ImageTextItemBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view bind received, or the caller's parent, with no fixed
   * layout class to cast to.
   */
  private final View root;

  public final FontTextView titleText;

  public final SimpleDraweeView photoView;

  public final FontTextView subtitleText;

  public final SimpleDraweeView iconView;

  public final FontTextView valueText;

  private ImageTextItemBinding(View root, FontTextView titleText, SimpleDraweeView photoView,
      FontTextView subtitleText, SimpleDraweeView iconView, FontTextView valueText) {
    this.root = root;
    this.titleText = titleText;
    this.photoView = photoView;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.valueText = valueText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * All five ids are required and checked in order, and the first absent one throws
   * NullPointerException with its resource name. No cast is made on root itself, so any view class
   * works as root.
   */
  public static ImageTextItemBinding bind(View root) {
    FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(root, R.id.title_text);
    if (titleText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.title_text)));
    SimpleDraweeView photoView = (SimpleDraweeView) ViewBindings.findChildViewById(root, R.id.photo_view);
    if (photoView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.photo_view)));
    FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(root, R.id.subtitle_text);
    if (subtitleText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.subtitle_text)));
    SimpleDraweeView iconView = (SimpleDraweeView) ViewBindings.findChildViewById(root, R.id.icon_view);
    if (iconView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.icon_view)));
    FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(root, R.id.value_text);
    if (valueText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.value_text)));
    return new ImageTextItemBinding(root, titleText, photoView, subtitleText, iconView, valueText);
  }

  // Inflates the layout into the parent, which then serves as the binding's root.
  public static ImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The explicit check gives a NullPointerException named parent before anything is inflated,
    // because inflating with attach true needs a container to receive the content.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(R.layout.image_text_item, parent, true);
    // bind searches the whole of parent, so views the parent held before inflation are searched
    // along with the new ones.
    return bind(parent);
  }
}
