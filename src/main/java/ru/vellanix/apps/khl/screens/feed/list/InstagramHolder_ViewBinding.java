/*
 * Binds the single image field of InstagramHolder from the item view and clears it on unbind,
 * which throws if called a second time.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public final class InstagramHolder_ViewBinding implements Unbinder {
  private InstagramHolder target;

  public InstagramHolder_ViewBinding(InstagramHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks an R.id.image view of type SimpleDraweeView.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    InstagramHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
