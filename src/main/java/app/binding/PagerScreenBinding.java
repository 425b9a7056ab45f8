/*
 * Wraps the pager_screen layout: a ViewPager with previous and next image buttons and a title.
 * inflate builds the tree and bind finds the four views and stores them in fields. bind checks
 * previous, pager, next and title in that order and throws a NullPointerException with the
 * resource name of the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final FontTextView title;

  /**
   * previousButton and nextButton are both ImageButton, so the positional order here must match
   * the call in bind, or the two buttons would be swapped.
   */
  private PagerScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageButton previousButton,
      @NonNull ViewPager pager, @NonNull ImageButton nextButton, @NonNull FontTextView title) {
    this.rootView = rootView;
    this.previousButton = previousButton;
    this.pager = pager;
    this.nextButton = nextButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false; when the caller asks to attach, it is done by hand
    // below.
    View root = inflater.inflate(R.layout.pager_screen, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // For a layout that has every view except nextButton, previousButton and pager are found, id
    // becomes R.id.nextButton, and the break jumps to the throw below.
    missingId: {
      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws a ClassCastException unless the root is a LinearLayout.
      return new PagerScreenBinding((LinearLayout) rootView, previousButton, pager, nextButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
