/*
 * Wires the privacy policy fragment's views into its fields, sends skip button clicks to its
 * onSkip method and loads the error button text from resources. The constructor does every lookup
 * at once, and unbind undoes the view bindings so the fragment stops holding the layout's views.
 */
package ru.vellanix.apps.khl.screens.start.privacypolicy;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already released.
   */
  private PrivacyPolicyFragment target;

  private View skipView;

  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails here instead of leaving a null field.
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarLayout'", ToolbarLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textTerms, "field 'mTextView'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progressSpinner, "field 'mProgress'");
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.errorMessenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    view = Utils.findRequiredView(source, R.id.skip, "field 'mSkipButton' and method 'onSkip'");
    target.mSkipButton = view;
    skipView = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a fast double
    // tap runs onSkip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkip();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mErrorButtonText = res.getString(2131886561);
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.mTextView = null;
    target.mProgress = null;
    target.mErrorMessenger = null;
    target.mSkipButton = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
