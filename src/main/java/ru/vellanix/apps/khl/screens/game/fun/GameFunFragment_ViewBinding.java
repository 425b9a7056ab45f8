/*
 * Fills GameFunFragment's view fields from an inflated layout and clears them again on unbind. The
 * score view, main list and refresh layout are required and make binding fail if absent; the
 * second list is optional and stays null when missing. unbind may run once per instance, and a
 * second call throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;

public final class GameFunFragment_ViewBinding implements Unbinder {
  private GameFunFragment target;

  public GameFunFragment_ViewBinding(GameFunFragment target, View source) {
    this.target = target;

    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.view_score, "field 'mScoreView'", CalendarEventView.class);
    target.mMainContentView = Utils.findRequiredViewAsType(source, R.id.rv_main_content, "field 'mMainContentView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // An optional lookup returns null instead of failing, which is what hasExtContent tests.
    target.mExtContentView = Utils.findOptionalViewAsType(source, R.id.rv_ext_content, "field 'mExtContentView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameFunFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mScoreView = null;
    target.mMainContentView = null;
    target.mSwipeRefreshLayout = null;
    target.mExtContentView = null;
  }
}
