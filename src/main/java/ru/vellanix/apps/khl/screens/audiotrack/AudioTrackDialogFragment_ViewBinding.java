/*
 * Extends the selector binding to also bind AudioTrackDialogFragment's recycler view. The parent
 * constructor binds its own fields first. unbind() clears this class's field and then calls the
 * parent's unbind, which checks its own target.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.bottomsheetselector.BottomSheetSelectorDialogFragment_ViewBinding;

import butterknife.internal.Utils;

public final class AudioTrackDialogFragment_ViewBinding extends BottomSheetSelectorDialogFragment_ViewBinding {
  private AudioTrackDialogFragment target;

  public AudioTrackDialogFragment_ViewBinding(AudioTrackDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioTrackDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Clears the parent's fields; skipping it would leave them set.
    super.unbind();
  }
}
