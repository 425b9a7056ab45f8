/*
 * Connects an AuthLogoutFragment to its inflated views: the constructor looks up each required
 * view by id, assigns it to the fragment's fields and wires the logout button to onLogout. unbind
 * reverses all of this and may be called only once.
 */
package ru.vellanix.apps.khl.screens.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class AuthLogoutFragment_ViewBinding implements Unbinder {

    private AuthLogoutFragment target;

    private View logoutButtonView;

    @UiThread
    public AuthLogoutFragment_ViewBinding(final AuthLogoutFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view, naming the field in the
        // message.
        target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
        target.mAsKhlUserIndicatorView = Utils.findRequiredView(source, R.id.logged_as_khl, "field 'mAsKhlUserIndicatorView'");
        target.mAsSocialIndicatorView = Utils.findRequiredViewAsType(source, R.id.logged_as_social, "field 'mAsSocialIndicatorView'", SimpleDraweeView.class);
        target.mUserTextView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUserTextView'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.logout_button, "method 'onLogout'");
        logoutButtonView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks triggers a
        // single logout request.
        logoutButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLogout();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AuthLogoutFragment target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mAsKhlUserIndicatorView = null;
        target.mAsSocialIndicatorView = null;
        target.mUserTextView = null;

        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
    }
}
