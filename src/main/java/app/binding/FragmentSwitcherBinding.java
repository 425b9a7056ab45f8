/*
 * Binds the fragment_switcher layout, whose root is a RelativeLayout, to eleven required child
 * views. These include a FragmentSwitcher, an ErrorMessenger, a progress wheel, a toolbar and four
 * texts. inflate creates the layout detached, optionally adds it to parent, then calls bind. bind
 * resolves each ID in declaration order and throws a NullPointerException naming the first ID it
 * does not find. No view here is optional, so every field of a returned binding is non-null.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.tabak.fragmentswitcher.FragmentSwitcher;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class FragmentSwitcherBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout frameLayout;

  public final ErrorMessenger errorMessenger;

  public final FontTextView firstText;

  public final FontTextView secondText;

  public final ProgressWheel progressWheel;

  /**
   * Bound from the progressFrame ID. frameLayout above comes from the separate frameLayout ID, so
   * the two fields refer to different views.
   */
  public final FrameLayout secondFrame;

  public final FontTextView thirdText;

  public final FragmentSwitcher fragmentSwitcher;

  public final LinearLayout contentLayout;

  public final ToolbarLayout toolbar;

  public final FontTextView fourthText;

  /**
   * Private and reached only from bind, after all eleven lookups succeeded.
   */
  private FragmentSwitcherBinding(RelativeLayout rootView, FrameLayout frameLayout,
      ErrorMessenger errorMessenger, FontTextView firstText, FontTextView secondText,
      ProgressWheel progressWheel, FrameLayout secondFrame, FontTextView thirdText,
      FragmentSwitcher fragmentSwitcher, LinearLayout contentLayout, ToolbarLayout toolbar,
      FontTextView fourthText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.errorMessenger = errorMessenger;
    this.firstText = firstText;
    this.secondText = secondText;
    this.progressWheel = progressWheel;
    this.secondFrame = secondFrame;
    this.thirdText = thirdText;
    this.fragmentSwitcher = fragmentSwitcher;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.fourthText = fourthText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentSwitcherBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view, so the message after the block
    // identifies it.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.errorMessenger;
      ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      // The four text views use switcher-prefixed IDs, so they are found only if the layout
      // declares those exact IDs.
      id = R.id.switcherFirstText;
      FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.switcherSecondText;
      FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // Read right after progressWheel, so if both are absent the progressWheel ID is the one
      // reported.
      id = R.id.progressFrame;
      FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.switcherThirdText;
      FontTextView thirdText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fragmentSwitcher;
      FragmentSwitcher fragmentSwitcher = (FragmentSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (fragmentSwitcher == null) {
        break missingId;
      }

      id = R.id.switcherContentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.switcherFourthText;
      FontTextView fourthText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so a root of another type passes every lookup
      // and then throws ClassCastException.
      return new FragmentSwitcherBinding((RelativeLayout) rootView, frameLayout, errorMessenger,
          firstText, secondText, progressWheel, secondFrame, thirdText, fragmentSwitcher,
          contentLayout, toolbar, fourthText);
    }
    // getResourceName expands the int ID into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentSwitcherBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the root is attached at most once, and only through addView below.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentSwitcherBinding.bind(root);
  }
}
