/*
 * Binds the registration fragment's view fields by id, wires click listeners on four views to its
 * handlers, and undoes all of it in unbind. ButterKnife.bind in the fragment's onViewCreated
 * creates this object and returns it as the fragment's unbinder. The constructor looks each view
 * up in source through c_2 and keeps the four clickable views so unbind can remove their
 * listeners. unbind works once: a second call finds target null and throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.mhl.R;

import u1.b_2;
import u1.c_2;

public final class AppRegistrationFragment_ViewBinding implements Unbinder {

    /**
     * Set to null in unbind, which is how a repeated unbind is detected.
     */
    private AppRegistrationFragment target;

    /**
     * The four clickable views are kept only so unbind can remove their listeners.
     */
    private View disallowMailingView;
    private View birthDateView;
    private View submitView;
    private View loginView;

    public AppRegistrationFragment_ViewBinding(AppRegistrationFragment target, View source) {
        this.target = target;

        target.mSuccessBlock = c_2.c(source, R.id.success_block, "field 'mSuccessBlock'");
        target.mScrollView = c_2.d(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mLoaderView = c_2.d(source, R.id.loader, "field 'mLoaderView'", ProgressWheel.class);
        target.mLoaderLayout = c_2.c(source, R.id.loader_layout, "field 'mLoaderLayout'");
        target.mFormLayout = c_2.d(source, R.id.form_layout, "field 'mFormLayout'", ViewGroup.class);

        // One lookup serves both the field and its click handler, so the same View is stored in
        // the target and in disallowMailingView.
        View view = c_2.c(source, R.id.disallow_mailing_checkbox, "field 'mDisallowMailingCheckbox' and method 'onDissalowMailingClick'");
        target.mDisallowMailingCheckbox = view;
        disallowMailingView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onDissalowMailingClick(v);
            }
        });

        target.mNoticeTextView = c_2.d(source, R.id.notice_text, "field 'mNoticeTextView'", TextView.class);
        target.mToolbarLayout = c_2.d(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
        target.mErrorText = c_2.d(source, R.id.error_text, "field 'mErrorText'", TextView.class);
        target.mFirstNameEditText = c_2.d(source, R.id.first_name, "field 'mFirstNameEditText'", EditText.class);
        target.mLastNameEditText = c_2.d(source, R.id.last_name, "field 'mLastNameEditText'", EditText.class);
        target.mLastNameUnderline = c_2.c(source, R.id.last_name_underline, "field 'mLastNameUnderline'");

        // Looked up first as a plain View for the listener, then passed through c_2.a with
        // TextView.class to fill the typed field.
        view = c_2.c(source, R.id.birthdate, "field 'mBirthDateText' and method 'onBirthDateClick'");
        target.mBirthDateText = c_2.a(view, R.id.birthdate, "field 'mBirthDateText'", TextView.class);
        birthDateView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onBirthDateClick(v);
            }
        });

        target.mBirthDateUnderline = c_2.c(source, R.id.birthdate_underline, "field 'mBirthDateUnderline'");
        target.mEmailEditText = c_2.d(source, R.id.email, "field 'mEmailEditText'", EditText.class);
        target.mPasswordEditText = c_2.d(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
        target.mGenderSpinner = c_2.d(source, R.id.gender, "field 'mGenderSpinner'", AppCompatSpinner.class);
        target.mGenderUnderline = c_2.c(source, R.id.gender_underline, "field 'mGenderUnderline'");
        target.mPhoneEditText = c_2.d(source, R.id.phone, "field 'mPhoneEditText'", EditText.class);
        target.mPhoneUnderline = c_2.c(source, R.id.phone_underline, "field 'mPhoneUnderline'");

        // The submit and login buttons get only click listeners; the fragment holds no field for
        // them.
        view = c_2.c(source, R.id.submit_button, "method 'onSubmit'");
        submitView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onSubmit();
            }
        });

        view = c_2.c(source, R.id.login_button, "method 'onLoginClick'");
        loginView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onLoginClick();
            }
        });
    }

    /**
     * Nulls every field the constructor set, so fragment code running after X2 sees null views,
     * which is why its helpers check for null. Removing the four listeners afterwards stops those
     * views from calling back into the fragment.
     */
    @Override
    public void unbind() {
        AppRegistrationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mSuccessBlock = null;
        target.mScrollView = null;
        target.mLoaderView = null;
        target.mLoaderLayout = null;
        target.mFormLayout = null;
        target.mDisallowMailingCheckbox = null;
        target.mNoticeTextView = null;
        target.mToolbarLayout = null;
        target.mErrorText = null;
        target.mFirstNameEditText = null;
        target.mLastNameEditText = null;
        target.mLastNameUnderline = null;
        target.mBirthDateText = null;
        target.mBirthDateUnderline = null;
        target.mEmailEditText = null;
        target.mPasswordEditText = null;
        target.mGenderSpinner = null;
        target.mGenderUnderline = null;
        target.mPhoneEditText = null;
        target.mPhoneUnderline = null;

        disallowMailingView.setOnClickListener(null);
        disallowMailingView = null;
        birthDateView.setOnClickListener(null);
        birthDateView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
