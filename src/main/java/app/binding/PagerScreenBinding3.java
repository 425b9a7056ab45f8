/*
 * Binds an existing view tree holding a counter text, a ViewPager and title and subtitle texts. It
 * has no inflate method, so the caller must already have the tree and pass it to bind. bind finds
 * the four children in order, then builds the binding, or throws on the first missing one.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class PagerScreenBinding3 implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts a root of any type without a cast; only the four child
   * lookups can fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView counterView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final FontTextView subtitleView;

  @NonNull
  public final FontTextView titleView;

  private PagerScreenBinding3(@NonNull View rootView, @NonNull FontTextView counterView,
      @NonNull ViewPager pager, @NonNull FontTextView subtitleView,
      @NonNull FontTextView titleView) {
    this.rootView = rootView;
    this.counterView = counterView;
    this.pager = pager;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding3 bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // subtitleView and titleView come from R.id.pagerSubtitleView and R.id.pagerTitleView. A tree
    // with the counter but no pager stops at R.id.pager, and the message names it without checking
    // the two text views.
    missingId: {
      id = R.id.counterView;
      FontTextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerSubtitleView;
      FontTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.pagerTitleView;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PagerScreenBinding3(rootView, counterView, pager, subtitleView, titleView);
    }
    // The stored id becomes its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
