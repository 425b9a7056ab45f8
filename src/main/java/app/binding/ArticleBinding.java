/*
 * Gives typed access to the views of the detail_text_hockey layout. inflate builds the layout and
 * passes its root to bind, which looks up nine child views by ID in a fixed order. bind then
 * either builds the binding or throws an exception naming the first ID that was not found. The
 * references are captured once, at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class ArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final FontTextView captionText;

  @NonNull
  public final ImageView imageView;

  /**
   * Found by the text_extra ID; textTwo, textThree and textFour come from text_one, text_two and
   * text_three, and textFive from text_five.
   */
  @NonNull
  public final FontTextView textOne;

  @NonNull
  public final FontTextView textTwo;

  @NonNull
  public final FontTextView textThree;

  @NonNull
  public final FontTextView textFour;

  @NonNull
  public final FontTextView textFive;

  private ArticleBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView image,
      @NonNull FontTextView captionText, @NonNull ViewStub stubView, @NonNull ImageView imageView,
      @NonNull FontTextView textOne, @NonNull FontTextView textTwo, @NonNull FontTextView textThree,
      @NonNull FontTextView textFour, @NonNull FontTextView textFive) {
    this.rootView = rootView;
    this.image = image;
    this.stubView = stubView;
    this.captionText = captionText;
    this.imageView = imageView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can derive layout params from it without
    // attaching. The root is added by hand only when attachToParent is true, and bind always
    // receives the inflated root, never the parent.
    View root = inflater.inflate(R.layout.detail_text_hockey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id on the ID that failed and skips
    // the later lookups.
    missingId: {
      id = R.id.header_image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.caption_text;
      FontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_extra;
      FontTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_one;
      FontTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_two;
      FontTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_three;
      FontTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      FontTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ArticleBinding((ConstraintLayout) rootView, image, captionText, stubView,
          imageView, textOne, textTwo, textThree, textFour, textFive);
    }
    // getResourceName gives the package:type/name form, so a missing caption_text ends the message
    // with id/caption_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
