/*
 * Attaches a ProfileFragment to its inflated form. It fills twelve view fields on the fragment and
 * routes input to fragment methods in three ways: text edits to first name, last name and email go
 * through TextWatchers; taps on birth date, the mailing checkbox and submit go through debounced
 * click listeners; spinner choices are passed on by position. Each listened view is kept with its
 * listener, so unbind can detach exactly those listeners, set every fragment field to null, and
 * then reject a second call.
 */
package ru.vellanix.apps.khl.screens.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ProfileFragment_ViewBinding implements Unbinder {

	/**
	 * Non-null only between construction and unbind; it serves as the guard in unbind.
	 */
	private ProfileFragment target;

	/**
	 * Each watcher is kept because removeTextChangedListener needs the same instance that was
	 * added.
	 */
	private TextWatcher firstNameWatcher;
	private View firstNameView;

	private TextWatcher lastNameWatcher;
	private View lastNameView;

	private View birthDateView;
	private TextWatcher emailWatcher;
	private View emailView;

	private View genderView;

	private View disallowMailingView;
	private View submitView;

	public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
		this.target = target;

		target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
		target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);

		// One lookup serves both the field and the listener. castView then fails with the quoted
		// text if the view is not an EditText.
		View firstNameView = Utils.findRequiredView(source, R.id.first_name, "field 'mFirstNameEditText' and method 'onFirstNameChanged'");
		target.mFirstNameEditText = Utils.castView(firstNameView, R.id.first_name, "field 'mFirstNameEditText'", EditText.class);
		this.firstNameView = firstNameView;
		TextWatcher firstNameWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onFirstNameChanged(p0);
			}

			@Override
			public void afterTextChanged(Editable p0) {}
		};
		this.firstNameWatcher = firstNameWatcher;
		((TextView) firstNameView).addTextChangedListener(firstNameWatcher);

		View lastNameView = Utils.findRequiredView(source, R.id.last_name, "field 'mLastNameEditText' and method 'onLastNameChanged'");
		target.mLastNameEditText = Utils.castView(lastNameView, R.id.last_name, "field 'mLastNameEditText'", EditText.class);
		this.lastNameView = lastNameView;
		TextWatcher lastNameWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onLastNameChanged(p0);
			}

			@Override
			public void afterTextChanged(Editable p0) {}
		};
		this.lastNameWatcher = lastNameWatcher;
		((TextView) lastNameView).addTextChangedListener(lastNameWatcher);

		View birthDateView = Utils.findRequiredView(source, R.id.birth_date, "field 'mBirthDateText' and method 'onBirthDateClick'");
		target.mBirthDateText = Utils.castView(birthDateView, R.id.birth_date, "field 'mBirthDateText'", TextView.class);
		this.birthDateView = birthDateView;
		birthDateView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
                // Unlike the other click handlers, this one passes the tapped view to the
                // fragment.
                target.onBirthDateClick(p0);
			}
		});

		View emailView = Utils.findRequiredView(source, R.id.email, "field 'mEmailEditText' and method 'onEmailChanged'");
		target.mEmailEditText = Utils.castView(emailView, R.id.email, "field 'mEmailEditText'", EditText.class);
		this.emailView = emailView;
		TextWatcher emailWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onEmailChanged(p0);
			}

			@Override
			public void afterTextChanged(Editable p0) {}
		};
		this.emailWatcher = emailWatcher;
		((TextView) emailView).addTextChangedListener(emailWatcher);

		View genderView = Utils.findRequiredView(source, R.id.gender, "field 'mGenderSpinner' and method 'onGenderSelected'");
		target.mGenderSpinner = Utils.castView(genderView, R.id.gender, "field 'mGenderSpinner'", AppCompatSpinner.class);
		this.genderView = genderView;
		((AdapterView) genderView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView p0, View p1, int p2, long p3) {
				target.onGenderSelected(p2);
			}

			@Override
			public void onNothingSelected(AdapterView p0) {
			}
		});

		// Bound with no listener, so phone edits reach the fragment only when it reads this field.
		target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEditText'", EditText.class);

		View disallowMailingView = Utils.findRequiredView(source, R.id.disallow_mailing_checkbox, "field 'mDisallowMailingCheckbox' and method 'onDisallowMailingCheckboxClick'");
		// Stored without a type check, so the fragment receives the found view as it is.
		target.mDisallowMailingCheckbox = disallowMailingView;
		this.disallowMailingView = disallowMailingView;
		disallowMailingView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onDisallowMailingCheckboxClick(p0);
			}
		});

		// Only the presence of the view is required; its type is not checked.
		target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
		target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ScrollView.class);
		target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);

		// Submit gets a click method but no field on the fragment.
		View submitView = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitButtonClick'");
		this.submitView = submitView;
		submitView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
                target.onSubmitButtonClick();
			}
		});
	}

	@Override
	public void unbind() {
		ProfileFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The fragment's fields are cleared first; listener removal below uses the binding's own
		// view references.
		target.mToolbarLayout = null;
		target.mErrorText = null;
		target.mFirstNameEditText = null;
		target.mLastNameEditText = null;
		target.mBirthDateText = null;
		target.mEmailEditText = null;
		target.mGenderSpinner = null;
		target.mPhoneEditText = null;
		target.mDisallowMailingCheckbox = null;
		target.mProgress = null;
		target.mContentContainer = null;
		target.mErrorMessenger = null;

		((TextView) this.firstNameView).removeTextChangedListener(this.firstNameWatcher);
		this.firstNameWatcher = null;
		this.firstNameView = null;

		((TextView) this.lastNameView).removeTextChangedListener(this.lastNameWatcher);
		this.lastNameWatcher = null;
		this.lastNameView = null;

		this.birthDateView.setOnClickListener(null);
		this.birthDateView = null;

		((TextView) this.emailView).removeTextChangedListener(this.emailWatcher);
		this.emailWatcher = null;
		this.emailView = null;

		((AdapterView) this.genderView).setOnItemSelectedListener(null);
		this.genderView = null;

		this.disallowMailingView.setOnClickListener(null);
		this.disallowMailingView = null;

		// After this, every field of both the fragment and the binding is null.
		this.submitView.setOnClickListener(null);
		this.submitView = null;
	}

}
