/*
 * Binds TournamentFragment's eight view fields and sends taps on the skip button to onSkipClick
 * and taps on the currentLayout view to onCurrent. The two clickable views are also kept in fields
 * of this binder, so unbind can detach their listeners after the target's fields are nulled. The
 * source view must contain every listed id, and unbind may run only once.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class TournamentFragment_ViewBinding implements Unbinder {
  private TournamentFragment target;

  private View skipButton;

  private View currentButton;

  public TournamentFragment_ViewBinding(final TournamentFragment target, View source) {
    this.target = target;

    // The description names both the field and the click method, so a missing id reports
    // everything that depends on it.
    View skipView = Utils.findRequiredView(source, R.id.toolbarSkipButton, "field 'mToolbarSkipButton' and method 'onSkipClick'");
    target.mToolbarSkipButton = skipView;
    skipButton = skipView;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onSkipClick only once.
    skipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSkipClick();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", RecyclerView.class);
    View currentView = Utils.findRequiredView(source, R.id.currentLayout, "field 'mCurrentLayout' and method 'onCurrent'");
    // The view is first looked up as a plain View so the same object can carry the listener;
    // castView then checks that it is a ViewGroup before storing it in the field.
    target.mCurrentLayout = Utils.castView(currentView, R.id.currentLayout, "field 'mCurrentLayout'", ViewGroup.class);
    currentButton = currentView;
    currentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCurrent();
      }
    });
    target.mTournamentYearTextView = Utils.findRequiredViewAsType(source, R.id.tournamentYearTextView, "field 'mTournamentYearTextView'", TextView.class);
    target.mTournamentNameTextView = Utils.findRequiredViewAsType(source, R.id.tournamentNameTextView, "field 'mTournamentNameTextView'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
  }

  @Override
  public void unbind() {
    TournamentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSkipButton = null;
    target.mContentView = null;
    target.mCurrentLayout = null;
    target.mTournamentYearTextView = null;
    target.mTournamentNameTextView = null;
    target.mProgress = null;
    target.mErrorMessenger = null;
    target.mToolbarLayout = null;

    // The listeners capture target, so they are removed here; otherwise the views would keep
    // calling into a fragment whose fields are already null.
    skipButton.setOnClickListener(null);
    skipButton = null;
    currentButton.setOnClickListener(null);
    currentButton = null;
  }
}
