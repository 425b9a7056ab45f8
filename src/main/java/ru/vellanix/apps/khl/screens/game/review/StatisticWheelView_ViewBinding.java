/*
 * Binding helper for StatisticWheelView. It requires a TextView for the mProgressTextView field in
 * the given view and fails with an IllegalStateException naming the field when it is missing or of
 * another type.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class StatisticWheelView_ViewBinding implements Unbinder {
   public StatisticWheelView_ViewBinding(StatisticWheelView target, View view) {
      TextView progressTextView = Utils.findRequiredViewAsType(view, 2131362578, "field 'mProgressTextView'", TextView.class);
      throw null;
   }

   @Override
   public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
   }
}
