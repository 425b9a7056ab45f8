/*
 * Connects LeadersViewHolder's three leader block views to views found by id under source, and
 * nulls them again on unbind.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.View;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public final class LeadersViewHolder_ViewBinding implements Unbinder {
  private LeadersViewHolder target;

  public LeadersViewHolder_ViewBinding(LeadersViewHolder target, View source) {
    this.target = target;

    target.mLeader1Block = c_2.c(source, R.id.leader_1_block, "field 'mLeader1Block'");
    target.mLeader2Block = c_2.c(source, R.id.leader_2_block, "field 'mLeader2Block'");
    target.mLeader3Block = c_2.c(source, R.id.leader_3_block, "field 'mLeader3Block'");
  }

  @Override
  public void unbind() {
    LeadersViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeader1Block = null;
    // After this, the holder's constructor-time Leader bindings still point at the old block
    // views; only these three fields are cleared.
    target.mLeader2Block = null;
    target.mLeader3Block = null;
  }
}
