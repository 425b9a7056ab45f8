/*
 * Connects an AuthLogoutFragment to the views under a given root view, and later disconnects it.
 * The constructor looks up each view by id and stores it in a fragment field. It attaches
 * debouncing click listeners to the edit, delete and logout buttons, and those listeners call the
 * fragment's handlers. It also loads two strings from the root view's resources. unbind undoes the
 * field and listener work and may be called only once per binding.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AuthLogoutFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, and a null value here is how a second unbind
     * call is detected.
     */
    private AuthLogoutFragment target;

    /**
     * Views that carry click listeners are kept here so unbind can still detach the listeners
     * after the fragment's own fields have been nulled.
     */
    private View editProfileView;
    private View deleteProfileView;
    private View logoutView;

    public AuthLogoutFragment_ViewBinding(final AuthLogoutFragment target, View source) {
        this.target = target;
        // findRequiredView fails if the id is not in the layout; the quoted text names the field,
        // so the failure message points at the missing binding.
        target.mLayout = Utils.findRequiredView(source,
                R.id.content_view_mode__auth_layout, "field 'mLayout'");
        target.mAsKhlUserIndicatorView = Utils.findRequiredView(source,
                R.id.control__main_activity_profile__khl_indicator, "field 'mAsKhlUserIndicatorView'");
        target.mAsSocialIndicatorView = Utils.findRequiredViewAsType(source,
                R.id.control__main_activity_profile__social_indicator, "field 'mAsSocialIndicatorView'", SimpleDraweeView.class);
        target.mUserTextView = Utils.findRequiredViewAsType(source,
                R.id.control__main_activity_profile__user, "field 'mUserTextView'", TextView.class);
        // One local is reused for each clickable view; its value is copied into the fragment field
        // and the matching member before the listener is attached.
        View view;
        view = Utils.findRequiredView(source,
                R.id.control__main_activity_profile__edit, "field 'mEditProfileButton' and method 'onEditProfileClick'");
        target.mEditProfileButton = view;
        editProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEditProfileClick();
            }
        });
        view = Utils.findRequiredView(source,
                R.id.control__main_activity_profile__del_profile, "field 'mDeleteProfileButton' and method 'onDeleteProfileClick'");
        target.mDeleteProfileButton = view;
        deleteProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDeleteProfileClick();
            }
        });
        target.mProgressView = Utils.findRequiredView(source,
                R.id.auth__process_progress, "field 'mProgressView'");
        target.mErrorMessenger = Utils.findRequiredViewAsType(source,
                R.id.auth__error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
        // The logout button is bound only to a method, so no fragment field receives it and
        // logoutView is the only reference kept for unbind.
        view = Utils.findRequiredView(source,
                R.id.control__main_activity_profile__log_out, "method 'onLogoutClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onLogoutClick();
            }
        });
        // The two strings come from the resources of the root view's context, so they follow that
        // context's configuration.
        final Resources res = source.getContext().getResources();
        target.mRetryText = res.getString(2131886282);
        target.mOkText = res.getString(2131886561);
    }

    @Override
    public void unbind() {
        AuthLogoutFragment target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLayout = null;
        target.mAsKhlUserIndicatorView = null;
        target.mAsSocialIndicatorView = null;
        target.mUserTextView = null;
        target.mEditProfileButton = null;
        target.mDeleteProfileButton = null;
        target.mProgressView = null;
        target.mErrorMessenger = null;
        // Listeners are removed through the members kept here because the matching fragment fields
        // were already nulled above.
        editProfileView.setOnClickListener(null);
        editProfileView = null;
        deleteProfileView.setOnClickListener(null);
        deleteProfileView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
