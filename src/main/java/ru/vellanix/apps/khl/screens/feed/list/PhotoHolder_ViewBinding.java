package ru.vellanix.apps.khl.screens.feed.list;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

/**
 * Keeps no target, so unbind has no state to clear and always throws.
 */
public final class PhotoHolder_ViewBinding implements Unbinder {

  public PhotoHolder_ViewBinding(PhotoHolder target, View source) {
    // PhotoHolder has no field to take the view, so binding always fails here
    SimpleDraweeView image = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
