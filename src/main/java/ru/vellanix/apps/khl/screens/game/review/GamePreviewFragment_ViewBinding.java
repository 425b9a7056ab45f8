/*
 * Assigns the score header and content list of a GamePreviewFragment from its inflated view, and
 * clears both fields on unbind. The fragment keeps this Unbinder and calls unbind in q3. A second
 * call on the same binding throws IllegalStateException because the target has already been
 * dropped.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;

import butterknife.internal.Utils;

public final class GamePreviewFragment_ViewBinding implements Unbinder {
    private GamePreviewFragment target;

    public GamePreviewFragment_ViewBinding(GamePreviewFragment gamePreviewFragment, View source) {
        this.target = gamePreviewFragment;
        gamePreviewFragment.mScoreView = (CalendarEventView) Utils.findRequiredViewAsType(source, 2131362222, "field 'mScoreView'", CalendarEventView.class);
        gamePreviewFragment.mContentView = (RecyclerView) Utils.findRequiredViewAsType(source, 2131362602, "field 'mContentView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GamePreviewFragment gamePreviewFragment = this.target;
        if (gamePreviewFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        gamePreviewFragment.mScoreView = null;
        gamePreviewFragment.mContentView = null;
    }
}
