/*
 * Profile edit form: text fields, a gender spinner, a birth-date picker and a notification toggle
 * send each user edit to a presenter, and the presenter sends values, field errors and loading
 * states back through the show methods. The show methods write into the widgets with
 * ignoreTextChanges raised, so the listeners added in onViewCreated do not send those values back
 * as edits. onCreate builds the model loader, onStart and onStop start and stop it together with
 * the presenter, and onViewCreated and onDestroyView add and remove every listener. The phone
 * number reaches the presenter without a leading plus and is displayed with one.
 */
package ru.vellanix.apps.khl.screens.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

import app.binding.FormScreenBinding;

import app.datepicker.DatePickerDialogFragment;
import app.datepicker.DatePickerDialogParameters;

import arguments.ArgumentsUtils;

import phoneinput.HtmlTextUtils;
import phoneinput.PhoneFormatWatcher;
import phoneinput.PhoneLengthFilter;
import phoneinput.TextValueListener;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.FocusScroller;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.widgets.OnPositionSelectedListener;

public final class ProfileFragment extends ToolbarFragment
        implements ProfileView,
        ProfileRouter {

    /**
     * Target of every edit listener and of the retry button shown by showLoadError.
     */
    private ProfilePresenterContract presenter;
    /**
     * Built in onCreate from ProfileComponent; only this model is kept from the component.
     */
    private ProfileModelContract loader;
    /**
     * Set in onCreateView and cleared at the end of onDestroyView; every show method and listener
     * reads it, so they work only while the view exists.
     */
    private FormScreenBinding binding;
    /**
     * Attached in onViewCreated and detached and dropped in onDestroyView.
     */
    private FocusScroller scrollHelper;
    /**
     * Raised while a show method writes into a widget. EditText text listeners run synchronously
     * inside setText, so the guard at the top of each listener skips values that came from the
     * presenter rather than from the user.
     */
    private boolean ignoreTextChanges;

    private final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ignoreTextChanges) {
                return;
            }
            String text = s.toString();
            // Example: the field reads +123, so the presenter receives 123; showPhone puts the
            // plus back when the value returns.
            if (text.startsWith("+")) {
                text = text.substring(1);
            }
            presenter.setPhone(text);
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Wraps phoneWatcher. onViewCreated registers it as both the text listener and the focus listener of the
     * phone field.
     */
    private PhoneFormatWatcher phoneInputHandler =
            new PhoneFormatWatcher(phoneWatcher, null);
    /**
     * Last date passed to showBirthDate; showDatePicker opens on it, or on today when it is null.
     */
    private SimpleDate birthDate;

    public ProfileFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * The watchers are held in fields so onDestroyView removes the same instances that
     * onViewCreated added; a fresh method reference would be a different object.
     */
    private final TextValueListener emailWatcher = this::onEmailChanged;
    private final TextValueListener firstNameWatcher = this::onFirstNameChanged;
    private final TextValueListener lastNameWatcher = this::onLastNameChanged;

    /**
     * The order matters: positions 0 and 1 are the ones onGenderSelected and showGender map to
     * MALE and FEMALE, and the third label has no Gender mapping here.
     */
    private String[] genderLabels() {
        return new String[]{
                getString(R.string.gender_male),
                getString(R.string.gender_female),
                getString(R.string.gender_none)
        };
    }

    /**
     * Passes the four text fields to AppUtils.hideKeyboard; the caption text with any error
     * message is not changed here.
     */
    private void clearFieldErrors() {
        Context context = getContext();
        AppUtils.hideKeyboard(context, binding.inputField, binding.passwordField, binding.nameField, binding.phoneField);
    }

    /**
     * Seeds the picker with the stored birth date, or with today converted to a 1-based month.
     * Example: on a day in March Calendar.MONTH is 2, so the picker receives month 3.
     */
    private void showDatePicker(View view) {
        int year;
        int month;
        int dayOfMonth;
        if (birthDate == null) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // 0 is January
            month = calendar.get(Calendar.MONTH) + 1;
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = birthDate.getYear();
            month = birthDate.getMonth();
            dayOfMonth = birthDate.getDay();
        }
        DatePickerDialogParameters parameters =
                new DatePickerDialogParameters(year, month, dayOfMonth);
        // Request code 100 must match the check in onActivityResult, which is the only way the picked date comes
        // back here.
        DatePickerDialogFragment.show(this, 100, parameters);
    }

    /**
     * The date is shown first, which also stores it in the birthDate field for the next time the
     * picker opens, and is then handed to the presenter.
     */
    private void onDatePicked(DatePickerDialogParameters parameters) {
        SimpleDate birthDate = new SimpleDate(parameters.getYear(), parameters.getMonth(), parameters.getDay());
        showBirthDate(birthDate);
        presenter.setBirthDate(birthDate);
    }

    /**
     * The activated state is the inverse of the permission, as in showEmailPermission. Example:
     * the view is activated, meaning the permission is off, so it is deactivated and the presenter
     * receives true, turning the permission on.
     */
    private void toggleNotifications(View view) {
        boolean enabled = view.isActivated();
        view.setActivated(!enabled);
        presenter.setEmailPermission(enabled);
    }

    private void onEmailChanged(CharSequence s) {
        if (ignoreTextChanges) {
            return;
        }
        presenter.setEmail(s.toString());
    }

    private void onFirstNameChanged(CharSequence s) {
        if (ignoreTextChanges) {
            return;
        }
        presenter.setFirstName(s.toString());
    }

    /**
     * Any position other than 0 or 1, such as the getCount() selection made at start, leaves the
     * presenter's gender unchanged.
     */
    private void onGenderSelected(int position) {
        if (ignoreTextChanges) {
            return;
        }
        if (position == 0) {
            presenter.setGender(Gender.MALE);
        } else if (position == 1) {
            presenter.setGender(Gender.FEMALE);
        }
    }

    private void onLastNameChanged(CharSequence s) {
        if (ignoreTextChanges) {
            return;
        }
        presenter.setLastName(s.toString());
    }

    /**
     * The listeners have already passed every value to the presenter, so submit takes no
     * arguments.
     */
    private void onSaveClicked(View view) {
        presenter.submit();
    }

    @Override
    public void showGender(Gender gender) {
        int position;
        // Raised so that a selection event delivered while the flag is set is not passed back to
        // the presenter.
        ignoreTextChanges = true;
        // No gender selects position getCount(), the same selection onViewCreated makes at start.
        if (gender == null) {
            position = binding.spinner.getCount();
        } else if (gender == Gender.MALE) {
            position = 0;
        } else {
            position = 1;
        }
        binding.spinner.setSelection(position);
        ignoreTextChanges = false;
    }

    /**
     * Untyped entry point; any object that is not a ProfilePresenterContract fails with
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        setPresenter((ProfilePresenterContract) presenter);
    }

    /**
     * EMAIL, PHONE and BIRTH_DATE show one message whatever the error type, while the two name
     * fields tell EMPTY apart from every other error. The message goes to the shared caption, the
     * matching widget takes focus, and the form scrolls back to its top.
     */
    @Override
    public void showFieldError(ProfileField field, FieldErrorType error) {
        View view;
        int stringId;
        switch (field) {
            case EMAIL:
                view = binding.inputField;
                stringId = R.string.email_wrong;
                break;
            case FIRST_NAME:
                view = binding.passwordField;
                if (error == FieldErrorType.EMPTY) {
                    stringId = R.string.error_required_first_name;
                } else {
                    stringId = R.string.first_name_invalid;
                }
                break;
            case LAST_NAME:
                view = binding.nameField;
                if (error == FieldErrorType.EMPTY) {
                    stringId = R.string.error_required_last_name;
                } else {
                    stringId = R.string.last_name_invalid;
                }
                break;
            case PHONE:
                view = binding.phoneField;
                stringId = R.string.phone_wrong;
                break;
            case BIRTH_DATE:
                view = binding.titleText;
                stringId = R.string.date_wrong;
                break;
            default:
                // Reached only for a ProfileField constant that none of the cases above handles.
                throw new UnexpectedEnumValueError();
        }
        binding.captionText.setVisibility(View.VISIBLE);
        binding.captionText.setText(stringId);
        if (view != null) {
            view.requestFocus();
        }
        binding.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loader starts before the presenter, and onStop stops them in the reverse order.
        loader.start();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
        loader.stop();
        clearFieldErrors();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    /**
     * Example: 123 is displayed as +123. A value that already starts with a plus is written
     * unchanged, and null clears the field.
     */
    @Override
    public void showPhone(String phone) {
        ignoreTextChanges = true;
        if (phone != null && !phone.startsWith("+")) {
            phone = "+" + phone;
        }
        binding.phoneField.setText(phone);
        ignoreTextChanges = false;
    }

    /**
     * Each listener added here has a matching removal in onDestroyView, so any new listener needs
     * one there too. The phone field gets a length filter and a single PhoneFormatWatcher that
     * serves as both its text listener and its focus listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollHelper = new FocusScroller(binding.scrollView);
        scrollHelper.attach();
        HtmlTextUtils.addFilter(binding.phoneField, new PhoneLengthFilter());
        binding.phoneField.addTextChangedListener(phoneInputHandler);
        binding.phoneField.setOnFocusChangeListener(phoneInputHandler);
        binding.spinner.setAdapter(new HintSpinnerAdapter(getContext(), genderLabels()));
        binding.spinner.setSelection(binding.spinner.getCount());
        binding.subtitleText.setOnClickListener(this::toggleNotifications);
        binding.inputField.addTextChangedListener(emailWatcher);
        binding.passwordField.addTextChangedListener(firstNameWatcher);
        binding.nameField.addTextChangedListener(lastNameWatcher);
        binding.titleText.setOnClickListener(this::showDatePicker);
        // The cast gives the method reference its listener type; onGenderSelected receives only
        // the selected position.
        binding.spinner.setOnItemSelectedListener((OnPositionSelectedListener) this::onGenderSelected);
        binding.submitButton.setOnClickListener(this::onSaveClicked);
    }

    /**
     * INVISIBLE keeps the caption's space in the layout, unlike GONE.
     */
    @Override
    public void showContent() {
        binding.captionText.setText(null);
        binding.captionText.setVisibility(View.INVISIBLE);
    }

    /**
     * Ends the loading state: the progress wheel is gone, the form is visible and any load error
     * message is dismissed.
     */
    @Override
    public void hideProgress() {
        binding.progressWheel.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.errorMessenger.dismiss();
    }

    /**
     * The date is stored before it is formatted so the picker opens on it; null clears both the
     * stored date and the displayed text.
     */
    @Override
    public void showBirthDate(SimpleDate birthDate) {
        this.birthDate = birthDate;
        String date = birthDate == null ? null : birthDate.toRuDotDateString();
        binding.titleText.setText(date);
    }

    /**
     * Hides the form, hides the keyboard and shows the message with a button that calls
     * presenter.load.
     */
    @Override
    public void showLoadError(String message) {
        binding.progressWheel.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.INVISIBLE);
        clearFieldErrors();
        binding.errorMessenger.showWithButton(message, getString(R.string.retry), presenter::load);
    }

    @Override
    public void showProgress() {
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.INVISIBLE);
        clearFieldErrors();
        binding.errorMessenger.dismiss();
    }

    /**
     * Closing goes through the activity's back handling, so it behaves like a back press.
     */
    @Override
    public void close() {
        getActivity().onBackPressed();
    }

    /**
     * The presenter must be set, here or through setPresenter, before onStart starts it.
     */
    public void setPresenter(ProfilePresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Only request code 100, sent by showDatePicker, is handled here: the picked date is read from
     * the result intent as DatePickerDialogParameters. Every other code goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            DatePickerDialogParameters parameters = (DatePickerDialogParameters) ArgumentsUtils.fromIntent(data,
                    DatePickerDialogParameters.class);
            onDatePicked(parameters);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment is passed to the component in both roles it implements, ProfileView and
        // ProfileRouter.
        loader = ProfileComponent.create(getContext(), this, this).getModel();
    }

    /**
     * Unlike showFieldError, this neither focuses a field nor scrolls the form; it also hides the
     * keyboard.
     */
    @Override
    public void showError(String message) {
        binding.captionText.setVisibility(View.VISIBLE);
        binding.captionText.setText(message);
        clearFieldErrors();
    }

    /**
     * Stores the inverse, so activated means the permission is off; toggleNotifications relies on
     * this.
     */
    @Override
    public void showEmailPermission(boolean enabled) {
        binding.subtitleText.setActivated(!enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLastName(String lastName) {
        ignoreTextChanges = true;
        binding.nameField.setText(lastName);
        ignoreTextChanges = false;
    }

    @Override
    public void showFirstName(String firstName) {
        ignoreTextChanges = true;
        binding.passwordField.setText(firstName);
        ignoreTextChanges = false;
    }

    /**
     * Removes every listener added in onViewCreated and drops the binding before the superclass
     * call; any show method called after this fails on the null binding.
     */
    @Override
    public void onDestroyView() {
        scrollHelper.detach();
        scrollHelper = null;
        binding.phoneField.removeTextChangedListener(phoneInputHandler);
        binding.phoneField.setOnFocusChangeListener(null);
        binding.subtitleText.setOnClickListener(null);
        binding.inputField.removeTextChangedListener(emailWatcher);
        binding.passwordField.removeTextChangedListener(firstNameWatcher);
        binding.nameField.removeTextChangedListener(lastNameWatcher);
        binding.titleText.setOnClickListener(null);
        binding.spinner.setOnItemSelectedListener(null);
        binding.submitButton.setOnClickListener(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showEmail(String email) {
        ignoreTextChanges = true;
        binding.inputField.setText(email);
        ignoreTextChanges = false;
    }

}
