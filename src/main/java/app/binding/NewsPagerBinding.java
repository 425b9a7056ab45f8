/*
 * Binds ten required children of a FrameLayout root to public final fields: a scroll view, a view
 * pager, a news layout, a progress wheel, an error messenger and several text views. inflate
 * creates the layout under an optional parent and hands its root to bind. bind checks each child
 * by id in ascending order and builds the binding only when all ten are found. The first id not
 * found ends the search with a NullPointerException that names its resource.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.screens.club.info.NewsLayout;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class NewsPagerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ScrollView scrollView;

  public final ErrorMessenger errorMessenger;

  public final FontTextView titleText;

  public final ViewPager viewPager;

  public final FontTextView headerText;

  public final FontTextView captionText;

  public final NewsLayout newsLayout;

  public final ProgressWheel progressWheel;

  public final FontTextView footerText;

  public final HeaderLinearLayout headerLayout;

  private NewsPagerBinding(FrameLayout rootView, ScrollView scrollView,
      ErrorMessenger errorMessenger, FontTextView titleText,
      ViewPager viewPager, FontTextView headerText,
      FontTextView captionText, NewsLayout newsLayout,
      ProgressWheel progressWheel, FontTextView footerText,
      HeaderLinearLayout headerLayout) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.errorMessenger = errorMessenger;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.headerText = headerText;
    this.captionText = captionText;
    this.newsLayout = newsLayout;
    this.progressWheel = progressWheel;
    this.footerText = footerText;
    this.headerLayout = headerLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static NewsPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // without adding the view yet. A null parent is accepted here and gives a root without
    // parent-derived parameters.
    View root = inflater.inflate(2131558453, parent, false);
    if (attachToParent) {
      // Adding only after inflation keeps the returned view as the layout's own root. With
      // attachToParent true and parent null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewsPagerBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // All ten lookups must pass. If scrollView is found but errorMessenger is not, id is
      // 2131362151 at the break and that name goes into the message, even when later children are
      // also absent.
      id = 2131362034;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362151;
      // The same id value is looked up as errorMessenger in RecyclerFeedBinding,
      // RecyclerToolbarBinding and SelectorToolbarBinding.
      ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = 2131362163;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362268;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131362292;
      FontTextView headerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362332;
      FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362494;
      NewsLayout newsLayout = (NewsLayout) ViewBindings.findChildViewById(rootView, id);
      if (newsLayout == null) {
        break missingId;
      }

      id = 2131362566;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = 2131362615;
      FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362785;
      HeaderLinearLayout headerLayout = (HeaderLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type fails with ClassCastException
      // only after every child lookup has succeeded.
      return new NewsPagerBinding((FrameLayout) rootView, scrollView, errorMessenger, titleText,
          viewPager, headerText, captionText, newsLayout, progressWheel, footerText, headerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
