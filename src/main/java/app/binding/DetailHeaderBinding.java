/*
 * Binds the detail_header layout: ten child views under a ConstraintLayout root, including a
 * Barrier and a ViewStub. inflate creates the layout and hands it to bind, which looks the views
 * up by ID. bind stops at the first missing view and reports it in a NullPointerException, or else
 * builds the binding. The lookup order differs from the field and constructor order, so bind alone
 * decides which ID is reported first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class DetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  /**
   * A Barrier is a ConstraintLayout helper view, so it is found by ID like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ImageView imageView;

  /**
   * Found by text_one; textTwo, textThree and textFour use text_two, text_three and text_four.
   */
  @NonNull
  public final FontTextView textOne;

  @NonNull
  public final FontTextView textTwo;

  @NonNull
  public final FontTextView textThree;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final FontTextView textFour;

  /**
   * Captured before any inflation. Once inflated, a ViewStub is removed from its parent, so a
   * second bind on the same root would no longer find the stub.
   */
  @NonNull
  public final ViewStub stubView;

  private DetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView image,
      @NonNull Barrier barrier, @NonNull FontTextView titleText, @NonNull ImageView imageView,
      @NonNull FontTextView textOne, @NonNull FontTextView textTwo, @NonNull FontTextView textThree,
      @NonNull AppCompatImageView badgeImage, @NonNull FontTextView textFour,
      @NonNull ViewStub stubView) {
    this.rootView = rootView;
    this.image = image;
    this.barrier = barrier;
    this.titleText = titleText;
    this.imageView = imageView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.badgeImage = badgeImage;
    this.textFour = textFour;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from parent; addView attaches only when
    // requested.
    View root = inflater.inflate(R.layout.detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it names the view that failed.
    missingId: {
      id = R.id.header_image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Looked up second, right after header_image, although stubView is the last constructor
      // argument.
      id = R.id.content_layout;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.header_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Example: if both the barrier and badge_image were missing, the message would name barrier,
      // as it is checked first.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_one;
      FontTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      FontTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      FontTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.text_four;
      FontTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeed; the cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new DetailHeaderBinding((ConstraintLayout) rootView, image, barrier, titleText,
          imageView, textOne, textTwo, textThree, badgeImage, textFour, stubView);
    }
    // Converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
