/*
 * Attaches and detaches the view fields of a MiddlePartItemHolder. The constructor looks up each
 * of eight ids in the source view, requires the view to be present and a FontTextView, and stores
 * it in the matching holder field. unbind nulls all eight fields and can run only once per
 * binding.
 */
package ru.vellanix.apps.khl.widgets.championship;

import android.view.View;

import butterknife.Unbinder;

import binding.BindingUtils;

import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.mhl.R;

public class MiddlePartItemHolder_ViewBinding implements Unbinder {
  private MiddlePartItemHolder target;

  public MiddlePartItemHolder_ViewBinding(MiddlePartItemHolder target, View source) {
    this.target = target;

    // The quoted field name is used only to describe the failure when the id is missing or the
    // view has the wrong type.
    target.mWins = BindingUtils.findRequiredViewAsType(source, R.id.wins, "field 'mWins'", FontTextView.class);
    target.mOvertimeWins = BindingUtils.findRequiredViewAsType(source, R.id.overtime_wins, "field 'mOvertimeWins'", FontTextView.class);
    target.mBullitWins = BindingUtils.findRequiredViewAsType(source, R.id.bullit_wins, "field 'mBullitWins'", FontTextView.class);
    target.mOvertimeLosses = BindingUtils.findRequiredViewAsType(source, R.id.overtime_losses, "field 'mOvertimeLosses'", FontTextView.class);
    target.mBullitLosses = BindingUtils.findRequiredViewAsType(source, R.id.bullit_losses, "field 'mBullitLosses'", FontTextView.class);
    target.mEmptyNetLoses = BindingUtils.findRequiredViewAsType(source, R.id.empty_net_losses, "field 'mEmptyNetLoses'", FontTextView.class);
    target.mLosses = BindingUtils.findRequiredViewAsType(source, R.id.losses, "field 'mLosses'", FontTextView.class);
    target.mGoals = BindingUtils.findRequiredViewAsType(source, R.id.goals, "field 'mGoals'", FontTextView.class);
  }

  @Override
  public void unbind() {
    MiddlePartItemHolder target = this.target;
    // A second unbind throws here instead of doing nothing, since target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the holder is released from this binding even
    // though its fields are reset one by one below.
    this.target = null;

    target.mWins = null;
    target.mOvertimeWins = null;
    target.mBullitWins = null;
    target.mOvertimeLosses = null;
    target.mBullitLosses = null;
    target.mEmptyNetLoses = null;
    target.mLosses = null;
    target.mGoals = null;
  }
}
