/*
 * Fills the agreement fragment's toolbar, text and skip button fields from the root view. It also
 * attaches debounced click listeners that call onSkip for the skip view and onReport for the
 * report view. The binding keeps its own references to both clicked views, so unbind can still
 * detach their listeners after the fragment fields are nulled. unbind runs once; a second call
 * throws.
 */
package ru.vellanix.apps.khl.screens.start.agreement;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class SetupAgreementFragment_ViewBinding implements Unbinder {
  private SetupAgreementFragment fragment;

  private View skipButtonView;

  private View reportButtonView;

  public SetupAgreementFragment_ViewBinding(final SetupAgreementFragment fragment, View view) {
    this.fragment = fragment;
    fragment.mToolbarLayout = Utils.d(view, R.id.toolbar, "field 'mToolbarLayout'", ToolbarLayout.class);
    fragment.mTextView = Utils.d(view, R.id.text, "field 'mTextView'", TextView.class);
    // findRequiredView fails when the id is missing from the layout, and its message names both
    // the field and the click method that need it.
    View view2 = Utils.findRequiredView(view, R.id.skipButton, "field 'mSkipButton' and method 'onSkip'");
    fragment.mSkipButton = view2;
    skipButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onSkip();
      }
    });
    // The report view is never stored on the fragment; this binding's reference is the only one
    // kept for removing its listener later.
    view2 = Utils.findRequiredView(view, R.id.report, "method 'onReport'");
    reportButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onReport();
      }
    });
  }

  @Override
  public void unbind() {
    final SetupAgreementFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    fragment.mToolbarLayout = null;
    fragment.mTextView = null;
    fragment.mSkipButton = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    reportButtonView.setOnClickListener(null);
    reportButtonView = null;
  }
}
