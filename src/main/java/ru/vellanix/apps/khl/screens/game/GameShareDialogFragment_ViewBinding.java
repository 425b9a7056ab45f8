/*
 * Binds the inflated share dialog layout to a GameShareDialogFragment. The constructor looks up
 * each required view by id, stores it in the fragment's fields, and routes clicks on the VK and
 * Twitter buttons through debouncing listeners to onVk and onTwitter. unbind reverses all of this
 * and may run only once.
 */
package ru.vellanix.apps.khl.screens.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public class GameShareDialogFragment_ViewBinding implements Unbinder {
    private GameShareDialogFragment target;

    /**
     * The two click-wired views are kept here so that unbind can remove their listeners after the
     * fragment's fields are cleared.
     */
    private View view7f0a03cb;
    private View view7f0a03b1;

    @UiThread
    public GameShareDialogFragment_ViewBinding(final GameShareDialogFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field, and the method where there is one, in the error
        // raised when the view is missing from the layout.
        target.mArrowView = Utils.findRequiredView(source, R.id.arrow, "field 'mArrowView'");
        target.mLayoutView = Utils.findRequiredView(source, R.id.layout, "field 'mLayoutView'");
        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        view = Utils.findRequiredView(source, R.id.vk, "field 'mVkButton' and method 'onVk'");
        target.mVkButton = view;
        view7f0a03cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVk();
            }
        });
        view = Utils.findRequiredView(source, R.id.twitter, "field 'mTwitterButton' and method 'onTwitter'");
        target.mTwitterButton = view;
        view7f0a03b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTwitter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameShareDialogFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mArrowView = null;
        target.mLayoutView = null;
        target.mContentView = null;
        target.mVkButton = null;
        target.mTwitterButton = null;

        view7f0a03cb.setOnClickListener(null);
        view7f0a03cb = null;
        view7f0a03b1.setOnClickListener(null);
        view7f0a03b1 = null;
    }
}
