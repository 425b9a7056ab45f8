/*
 * Looks up each view the registration screen needs inside the inflated layout and stores it in a
 * field of the given RegistrationFragment, then wires four views to click handlers on that
 * fragment. The constructor does all lookups at once, and unbind later clears the same fields and
 * listeners, so an instance serves one bind and one unbind. Views that carry a click handler are
 * also kept in this object's own fields, because unbind needs them after the fragment's references
 * are cleared.
 */
package ru.vellanix.apps.khl.screens.auth.registration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RegistrationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which sets it to null and checks it to refuse a second call.
   */
  private RegistrationFragment target;

  /**
   * The four view fields below keep the clickable views so their listeners can be removed in
   * unbind. The submit and login views have no fragment field, so these are the only fields here
   * that hold them.
   */
  private View disallowMailingView;

  private View birthDateView;

  private View submitView;

  private View loginView;

  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the quoted text names the field for
    // the error message. The AsType form also checks the view's class.
    target.mSuccessBlock = Utils.findRequiredView(source, R.id.success_block, "field 'mSuccessBlock'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mLoaderView = Utils.findRequiredViewAsType(source, R.id.progress_wheel_account, "field 'mLoaderView'", ProgressWheel.class);
    target.mLoaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'mLoaderLayout'");
    target.mFormLayout = Utils.findRequiredViewAsType(source, R.id.registration_form_linear_layout, "field 'mFormLayout'", ViewGroup.class);
    // This view feeds both a field and a click handler, so it is found once into the local and
    // reused. The description names both, so a failure points at either.
    view = Utils.findRequiredView(source, R.id.disallow_mailing, "field 'mDisallowMailingCheckbox' and method 'onDissalowMailingClick'");
    target.mDisallowMailingCheckbox = view;
    disallowMailingView = view;
    // The debouncing listener drops rapid repeat clicks before doClick reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDissalowMailingClick(v);
      }
    });
    target.mNoticeTextView = Utils.findRequiredViewAsType(source, R.id.khl_email_advertising_disclaimer_text, "field 'mNoticeTextView'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.registration_first_name_edittext, "field 'mFirstNameEditText'", EditText.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.registration_last_name_edittext, "field 'mLastNameEditText'", EditText.class);
    target.mLastNameUnderline = Utils.findRequiredView(source, R.id.last_name_underline, "field 'mLastNameUnderline'");
    view = Utils.findRequiredView(source, R.id.registration_birthdate_textview, "field 'mBirthDateText' and method 'onBirthDateClick'");
    // castView checks the view already found against TextView, so the typed value goes to the
    // field while the untyped local keeps the view for the listener.
    target.mBirthDateText = Utils.castView(view, R.id.registration_birthdate_textview, "field 'mBirthDateText'", TextView.class);
    birthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthDateClick(v);
      }
    });
    target.mBirthDateUnderline = Utils.findRequiredView(source, R.id.birth_date_underline, "field 'mBirthDateUnderline'");
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.registration_email_edittext, "field 'mEmailEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.registration_password_edittext, "field 'mPasswordEditText'", EditText.class);
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.registration_gender_spinner, "field 'mGenderSpinner'", AppCompatSpinner.class);
    target.mGenderUnderline = Utils.findRequiredView(source, R.id.gender_underline, "field 'mGenderUnderline'");
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.registration_phone_edittext, "field 'mPhoneEditText'", EditText.class);
    target.mPhoneUnderline = Utils.findRequiredView(source, R.id.phone_underline, "field 'mPhoneUnderline'");
    // Bound only for its handler: no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.registration_submit_button, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onSubmit and onLoginClick take no argument, so the clicked view is not passed on.
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_login_textview, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The anonymous listeners capture target, so removing them from the still-held views drops
    // those views' path back to the fragment before the local references are cleared.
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
