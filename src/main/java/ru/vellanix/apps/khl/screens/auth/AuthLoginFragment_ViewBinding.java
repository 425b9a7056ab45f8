/*
 * Connects AuthLoginFragment to its layout: the constructor looks up each view by id in the source
 * view, stores it in the fragment's fields, and attaches click listeners that forward to the
 * fragment's handler methods. Views that carry a listener are also kept in this object so that
 * unbind can detach them. unbind nulls the fragment's fields, removes every listener and may run
 * only once.
 */
package ru.vellanix.apps.khl.screens.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.mhl.R;

import u1.b_2;
import u1.c_2;

@SuppressWarnings({"unchecked", "ConstantConditions"})
final public class AuthLoginFragment_ViewBinding implements Unbinder {

    // Doubles as the bound marker: unbind sets it to null, so a second unbind throws
    // IllegalStateException.
    private AuthLoginFragment target;

    // One field per clickable view, kept only so unbind can remove its listener.
    private View disallowMailingView;
    private View newUserView;
    private View vkView;
    private View yandexView;
    private View submitView;
    private View recoverView;

    @Override
    public void unbind() {
        final AuthLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that a repeated call fails at the guard above instead of
        // touching nulled views.
        this.target = null;

        target.mScrollView = null;
        target.mEmailEditText = null;
        target.mPasswordEditText = null;
        target.mErrorTextView = null;
        target.mDisallowMailingCheckbox = null;
        target.mNoticeTextView = null;

        // Removing the listeners drops their references to the fragment, which each listener
        // captured as target.
        this.disallowMailingView.setOnClickListener(null);
        this.disallowMailingView = null;
        this.newUserView.setOnClickListener(null);
        this.newUserView = null;
        this.vkView.setOnClickListener(null);
        this.vkView = null;
        this.yandexView.setOnClickListener(null);
        this.yandexView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.recoverView.setOnClickListener(null);
        this.recoverView = null;
    }

    public AuthLoginFragment_ViewBinding(final AuthLoginFragment target, final View source) {
        this.target = target;

        target.mScrollView = c_2.d(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mEmailEditText = c_2.d(source, R.id.email, "field 'mEmailEditText'", EditText.class);
        target.mPasswordEditText = c_2.d(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
        target.mErrorTextView = c_2.d(source, R.id.error_text, "field 'mErrorTextView'", TextView.class);

        // The same view serves as the fragment's checkbox field and as a click source; the clicked
        // view p0 is passed on so the handler can toggle its activated flag.
        View view = c_2.c(source, R.id.disallow_mailing_checkbox, "field 'mDisallowMailingCheckbox' and method 'onDissalowMailingClick'");
        target.mDisallowMailingCheckbox = view;
        this.disallowMailingView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View p0) {
                target.onDissalowMailingClick(p0);
            }
        });
        target.mNoticeTextView = c_2.d(source, R.id.notice_text, "field 'mNoticeTextView'", TextView.class);

        // The new-user, social-login, submit and recover views are click targets only; the
        // fragment holds no field for them.
        view = c_2.c(source, R.id.new_user, "method 'onNewUser'");
        this.newUserView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View p0) {
                target.onNewUser();
            }
        });
        view = c_2.c(source, R.id.login_vk, "method 'onVk'");
        this.vkView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View p0) {
                target.onVk();
            }
        });
        view = c_2.c(source, R.id.login_ya, "method 'onYandexLoginClick'");
        this.yandexView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View p0) {
                target.onYandexLoginClick();
            }
        });
        view = c_2.c(source, R.id.submit_button, "method 'onSubmit'");
        this.submitView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View p0) {
                target.onSubmit();
            }
        });
        view = c_2.c(source, R.id.recover_button, "method 'onRecoverPassword'");
        this.recoverView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View p0) {
                target.onRecoverPassword();
            }
        });
    }
}
