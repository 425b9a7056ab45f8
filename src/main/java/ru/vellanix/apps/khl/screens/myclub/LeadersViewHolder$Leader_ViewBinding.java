/*
 * Fills a LeadersViewHolder.Leader's photo, points and name fields from views under source, and
 * nulls them on unbind. LeadersViewHolder binds one Leader per leader block, so source here is a
 * single block rather than the whole row.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public final class LeadersViewHolder$Leader_ViewBinding implements Unbinder {
  private LeadersViewHolder.Leader target;

  public LeadersViewHolder$Leader_ViewBinding(LeadersViewHolder.Leader target, View source) {
    this.target = target;

    target.photo = c_2.d(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.points = c_2.d(source, R.id.points, "field 'points'", TextView.class);
    target.name = c_2.d(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    LeadersViewHolder.Leader target = this.target;
    // Clearing target first makes any later unbind throw, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.points = null;
    target.name = null;
  }
}
