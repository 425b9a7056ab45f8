/*
 * Connects the update and close buttons in UpdateScreen's content view to onUpdateBtnClick and
 * onCloseBtnClick. It sets no fields on the screen, so it keeps the buttons itself only so that
 * unbind can remove their listeners.
 */
package ru.vellanix.apps.khl.screens.update;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public class UpdateScreen_ViewBinding implements Unbinder {
  private UpdateScreen target;

  private View updateButton;

  private View closeButton;

  public UpdateScreen_ViewBinding(final UpdateScreen screen, View source) {
    this.target = screen;

    // The description names only the method because no field is bound, so a missing id reports
    // which handler lost its view.
    View updateView = Utils.findRequiredView(source, R.id.update, "method 'onUpdateBtnClick'");
    updateButton = updateView;
    updateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        screen.onUpdateBtnClick();
      }
    });
    View closeView = Utils.findRequiredView(source, R.id.close, "method 'onCloseBtnClick'");
    closeButton = closeView;
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        screen.onCloseBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners drops the anonymous classes' hold on the screen, which they captured
    // through the final parameter.
    updateButton.setOnClickListener(null);
    updateButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
