/*
 * Binding helper for StatisticProgressView. It requires a FontTextView for the mLeftSpecsTextView
 * field in the given view and raises an IllegalStateException naming that field when it is absent
 * or of another type.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.widgets.FontTextView;

import butterknife.internal.Utils;

public final class StatisticProgressView_ViewBinding implements Unbinder {
   public StatisticProgressView_ViewBinding(StatisticProgressView target, View view) {
      FontTextView leftSpecsTextView = Utils.findRequiredViewAsType(view, 2131362312, "field 'mLeftSpecsTextView'", FontTextView.class);
      throw null;
   }

   @Override
   public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
   }
}
