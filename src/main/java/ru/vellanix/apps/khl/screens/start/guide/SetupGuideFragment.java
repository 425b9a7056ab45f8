/*
 * Runs the setup guide as a paged screen: a ViewPager fed by a GuidePagerAdapter, a row of
 * indicator views and one button that either advances a page or finishes. I3 binds the views,
 * hands the fragment to mViewPager.c, sets the adapter and calls v once. v activates the matching
 * indicator and picks the button label for a position. onSkip finishes on the last page by
 * reporting to GuideAnalytics and telling a hosting SetupActivity the step is complete. q3
 * detaches the pager and adapter before releasing the bindings.
 */
package ru.vellanix.apps.khl.screens.start.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import analytics.GuideAnalytics;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class SetupGuideFragment extends BaseFragment
                                      implements ViewPager.OnPageChangeListener {

  @BindView(R.id.indicatorLayout)
  protected ViewGroup mIndicatorLayout;

  @BindView(R.id.pager)
  protected ViewPager mViewPager;

  @BindView(R.id.skipButton)
  protected TextView mSkipButton;

  @BindView(R.id.title)
  protected TextView mTitle;

  @BindView(R.id.toolbar)
  protected ToolbarLayout mToolbarLayout;

  /**
   * A final field, so the same adapter instance is set on the pager each time I3 runs for this
   * fragment.
   */
  private final GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();

  private Unbinder unbinder;

  private final GuideAnalytics guideAnalytics = new GuideAnalytics();

  @Override
  protected Toolbar provideToolbar() {
    return mToolbarLayout.getToolbar();
  }

  @Override
  public void I3(View view, Bundle savedInstanceState) {
    super.I3(view, savedInstanceState);

    unbinder = ButterKnife.bind(this, view);

    mViewPager.c(this);
    mViewPager.setAdapter(pagerAdapter);

    // Calling v with the current item makes the indicators and button label match the first page
    // shown, without waiting for a page change.
    v(mViewPager.getCurrentItem());
  }

  @Override
  public void j3(Bundle savedInstanceState) {
    super.j3(savedInstanceState);
    setToolbarEnabled(true);
  }

  @Override
  public View n3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_setup_guide, container, false);
  }


  @OnClick
  protected void onSkip() {
    final int pos = mViewPager.getCurrentItem();
    // Example: if d() returns 3, positions 0 and 1 record a next-page event and step forward,
    // while position 2 records completion and reports the step done.
    if (pos >= mViewPager.getAdapter().d() - 1) {
      guideAnalytics.onGuideFinished();
      FragmentActivity activity = Z1();
      if (activity instanceof SetupActivity) {
        ((SetupActivity) activity).onSetupStepCompleted(this);
      }
    } else {
      guideAnalytics.onNextPage();
      mViewPager.O(pos + 1, true);
    }
  }

  @Override
  public void q3() {
    // These pager calls must come before unbind, because unbind nulls mViewPager.
    mViewPager.K(this);
    mViewPager.setAdapter(null);
    pagerAdapter.w();
    unbinder.unbind();
    unbinder = null;
    super.q3();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void v(int position) {
    // Only the indicator whose index equals position is activated; a position outside the
    // children's range leaves every indicator off.
    for (int i = 0, indicatorsCount = mIndicatorLayout.getChildCount(); i < indicatorsCount; i++) {
      View indicator = mIndicatorLayout.getChildAt(i);
      indicator.setActivated(i == position);
    }
    // The finish label appears only on the position equal to d() minus one; every other position
    // shows the next label.
    if (position == mViewPager.getAdapter().d() - 1) {
      mSkipButton.setText(R.string.setup_guide_finish);
    } else {
      mSkipButton.setText(R.string.setup_guide_next);
    }
  }

  @Override
  public void P0(int state) {

  }
}
