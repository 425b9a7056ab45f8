/*
 * Binds the login layout's views to the fragment's fields and connects six clickable views to its
 * handler methods; unbind reverses both. Each lookup is by id in the source view through Utils,
 * which fails when a required view is absent or has the wrong type. The mailing view is both a
 * field and a click source. The other five click sources are held only here, so that their
 * listeners can be removed later.
 */
package ru.vellanix.apps.khl.screens.auth.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

public final class AuthLoginFragment_ViewBinding implements Unbinder {

    private AuthLoginFragment target;
    /**
     * One field per clicked view, kept so unbind can detach each listener, including those on
     * views the fragment holds no field for.
     */
    private View mailingClickListener;
    private View newUserClickListener;
    private View vkClickListener;
    private View yandexClickListener;
    private View submitClickListener;
    private View recoverClickListener;

    public AuthLoginFragment_ViewBinding(final AuthLoginFragment target, View source) {
        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.auth_login_container, "field 'mScrollView'", ScrollView.class);
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.authorization_email_edittext, "field 'mEmailEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.authorization_password_edittext, "field 'mPasswordEditText'", EditText.class);
        target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.authorization_messenger_textview, "field 'mErrorTextView'", TextView.class);
        target.mDisallowMailingCheckbox = Utils.findRequiredView(source, R.id.auth_new_user_plawo_mailing, "field 'mDisallowMailingCheckbox' and method 'onDissalowMailingClick'");
        mailingClickListener = target.mDisallowMailingCheckbox;
        // Passes the clicked view itself, which the handler toggles.
        mailingClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDissalowMailingClick(view);
            }
        });
        target.mNoticeTextView = Utils.findRequiredViewAsType(source, R.id.auth_new_user_message, "field 'mNoticeTextView'", TextView.class);
        // The fragment has no field for this view or the four after it; this binding is their only
        // holder.
        newUserClickListener = Utils.findRequiredView(source, R.id.request_new_user_TextView, "method 'onNewUser'");
        newUserClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNewUser();
            }
        });
        vkClickListener = Utils.findRequiredView(source, R.id.auth_social_vk_view, "method 'onVk'");
        vkClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVk();
            }
        });
        yandexClickListener = Utils.findRequiredView(source, R.id.auth_social_yandex_view, "method 'onYandexLoginClick'");
        yandexClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onYandexLoginClick();
            }
        });
        submitClickListener = Utils.findRequiredView(source, R.id.auth_submit, "method 'onSubmit'");
        submitClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmit();
            }
        });
        recoverClickListener = Utils.findRequiredView(source, R.id.recovery_password_button, "method 'onRecoverPassword'");
        recoverClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRecoverPassword();
            }
        });
    }

    @Override
    public void unbind() {
        final AuthLoginFragment target = this.target;
        // A second call to unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment's fields are cleared first, then every listener is set to null so that no
        // anonymous listener keeps the fragment reachable through its views.
        this.target = null;
        target.mScrollView = null;
        target.mEmailEditText = null;
        target.mPasswordEditText = null;
        target.mErrorTextView = null;
        target.mDisallowMailingCheckbox = null;
        target.mNoticeTextView = null;
        mailingClickListener.setOnClickListener(null);
        mailingClickListener = null;
        newUserClickListener.setOnClickListener(null);
        newUserClickListener = null;
        vkClickListener.setOnClickListener(null);
        vkClickListener = null;
        yandexClickListener.setOnClickListener(null);
        yandexClickListener = null;
        submitClickListener.setOnClickListener(null);
        submitClickListener = null;
        recoverClickListener.setOnClickListener(null);
        recoverClickListener = null;
    }
}
