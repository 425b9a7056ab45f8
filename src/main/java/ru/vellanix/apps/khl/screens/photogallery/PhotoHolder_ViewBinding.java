/*
 * Assigns PhotoHolder's drawee view from the item view by id, failing if it is missing or is not a
 * SimpleDraweeView, and nulls it in unbind. A second unbind throws, since target is cleared on the
 * first.
 */
package ru.vellanix.apps.khl.screens.photogallery;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public class PhotoHolder_ViewBinding implements Unbinder {
    private PhotoHolder target;

    public PhotoHolder_ViewBinding(PhotoHolder target, View source) {
        this.target = target;
        target.mPhoto = (SimpleDraweeView) Utils.findRequiredViewAsType(source, R.id.photo_draweeview, "field 'mPhoto'", SimpleDraweeView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PhotoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPhoto = null;
    }
}
