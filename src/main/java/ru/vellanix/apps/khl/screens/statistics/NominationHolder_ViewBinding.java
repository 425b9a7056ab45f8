/*
 * Connects the nomination holder's title, arrows and pager to its fields, and sends arrow clicks
 * and pager page selections to its handlers. The constructor keeps each view and listener it
 * attaches in fields, so unbind can detach exactly those and clear the holder's references. A
 * second unbind throws.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public class NominationHolder_ViewBinding implements Unbinder {
  private NominationHolder target;

  private View prevBtnView;

  private View nextBtnView;

  private View pagerView;

  /**
   * Kept so that unbind can remove this exact instance from the pager.
   */
  private ViewPager.OnPageChangeListener pagerPageChangeListener;

  public NominationHolder_ViewBinding(final NominationHolder target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prevBtn, "field 'mPrevBtn' and method 'onPrevBtnClick'");
    target.mPrevBtn = view;
    prevBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrevBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'onNextBtnClick'");
    target.mNextBtn = view;
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pager, "field 'mPager' and method 'onPageSelected'");
    // The pager is found as a plain view and then cast, so a pager id on another widget type fails
    // here with a message naming the field.
    target.mPager = Utils.castView(view, R.id.pager, "field 'mPager'", ViewPager.class);
    pagerView = view;
    // Only page selection is forwarded; scroll offsets and scroll state changes are ignored.
    pagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pagerPageChangeListener);
  }

  @Override
  public void unbind() {
    NominationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.mPager = null;

    prevBtnView.setOnClickListener(null);
    prevBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    ((ViewPager) pagerView).removeOnPageChangeListener(pagerPageChangeListener);
    pagerPageChangeListener = null;
    pagerView = null;
  }
}
