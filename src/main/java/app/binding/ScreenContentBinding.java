/*
 * Wraps the screen_content layout, whose root is a FrameLayout: a container, a cover image,
 * heading and description texts, a RecyclerView content list, a progress wheel and an error
 * messenger. inflate builds the tree and bind finds all seven views and stores them in fields.
 * bind checks heading, contentList, container, errorMessenger, cover, description and progress in
 * that order. It throws a NullPointerException with the resource name of the first one absent, and
 * a root that is not a FrameLayout fails the cast with a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ScreenContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ProgressWheel progress;

  @NonNull
  public final FontTextView heading;

  @NonNull
  public final FontTextView description;

  /**
   * The arguments are positional, and heading and description are both FontTextView, so their
   * order here and in bind must agree.
   */
  private ScreenContentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull ErrorMessenger errorMessenger, @NonNull SimpleDraweeView cover,
      @NonNull RecyclerView contentList, @NonNull ProgressWheel progress,
      @NonNull FontTextView heading, @NonNull FontTextView description) {
    this.rootView = rootView;
    this.container = container;
    this.errorMessenger = errorMessenger;
    this.cover = cover;
    this.contentList = contentList;
    this.progress = progress;
    this.heading = heading;
    this.description = description;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching is a separate step.
    View root = inflater.inflate(R.layout.screen_content, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenContentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Only the lookup order decides which id is reported when several views are missing; if cover
    // and progress are both missing, cover is reported.
    missingId: {
      id = R.id.heading;
      FontTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.contentList;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.errorMessenger;
      // findChildViewById is generic, so the result is cast to the declared type at assignment; a
      // view of another class under this id throws a ClassCastException here, and the same holds
      // for every lookup.
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      FontTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressWheel progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This line runs only after all seven views are found.
      return new ScreenContentBinding((FrameLayout) rootView, container, errorMessenger, cover,
          contentList, progress, heading, description);
    }
    // id is the missing view's id, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
