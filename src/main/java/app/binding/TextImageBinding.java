/*
 * Binds the text_image layout to five required FontTextView children and one ImageView, all found
 * by textImage-prefixed IDs. inflate places the layout's content into parent and binds parent
 * itself, so the root is kept as a plain View and never cast. bind resolves the six IDs in field
 * order and throws on the first one absent, naming it in the message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextImageBinding implements ViewBinding {
  /**
   * Plain View because bind stores the given root as is, with no cast to a layout class.
   */
  private final View rootView;

  public final FontTextView firstText;

  public final FontTextView secondText;

  public final FontTextView thirdText;

  public final FontTextView fourthText;

  public final FontTextView fifthText;

  public final ImageView imageView;

  private TextImageBinding(View rootView, FontTextView firstText, FontTextView secondText,
      FontTextView thirdText, FontTextView fourthText, FontTextView fifthText, ImageView imageView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.imageView = imageView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TextImageBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor. id then still holds that
    // lookup's ID for the message below.
    missingId: {
      id = R.id.textImageFirstText;
      FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.textImageSecondText;
      FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.textImageThirdText;
      FontTextView thirdText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.textImageFourthText;
      FontTextView fourthText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.textImageFifthText;
      FontTextView fifthText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // The ImageView is checked last, so its absence is reported only when all five texts were
      // found.
      id = R.id.textImageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView is passed uncast, so binding succeeds for any view whose subtree holds the six
      // IDs.
      return new TextImageBinding(rootView, firstText, secondText, thirdText, fourthText, fifthText,
          imageView);
    }
    // getResourceName turns the int ID into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates straight into parent and binds parent, so getRoot() returns parent and the six ids are
   * searched under it. A null parent throws before inflating.
   */
  public static TextImageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the content to parent, which is why bind is given parent
    // rather than the returned view.
    inflater.inflate(R.layout.text_image, parent);
    return TextImageBinding.bind(parent);
  }
}
