/*
 * Binds GameVideoFragment's two view fields. The constructor looks up the score block and the
 * content list by id in the inflated view and casts each one to its field type, and unbind clears
 * both fields. ButterKnife.bind in onCreateView creates this binding, and the fragment calls
 * unbind in onDestroyView.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;

import butterknife.internal.Utils;

public final class GameVideoFragment_ViewBinding implements Unbinder {
  private GameVideoFragment target;

  public GameVideoFragment_ViewBinding(GameVideoFragment target, View source) {
    this.target = target;

    target.mScoreView = (CalendarEventView) Utils.findRequiredViewAsType(source, R.id.game_score_block, "field 'mScoreView'", CalendarEventView.class);
    target.mContentView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameVideoFragment target = this.target;
    // unbind works only once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreView = null;
    target.mContentView = null;
  }
}
