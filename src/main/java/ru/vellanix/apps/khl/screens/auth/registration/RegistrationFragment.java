/*
 * Runs a user registration form: it reads and trims the inputs, validates them in a fixed order
 * and sends a register request to the repository. The request carries the device id and runs while
 * a loader is shown. A successful result is passed to the fragment returned by J2 as an intent
 * with the email and password. The fields requestDisposable and registered decide what the screen
 * shows when its view is rebuilt: a pending request brings the loader back, and a finished one
 * shows the success block. fromProfile and subtitleResId are read from the arguments in j3 and
 * applied in onViewCreated.
 */
package ru.vellanix.apps.khl.screens.auth.registration;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import di.AppComponent;
import di.AppComponents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import presenters.RegistrationPresenter;


import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.router.KhlRouter;

import java.util.Calendar;

import params.RegistrationArgs;
import params.RegistrationResult;

import validation.Validator;

import app.api.KhlRepository;

import masks.MaskFormatter;
import masks.MaskUtils;
import masks.PhoneMaskWatcher;

import datepicker.DatePickerFragment;
import datepicker.PickedDate;

import tasks.LoadTask;


import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.screens.profile.ChoiceAdapter;
import ru.vellanix.apps.khl.screens.profile.ProfileValidator;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.utils.ScrollStateHelper;
import ru.vellanix.apps.khl.utils.ViewAnimations;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class RegistrationFragment extends BaseFragment {

    /**
     * Used only to supply today's date when the birth date is validated.
     */
    private RegistrationPresenter presenter;

    @BindView(R.id.toolbar_layout)
    ToolbarLayout mToolbarLayout;
    @BindView(R.id.registration_first_name_edittext)
    EditText mFirstNameEditText;
    @BindView(R.id.registration_last_name_edittext)
    EditText mLastNameEditText;
    @BindView(R.id.registration_birthdate_textview)
    TextView mBirthDateText;
    @BindView(R.id.registration_gender_spinner)
    AppCompatSpinner mGenderSpinner;
    @BindView(R.id.registration_email_edittext)
    EditText mEmailEditText;
    @BindView(R.id.registration_password_edittext)
    EditText mPasswordEditText;
    @BindView(R.id.registration_phone_edittext)
    EditText mPhoneEditText;
    @BindView(R.id.disallow_mailing)
    View mDisallowMailingCheckbox;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.error_text)
    TextView mErrorText;
    @BindView(R.id.registration_form_linear_layout)
    ViewGroup mFormLayout;
    @BindView(R.id.loader_layout)
    View mLoaderLayout;
    @BindView(R.id.progress_wheel_account)
    ProgressWheel mLoaderView;
    @BindView(R.id.success_block)
    View mSuccessBlock;
    @BindView(R.id.last_name_underline)
    View mLastNameUnderline;
    @BindView(R.id.birth_date_underline)
    View mBirthDateUnderline;
    @BindView(R.id.gender_underline)
    View mGenderUnderline;
    @BindView(R.id.phone_underline)
    View mPhoneUnderline;
    @BindView(R.id.khl_email_advertising_disclaimer_text)
    protected TextView mNoticeTextView;
    /**
     * Read from the arguments in j3 and set as the toolbar subtitle in onViewCreated.
     */
    private int subtitleResId;

    private InputMethodManager inputMethodManager;
    private ScrollStateHelper scrollHelper;
    private Unbinder binding;

    /**
     * Non-null only while a register request is pending. onViewCreated uses it to decide whether
     * to show the loader again.
     */
    private LoadTask requestDisposable;
    /**
     * Set once a registration succeeds. It makes setLoading and updateSuccessState work on the
     * success block instead of the form.
     */
    private boolean registered = false;
    private boolean fromProfile;

    private final Validator validator = new Validator();

    /**
     * Added to the phone field as both text and focus listener in onViewCreated and removed in q3.
     */
    private final PhoneMaskWatcher phoneWatcher = new PhoneMaskWatcher(null, null);

    public RegistrationFragment() {
        A4(true);
    }

    /**
     * Safe to call repeatedly: it cancels the pending task, if any, and clears the reference, so a
     * second call does nothing.
     */
    private void cancelRequest() {
        if (requestDisposable != null) {
            requestDisposable.cancel();
            requestDisposable = null;
        }
    }

    public static RegistrationFragment newInstance(RegistrationArgs args) {
        RegistrationFragment f = new RegistrationFragment();
        f.t4(args.toBundle());
        return f;
    }

    /**
     * The text view is the only place the chosen date is stored, so the date is parsed back from
     * its text. Any exception from parsing is swallowed and reported as a null date.
     */
    private SimpleDate readBirthDate() {
        SimpleDate date = null;
        try {
            String birthDateText = mBirthDateText.getText().toString();
            if (birthDateText == null) {
                return null;
            }
            date = SimpleDate.parseRuDotFormattedDate(birthDateText);
        } catch (Throwable ignored) {
        }
        return date;
    }

    /**
     * The order matters: onSubmit maps position 0 to MALE, position 1 to FEMALE and any other
     * position to no gender.
     */
    private String[] genderNames() {
        return new String[]{getString(2131886638),
                getString(2131886636), getString(2131886637)};
    }

    /**
     * Does nothing unless all four fields and the input manager are available. For each of the
     * four fields that has focus, it clears the focus and hides the keyboard for that field's
     * window.
     */
    private void clearInputFocus() {
        if (mEmailEditText == null || mPasswordEditText == null || inputMethodManager == null || mFirstNameEditText == null || mLastNameEditText == null) {
            return;
        }
        if (mEmailEditText.isFocused()) {
            mEmailEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(mEmailEditText.getWindowToken(), 0);
        }
        if (mPasswordEditText.isFocused()) {
            mPasswordEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
        }
        if (mFirstNameEditText.isFocused()) {
            mFirstNameEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(mFirstNameEditText.getWindowToken(), 0);
        }
        if (mLastNameEditText.isFocused()) {
            mLastNameEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(mLastNameEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 is the request code given to DatePickerFragment.show in onBirthDateClick. Any
        // other code goes to the superclass.
        if (requestCode == 100) {
            PickedDate pickedDate = ArgumentsUtils.fromIntent(data, PickedDate.class);
            setBirthDate(pickedDate);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setBirthDate(PickedDate pickedDate) {
        // The date is stored only as formatted text, which readBirthDate later parses back.
        SimpleDate date = new SimpleDate(pickedDate.getYear(), pickedDate.getMonth(), pickedDate.getDay());
        mBirthDateText.setText(date.toRuDotDateString());
    }

    private void register(final String firstName, final String lastName, final String email,
                          final String password, final String phone, final Gender gender, final SimpleDate birthDate,
                          final boolean allowMailing) {
        // Any earlier request is cancelled first, so only one registration is ever pending, and
        // the form is hidden behind the loader.
        cancelRequest();
        setLoading(true);

        final AppComponent appComponent = AppComponents.from(f2());
        final KhlRepository repository = appComponent.khlRepository();
        // The device id is fetched first and then passed to repository.register. An empty id is
        // sent as null.
        requestDisposable = appComponent.deviceIdProvider().deviceId()
                .q(Schedulers.io())
                .j((deviceId) -> {
                    String dId = nullIfEmpty(deviceId);
                    return repository.register(email, password, firstName, lastName, phone, gender, birthDate, allowMailing, dId);
                }).u(AndroidSchedulers.mainThread())
                .z(() -> {
                    // registered is set before setLoading(false), so the fade-in reveals the
                    // success block rather than the form.
                    cancelRequest();
                    registered = true;
                    setLoading(false);
                    // The result goes back to whatever fragment J2 returns, using the code from L2
                    // and RESULT_OK. If J2 returns null, nothing is delivered.
                    Fragment target = J2();
                    if (target != null) {
                        Intent result = new RegistrationResult(email, password).toIntent();
                        target.onActivityResult(L2(), Activity.RESULT_OK, result);
                    }
                }, (throwable) -> {
                    // If an ApiError appears anywhere in the cause chain, its message is shown;
                    // otherwise a generic string is shown. Because registered is still false,
                    // setLoading(false) brings the form back.
                    ApiError ae = AppUtils.findCauseOfType(throwable, ApiError.class);
                    cancelRequest();
                    showError(ae == null ? A2().getString(2131886114) : ae.getMessage());
                    setLoading(false);
                });
    }

    @OnClick
    protected void onLoginClick() {
        Z1().onBackPressed();
    }

    /**
     * Валидация данных и запуск регистрации.
     */
    @OnClick
    protected void onSubmit() {
        // Validator and error text are reset before the form is read again, so errors from an
        // earlier attempt do not remain.
        validator.reset();

        clearError();

        // Fetch form data
        final String firstName = mFirstNameEditText.getText().toString().trim();
        final String lastName = mLastNameEditText.getText().toString().trim();
        final SimpleDate birthDate = readBirthDate();
        final String email = mEmailEditText.getText().toString().trim();
        final String password = mPasswordEditText.getText().toString();
        // Plus signs are removed and the result trimmed; for example "+7 900" becomes "7 900".
        final String phone = mPhoneEditText.getText().toString().replace("+", "").trim();
        final Gender gender;
        // onViewCreated selects position getCount(), which is neither 0 nor 1. If the user never
        // picks a gender, this switch therefore falls to default and sends no gender.
        switch (mGenderSpinner.getSelectedItemPosition()) {
            case 0:
                gender = Gender.MALE;
                break;
            case 1:
                gender = Gender.FEMALE;
                break;
            default:
                gender = null;
        }
        // The view is a "disallow" toggle, so mailing is allowed when it is not activated.
        final boolean allowMailing = !mDisallowMailingCheckbox.isActivated();

        validateAndSubmit(firstName, lastName, email, password, phone, gender, birthDate, allowMailing);
    }

    @OnClick
    protected void onDissalowMailingClick(View v) {
        // The activated state serves as the checkbox value; it is saved in F3 and restored in
        // onViewCreated.
        v.setActivated(!v.isActivated());
    }

    @OnClick
    protected void onBirthDateClick(View v) {
        SimpleDate currentDate = readBirthDate();
        int year, month, day;
        // With no readable date the picker opens on today. Calendar.MONTH counts from zero, so 1
        // is added to put it on the same scale as SimpleDate.getMonth in the other branch; for
        // example, March gives 2 and becomes 3.
        if (currentDate == null) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = currentDate.getYear();
            month = currentDate.getMonth();
            day = currentDate.getDay();
        }
        DatePickerFragment.show(this, 100, new PickedDate(year, month, day));
    }

    /**
     * Does nothing until the views are bound. Starting a load hides the keyboard and fades out
     * either the form or the success block, whichever registered selects. Stopping fades that same
     * view back in.
     */
    private void setLoading(boolean loading) {
        if (mScrollView == null || mLoaderView == null) {
            return;
        }
        if (loading) {
            AppUtils.hideKeyboard(Z1());
            ViewAnimations.fadeOut(registered ? mSuccessBlock : mScrollView);
            mLoaderLayout.setVisibility(View.VISIBLE);
            mLoaderView.spin();
        } else {
            ViewAnimations.fadeIn(registered ? mSuccessBlock : mScrollView);
            mLoaderLayout.setVisibility(View.GONE);
            mLoaderView.stopSpinning();
        }
    }

    private String nullIfEmpty(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    /**
     * Sets visibility directly, without animation, so a rebuilt view shows the success block once
     * registration has finished.
     */
    private void updateSuccessState() {
        if (mScrollView == null || mSuccessBlock == null) {
            return;
        }
        if (registered) {
            mScrollView.setVisibility(View.INVISIBLE);
            mSuccessBlock.setVisibility(View.VISIBLE);
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            mSuccessBlock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Validates the form and starts the registration if it is valid.
     */
    private void validateAndSubmit(String firstName, String lastName,
                                   String email, String password, String phone, Gender gender, SimpleDate birthDate,
                                   final boolean allowMailing) {
        // Validate data
        if (TextUtils.isEmpty(firstName)) {
            // Checks run in this order, and only the first failure is reported. Its message is
            // shown and its field gets focus. First name and email are always checked. Last name,
            // birth date and phone are checked only when given. For example, an empty first name
            // together with a bad email shows only the first-name error.
            showError(A2().getString(2131886632));
            mFirstNameEditText.requestFocus();
        } else if (!ProfileValidator.isValidFirstName(firstName)) {
            showError(A2().getString(2131886641));
            mFirstNameEditText.requestFocus();
        } else if (!TextUtils.isEmpty(lastName) && !ProfileValidator.isValidLastName(lastName)) {
            showError(A2().getString(2131886642));
            mLastNameEditText.requestFocus();
        } else if (!ProfileValidator.isValidEmail(email)) {
            showError(A2().getString(2131886640));
            mEmailEditText.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            showError(A2().getString(2131886634));
            mPasswordEditText.requestFocus();
        } else if (birthDate != null && !ProfileValidator.isValidBirthDate(birthDate, presenter.today())) {
            showError(A2().getString(2131886639));
            mBirthDateText.requestFocus();
        } else if (!TextUtils.isEmpty(phone) && !ProfileValidator.isValidPhone(phone)) {
            showError(A2().getString(2131886643));
            mPhoneEditText.requestFocus();
        } else {
            // The only path that returns before the scroll: focus is cleared and the request is
            // started.
            clearInputFocus();
            register(firstName, lastName, email, password, phone, gender, birthDate, allowMailing);
            return;
        }
        // After a failed check, the form scrolls to the top, where the error text sits.
        mScrollView.smoothScrollTo(0, 0);
    }

    private void showError(String localizedMessage) {
        if (mErrorText == null) {
            return;
        }
        mErrorText.setVisibility(View.VISIBLE);
        // The message is wrapped in a format string rather than shown as it is.
        mErrorText.setText(getString(2131886113, localizedMessage));
    }

    private void clearError() {
        if (mErrorText == null) {
            return;
        }
        mErrorText.setVisibility(View.GONE);
        mErrorText.setText(null);
    }

    @Override
    public void F3(Bundle outState) {
        super.F3(outState);
        if (mDisallowMailingCheckbox != null) {
            // The key is spelled exactly as onViewCreated reads it back, so both must stay the
            // same.
            outState.putBoolean("dissablow_mailing_checked", mDisallowMailingCheckbox.isActivated());
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = ButterKnife.bind(this, view);
        // subtitleResId must already be set by j3 when this runs.
        mToolbarLayout.getToolbar().setSubtitle(subtitleResId);
        scrollHelper = new ScrollStateHelper(mScrollView);
        scrollHelper.attach();
        mPhoneEditText.addTextChangedListener(phoneWatcher);
        mPhoneEditText.setOnFocusChangeListener(phoneWatcher);
        MaskUtils.applyFormatter(mPhoneEditText, new MaskFormatter());
        // When Utils.isPhone returns false, the form gets a fixed width from a dimension resource
        // and is centred horizontally.
        if (!Utils.isPhone(f2())) {
            Resources res = A2();
            int panelWidth = (int) res.getDimension(2131165268);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            mFormLayout.setLayoutParams(lp);
        }
        mNoticeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Links in the notice text are made clickable and are passed to noticeLinkHandler.
        MaskUtils.setLinkedText(mNoticeTextView, getString(2131886645), noticeLinkHandler);

        inputMethodManager = (InputMethodManager) Z1().getSystemService(Context.INPUT_METHOD_SERVICE);
        updateSuccessState();
        // A request that is still pending when the view is rebuilt brings the loader back;
        // otherwise the form or the success block is faded in.
        setLoading(requestDisposable != null);
        // When coming from the profile, last name, birth date, gender and phone are hidden
        // together with their underlines. The gender spinner then gets no adapter.
        if (fromProfile) {
            mLastNameEditText.setVisibility(View.GONE);
            mLastNameUnderline.setVisibility(View.GONE);
            mBirthDateText.setVisibility(View.GONE);
            mBirthDateUnderline.setVisibility(View.GONE);
            mGenderSpinner.setVisibility(View.GONE);
            mGenderUnderline.setVisibility(View.GONE);
            mPhoneEditText.setVisibility(View.GONE);
            mPhoneUnderline.setVisibility(View.GONE);
        } else {
            mGenderSpinner.setAdapter(new ChoiceAdapter(f2(), genderNames()));
            mGenderSpinner.setSelection(mGenderSpinner.getCount());
        }
        boolean mailingChecked = savedInstanceState != null ?
                savedInstanceState.getBoolean("dissablow_mailing_checked", false) : false;
        mDisallowMailingCheckbox.setActivated(mailingChecked);
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        // Presenter and arguments are read here; fromProfile and subtitleResId are then used in
        // onViewCreated.
        presenter = AppComponents.from(f2()).registrationPresenter();
        RegistrationArgs args = ArgumentsUtils.fromBundle(d2(), RegistrationArgs.class);
        fromProfile = args.isFromProfile();
        subtitleResId = args.getSubtitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558703, container, false);
    }

    @Override
    public void o3() {
        // A pending request is cancelled before the superclass method runs.
        cancelRequest();
        super.o3();
    }

    @Override
    public void q3() {
        // Listeners are removed before binding.unbind(), because unbinding clears the view fields
        // this code uses.
        scrollHelper.detach();
        scrollHelper = null;
        mPhoneEditText.removeTextChangedListener(phoneWatcher);
        mPhoneEditText.setOnFocusChangeListener(null);
        binding.unbind();
        binding = null;
        super.q3();
    }

    /**
     * Opens the notice link through KhlRouter, using the context returned by Z1.
     */
    private final MaskUtils.LinkHandler noticeLinkHandler = (url) -> KhlRouter.getInstance(Z1()).openUrl(url);
}
