/*
 * Sets and clears the three view fields of VideoItemHolder. The constructor looks up each view by
 * the same id its @BindView names and assigns it. unbind nulls them and may run only once per
 * instance.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public final class VideoItemHolder_ViewBinding implements Unbinder {
    private VideoItemHolder target;

    public VideoItemHolder_ViewBinding(VideoItemHolder target, View source) {
        this.target = target;

        // If the view is missing or has another type, a required lookup throws. The quoted text
        // names the field in that error.
        target.mPhoto = Utils.findRequiredViewAsType(source, 2131362553, "field 'mPhoto'", SimpleDraweeView.class);
        target.mText = Utils.findRequiredViewAsType(source, 2131362815, "field 'mText'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, 2131362111, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        VideoItemHolder target = this.target;
        // target is nulled before the fields, so a second unbind reaches this check and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoto = null;
        target.mText = null;
        target.mDivider = null;
    }
}
