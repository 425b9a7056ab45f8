/*
 * Fills the guide fragment's indicator layout, pager, skip button, title and toolbar fields from
 * the root view. It gives the skip view a debounced click listener that calls onSkip. The binding
 * keeps its own reference to the skip view, so unbind can remove the listener after the fragment
 * fields are nulled. unbind runs once; a second call throws.
 */
package ru.vellanix.apps.khl.screens.start.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class SetupGuideFragment_ViewBinding implements Unbinder {
  private SetupGuideFragment fragment;

  private View skipButtonView;

  public SetupGuideFragment_ViewBinding(final SetupGuideFragment fragment, View view) {
    this.fragment = fragment;
    fragment.mIndicatorLayout = Utils.d(view, R.id.indicatorLayout, "field 'mIndicatorLayout'", ViewGroup.class);
    fragment.mViewPager = Utils.d(view, R.id.pager, "field 'mViewPager'", ViewPager.class);
    View view2 = Utils.findRequiredView(view, R.id.skipButton, "field 'mSkipButton' and method 'onSkip'");
    // The required view found above goes through Utils.a with the TextView type for the field,
    // while the click listener is set on view2 itself.
    fragment.mSkipButton = Utils.a(view2, R.id.skipButton, "field 'mSkipButton'", TextView.class);
    skipButtonView = view2;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls onSkip
    // once rather than twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onSkip();
      }
    });
    fragment.mTitle = Utils.d(view, R.id.title, "field 'mTitle'", TextView.class);
    fragment.mToolbarLayout = Utils.d(view, R.id.toolbar, "field 'mToolbarLayout'", ToolbarLayout.class);
  }

  @Override
  public void unbind() {
    final SetupGuideFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    fragment.mIndicatorLayout = null;
    fragment.mViewPager = null;
    fragment.mSkipButton = null;
    fragment.mTitle = null;
    fragment.mToolbarLayout = null;
    // The listener is removed through the binding's own reference, because fragment.mSkipButton is
    // already null at this point.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
