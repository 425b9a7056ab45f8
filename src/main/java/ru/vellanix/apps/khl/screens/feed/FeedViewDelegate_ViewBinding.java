/*
 * Fills FeedViewDelegate's view fields from an inflated layout and wires three debounced click
 * listeners to its click methods. unbind reverses both and may be called only once. The clickable
 * views are kept in fields of their own, so unbind can still remove their listeners after the
 * target's fields are cleared.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class FeedViewDelegate_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  private FeedViewDelegate target;

  private View addNewElementsView;

  private View myClubBtnHolderView;

  /**
   * The filter view has no delegate field, only a click handler, so this is the only reference
   * held to it.
   */
  private View filterBtnView;

  public FeedViewDelegate_ViewBinding(final FeedViewDelegate target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing or the view has the wrong type, so a
    // layout that lacks any of these views fails here at construction rather than later.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mContentView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_feed, "field 'mAddNewElements' and method 'onAddNewElementsClick'");
    target.mAddNewElements = view;
    addNewElementsView = view;
    // DebouncingOnClickListener drops further clicks until the main thread enables it again, so a
    // quick double tap calls onAddNewElementsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddNewElementsClick(clickedView);
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.messages, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'mProgress'", ProgressWheel.class);
    target.mMyClubBtn = Utils.findRequiredViewAsType(source, R.id.my_club_label, "field 'mMyClubBtn'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.my_club_img_holder, "field 'mMyClubBtnHolder' and method 'onMyClubBtnClick'");
    target.mMyClubBtnHolder = view;
    myClubBtnHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This handler passes no view, matching the empty parameter list of onMyClubBtnClick.
        target.onMyClubBtnClick();
      }
    });
    target.mNoElemetsText = Utils.findRequiredView(source, R.id.no_elements, "field 'mNoElemetsText'");
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.filter, "method 'onFilterBtnClick'");
    filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilterBtnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedViewDelegate target = this.target;
    // A second unbind throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mAddNewElements = null;
    target.mSwipeRefresh = null;
    target.mErrorMessenger = null;
    target.mProgress = null;
    target.mMyClubBtn = null;
    target.mMyClubBtnHolder = null;
    target.mNoElemetsText = null;
    target.mToolbarLayout = null;

    // The listeners are removed so these views no longer hold references to the target after
    // unbinding.
    addNewElementsView.setOnClickListener(null);
    addNewElementsView = null;
    myClubBtnHolderView.setOnClickListener(null);
    myClubBtnHolderView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
  }
}
