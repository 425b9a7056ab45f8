/*
 * Wires the game screen's views into AppGameFragment. Thirteen fields are filled with required
 * views, so a missing view fails at bind time. Seven clickable views get debouncing listeners that
 * call the fragment's handlers: the lineup, first, fourth and fun tabs, and the tickets, share and
 * notification toolbar buttons. unbind nulls every field, detaches all seven listeners and throws
 * if it runs a second time.
 */
package ru.vellanix.apps.khl.screens.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tabak.fragmentswitcher.FragmentSwitcher;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class AppGameFragment_ViewBinding implements Unbinder {
  private AppGameFragment target;

  /**
   * Each clickable view is held here so unbind can remove its listener; the fun tab has no field
   * on the target, so this is its only reference.
   */
  private View lineupTabView;
  private View ticketsView;
  private View shareView;
  private View notificationView;
  private View firstTabView;
  private View fourTabView;
  private View funTabView;

  public AppGameFragment_ViewBinding(AppGameFragment target, View source) {
    this.target = target;

    target.mTabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_layout, "field 'mTabsLayout'", ViewGroup.class);
    View view;
    // A single lookup serves both the field and the click handler, and the description names both
    // uses so a missing view reports them together.
    view = Utils.findRequiredView(source, R.id.lineup_tab, "field 'mLineupTab' and method 'onLineUpTab'");
    // castView checks that the found view is a TextView, so a different widget type in the layout
    // fails during binding.
    target.mLineupTab = Utils.castView(view, R.id.lineup_tab, "field 'mLineupTab'", TextView.class);
    lineupTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineUpTab();
      }
    });
    // These four views are bound only as fields, with no click handling.
    target.mFragmentSwitcher = Utils.findRequiredViewAsType(source, 2131362773, "field 'mFragmentSwitcher'", FragmentSwitcher.class);
    target.mContentBlock = Utils.findRequiredView(source, 2131362035, "field 'mContentBlock'");
    target.mProgressView = Utils.findRequiredViewAsType(source, 2131362337, "field 'mProgressView'", ProgressWheel.class);
    target.mProgressLayout = Utils.findRequiredView(source, 2131362338, "field 'mProgressLayout'");
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    // The toolbar buttons are stored as plain Views without a cast, and each one also gets a click
    // handler.
    view = Utils.findRequiredView(source, 2131362868, "field 'mToolbarTicketButton' and method 'onTickets'");
    target.mToolbarTicketButton = view;
    ticketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTickets();
      }
    });
    view = Utils.findRequiredView(source, 2131362866, "field 'mToolbarShareButton' and method 'onShare'");
    target.mToolbarShareButton = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, 2131362863, "field 'mToolbarNotificationButton' and method 'onNotification'");
    target.mToolbarNotificationButton = view;
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotification();
      }
    });
    // The first and fourth tabs are cast to TextView like the lineup tab, and each is also
    // clickable.
    view = Utils.findRequiredView(source, 2131362570, "field 'mFirstTabTextView' and method 'onPreviewTab'");
    target.mFirstTabTextView = Utils.castView(view, 2131362570, "field 'mFirstTabTextView'", TextView.class);
    firstTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewTab();
      }
    });
    view = Utils.findRequiredView(source, 2131362915, "field 'mFourTabTextView' and method 'onVideoTab'");
    target.mFourTabTextView = Utils.castView(view, 2131362915, "field 'mFourTabTextView'", TextView.class);
    fourTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTab();
      }
    });
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    // The fun tab only triggers onFunTab; the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, 2131362219, "method 'onFunTab'");
    funTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunTab();
      }
    });
  }

  @Override
  public void unbind() {
    AppGameFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabsLayout = null;
    target.mLineupTab = null;
    target.mFragmentSwitcher = null;
    target.mContentBlock = null;
    target.mProgressView = null;
    target.mProgressLayout = null;
    target.mToolbarLayout = null;
    target.mToolbarTicketButton = null;
    target.mToolbarShareButton = null;
    target.mToolbarNotificationButton = null;
    target.mFirstTabTextView = null;
    target.mFourTabTextView = null;
    target.mErrorMessenger = null;

    // Each listener is removed before its reference is dropped, so the views stop calling the
    // fragment after unbinding.
    lineupTabView.setOnClickListener(null);
    lineupTabView = null;
    ticketsView.setOnClickListener(null);
    ticketsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    firstTabView.setOnClickListener(null);
    firstTabView = null;
    fourTabView.setOnClickListener(null);
    fourTabView = null;
    funTabView.setOnClickListener(null);
    funTabView = null;
  }
}
