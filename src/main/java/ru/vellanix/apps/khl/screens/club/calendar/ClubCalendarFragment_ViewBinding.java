/*
 * Binds ClubCalendarFragment's view fields and its error-button string from an inflated layout,
 * and clears those view fields again on unbind. Each required view is looked up by id and type, so
 * a missing or mistyped view fails at bind time with the field name in the message.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public class ClubCalendarFragment_ViewBinding implements Unbinder {
  private ClubCalendarFragment target;

  public ClubCalendarFragment_ViewBinding(ClubCalendarFragment target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'mContentView'", RecyclerView.class);
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at bind time from the view's context resources. unbind leaves this string on the
    // fragment and clears only the three view references.
    target.mErrorButtonText = res.getString(R.string.clubs_error_btn_text);
  }

  @Override
  public void unbind() {
    ClubCalendarFragment target = this.target;
    // A second unbind on the same binding throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mErrorMessenger = null;
    target.mProgress = null;
  }
}
