/*
 * Runs a registration form: it collects name, email, password and optional profile fields, checks
 * them locally, and submits them through the auth API once an auth token is obtained. onSubmit
 * reads and normalises the inputs, validateAndRegister checks them in a fixed order and shows the
 * first error, and startRegistration chains the token fetch and the register call into one request
 * held in pendingRequest. On success the credentials go back as a RESULT_OK Intent to the fragment
 * from q2() and the success block is faded in. On failure the API error message, or a generic
 * failure text, is shown. registrationDone and pendingRequest decide which block is shown, and
 * whether the loader spins, when the view is rebuilt.
 */
package ru.vellanix.apps.khl.screens.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import api.AuthApi;

import auth.LoginCredentials;
import auth.RegistrationArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import clicks.ClickGuard;

import datepicker.DatePickerLauncher;
import datepicker.DateValue;

import di.AppComponent;
import di.AppComponents;

import ek.m_2;

import arguments.ArgumentsUtils;

import java.util.Calendar;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;
import ru.vellanix.apps.khl.screens.BaseScreenFragment;
import ru.vellanix.apps.khl.screens.profile.GenderAdapter;
import ru.vellanix.apps.khl.screens.profile.ProfileValidator;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.storage.TournamentIdProvider;
import ru.vellanix.apps.khl.utils.ScrollController;
import ru.vellanix.apps.khl.utils.ViewFader;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.mhl.R;

import text.LinkTextHelper;
import text.PhoneFormatter;
import text.PhoneMaskWatcher;

import time.Clock;

public final class AppRegistrationFragment extends BaseScreenFragment {

    /**
     * Passed to DatePickerLauncher and matched in onActivityResult, which routes the picked date
     * back to the birth-date field.
     */
    private static final int REQ_BIRTHDATE_DATEPICKER = 100;

    @BindView(R.id.birthdate)
    TextView mBirthDateText;
    @BindView(R.id.birthdate_underline)
    View mBirthDateUnderline;
    @BindView(R.id.disallow_mailing_checkbox)
    View mDisallowMailingCheckbox;
    @BindView(R.id.email)
    EditText mEmailEditText;
    @BindView(R.id.error_text)
    TextView mErrorText;
    @BindView(R.id.first_name)
    EditText mFirstNameEditText;
    @BindView(R.id.form_layout)
    ViewGroup mFormLayout;
    @BindView(R.id.gender)
    AppCompatSpinner mGenderSpinner;
    @BindView(R.id.gender_underline)
    View mGenderUnderline;
    @BindView(R.id.last_name)
    EditText mLastNameEditText;
    @BindView(R.id.last_name_underline)
    View mLastNameUnderline;
    @BindView(R.id.loader_layout)
    View mLoaderLayout;
    @BindView(R.id.loader)
    ProgressWheel mLoaderView;
    @BindView(R.id.password)
    EditText mPasswordEditText;
    @BindView(R.id.notice_text)
    protected TextView mNoticeTextView;
    @BindView(R.id.phone)
    EditText mPhoneEditText;
    @BindView(R.id.phone_underline)
    View mPhoneUnderline;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.success_block)
    View mSuccessBlock;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout mToolbarLayout;

    /**
     * Passed to LinkTextHelper for the notice text, so tapping a link there opens it through
     * openLink and the router.
     */
    private final LinkTextHelper.LinkClickListener linkClickListener;
    /**
     * Both values are read from RegistrationArgs in Q2, before the view exists, and applied in
     * onViewCreated: the subtitle goes on the toolbar, and the flag hides the last name, birth
     * date, gender and phone rows.
     */
    private int subtitleRes;
    private boolean hideExtraFields;

    private Clock clock;
    /**
     * Set only in onRegistrationSuccess. It makes showLoader and updateContentVisibility target
     * mSuccessBlock instead of mScrollView, so a recreated view keeps showing the success state.
     */
    private boolean registrationDone = false;

    private final ClickGuard clickGuard = new ClickGuard();
    private Unbinder unbinder;
    private ScrollController scrollHelper;
    /**
     * Non-null while a token-and-register chain is running; onViewCreated uses this to show the
     * loader again after the view is recreated. Only cancelRequest clears it.
     */
    private m_2 pendingRequest;

    private InputMethodManager inputMethodManager;

    /**
     * A single instance serves as both the text and the focus listener of the phone field, so X2
     * can remove exactly the object that onViewCreated added.
     */
    private final PhoneMaskWatcher phoneMaskWatcher = new PhoneMaskWatcher(null, null);

    /**
     * Returns null when the field text cannot be parsed by SimpleDate.parseRuDotFormattedDate,
     * including an empty field. Any exception from parsing is swallowed, so callers treat bad text
     * the same as no date.
     */
    private SimpleDate getBirthDate() {
        SimpleDate simpleDate = null;
        try {
            String dateString = mBirthDateText.getText().toString();
            if (dateString != null) {
                simpleDate = SimpleDate.parseRuDotFormattedDate(dateString);
            }
        }
        catch  (Throwable ignored) {
        }

        return simpleDate;
    }

    /**
     * The order matters: onSubmit maps position 0 to MALE, position 1 to FEMALE, and any other
     * position, including the trailing hint at index 2, to a null gender.
     */
    private String[] getGenderLabels() {
        return new String[] {
                getString(R.string.reg_gender_male),
                getString(R.string.reg_gender_female),
                getString(R.string.reg_gender_hint)
        };
    }

    /**
     * Clears focus from whichever of the email, password, first-name and last-name fields holds
     * it, then hides the soft keyboard using that field's window token. Nothing happens while the
     * view is unbound or before onViewCreated sets inputMethodManager.
     */
    private void hideKeyboard() {
        if (mEmailEditText != null
                && mPasswordEditText != null
                && inputMethodManager != null
                && mFirstNameEditText != null
                && mLastNameEditText != null) {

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
    }

    private void openLink(String link) {
        KhlRouter.getInstance(F1())
                .openUrl(link);
    }

    /**
     * The args are packed with toBundle here; Q2 reads them back from J1() with
     * ArgumentsUtils.fromBundle into RegistrationArgs.
     */
    public static AppRegistrationFragment newInstance(RegistrationArgs registrationArgs) {
        final AppRegistrationFragment fragment = new AppRegistrationFragment();
        fragment.a4(registrationArgs.toBundle());
        return fragment;
    }

    /**
     * Builds the register call for one auth token. An empty token string is sent as null, so ""
     * and null reach the API the same way.
     */
    private ek.a_2 createRegistrationRequest(
            AuthApi api,
            String email,
            String password,
            String firstName,
            String lastName,
            String phone,
            Gender gender,
            SimpleDate birthDate,
            boolean allowMailings,
            String authToken
    ) {
        return api.register(
                email,
                password,
                firstName,
                lastName,
                phone,
                gender,
                birthDate,
                allowMailings,
                emptyToNull(authToken));
    }

    /**
     * Cancels first so pendingRequest is null, then sets registrationDone before
     * showLoader(false), so the fade-in targets the success block rather than the form. If q2()
     * gives no fragment, the credentials are simply not delivered.
     */
    private void onRegistrationSuccess(
            String email,
            String password
    ) {
        cancelRequest();
        registrationDone = true;
        showLoader(false);
        Fragment targetFragment = q2();
        if (targetFragment != null) {
            Intent result = new LoginCredentials(email, password).toIntent();
            targetFragment.onActivityResult(s2(), Activity.RESULT_OK, result);
        }
    }

    private void clearError() {
        if (mErrorText != null) {
            mErrorText.setVisibility(View.GONE);
            mErrorText.setText(null);
        }
    }

    /**
     * Searches the error's cause chain for an ApiError and shows its message; otherwise the
     * auth_failure string is shown. registrationDone stays false, so showLoader(false) fades the
     * form back in.
     */
    private void onRegistrationError(Throwable error) {
        ApiError apiError = AppUtils.findCauseOfType(error, ApiError.class);
        cancelRequest();
        showError(apiError == null ? getResources().getString(R.string.auth_failure) : apiError.getMessage());
        showLoader(false);
    }

    /**
     * The date is written with toRuDotDateString, while getBirthDate reads the field with
     * parseRuDotFormattedDate. The two formats must stay compatible, or reopening the picker falls
     * back to today and submission sends no birth date.
     */
    private void onBirthDatePicked(DateValue dateValue) {
        final SimpleDate simpleDate =
                new SimpleDate(dateValue.getYear(),
                        dateValue.getMonth(),
                        dateValue.getDay());
        mBirthDateText.setText(simpleDate.toRuDotDateString());
    }

    /**
     * Cancelling first keeps at most one chain alive. The token from authTokenProvider feeds
     * createRegistrationRequest through h, and the two lambdas given to y route to
     * onRegistrationSuccess and onRegistrationError. The value y returns is stored so
     * cancelRequest can stop it.
     */
    private void startRegistration(
            String firstName,
            String lastName,
            String email,
            String password,
            String phone,
            Gender gender,
            SimpleDate birthDate,
            boolean allowMailings
    ) {
        cancelRequest();
        showLoader(true);

        final AppComponent appComponent = AppComponents.from(L1());
        final AuthApi api = appComponent.authApi();

        pendingRequest = appComponent.authTokenProvider()
                .getAuthToken()
                .o(sk.a_2.d())
                .h(
                        authToken ->
                                createRegistrationRequest(
                                        api,
                                        email,
                                        password,
                                        firstName,
                                        lastName,
                                        phone,
                                        gender,
                                        birthDate,
                                        allowMailings,
                                        authToken)
                )
                .t(gk.a_2.b())
                .y(
                        () -> onRegistrationSuccess(
                                email,
                                password),
                        error -> onRegistrationError(error)
                );
    }

    /**
     * Example: "" becomes null, but " " is returned unchanged because the value is not trimmed.
     */
    private String emptyToNull(String s) {
        return "".equals(s) ? null : s;
    }

    /**
     * Returns early while the view is unbound. Showing hides the keyboard and fades out the
     * current content block (the success block if registrationDone is set, otherwise the form);
     * hiding fades that same block back in.
     */
    private void showLoader(boolean show) {
        if (mScrollView == null || mLoaderView == null) {
           return;
        }
        if (show) {
            AppUtils.hideKeyboard(F1());
            ViewFader.fadeOut(registrationDone ? mSuccessBlock : mScrollView);
            mLoaderLayout.setVisibility(View.VISIBLE);
            mLoaderView.startSpinning();
        }
        else {
            ViewFader.fadeIn(registrationDone ? mSuccessBlock : mScrollView);
            mLoaderLayout.setVisibility(View.GONE);
            mLoaderView.stopSpinning();
        }
    }

    /**
     * Sets the visibility of the form and the success block directly, without fading; it is used
     * when the view is rebuilt.
     */
    private void updateContentVisibility() {
        if (mScrollView == null || mSuccessBlock == null) return;

        if (registrationDone) {
            mScrollView.setVisibility(View.INVISIBLE);
            mSuccessBlock.setVisibility(View.VISIBLE);
        }
        else {
            mScrollView.setVisibility(View.VISIBLE);
            mSuccessBlock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks run in order and stop at the first failure. First name is required and must be valid;
     * last name is checked only if non-empty; email is always checked; the untrimmed password must
     * be non-empty; birth date is checked only if present, against clock.now(); phone is checked
     * only if non-empty. Gender is never checked. Example: an empty first name together with a bad
     * email shows only the first-name error.
     */
    private void validateAndRegister(
            String firstName,
            String lastName,
            String email,
            String password,
            String phone,
            Gender gender,
            SimpleDate birthDate,
            boolean sendAdvertisement
    ) {
        View focusView;
        if (!TextUtils.isEmpty(firstName)) {
            if (!ProfileValidator.isValidFirstName(firstName)) {
                showError(getResources().getString(R.string.reg_invalid_first_name_err));
                focusView = mFirstNameEditText;
            }  else if (!TextUtils.isEmpty(lastName) && !ProfileValidator.isValidLastName(lastName)) {
                showError(getResources().getString(R.string.reg_invalid_last_name_err));
                focusView = mLastNameEditText;
            } else if (!ProfileValidator.isValidEmail(email)) {
                showError(getResources().getString(R.string.reg_invalid_email_err));
                focusView = mEmailEditText;
            } else if (TextUtils.isEmpty(password)) {
                showError(getResources().getString(R.string.reg_empty_password_err));
                focusView = mPasswordEditText;
            } else if (birthDate != null && !ProfileValidator.isValidBirthDate(birthDate, clock.now())) {
                showError(getResources().getString(R.string.reg_invalid_birthdate));
                focusView = mBirthDateText;
            } else if (!TextUtils.isEmpty(phone) && !ProfileValidator.isValidPhone(phone)) {
                showError(getResources().getString(R.string.reg_invalid_phone));
                focusView = mPhoneEditText;
            } else {
                hideKeyboard();
                startRegistration(firstName, lastName, email, password, phone, gender, birthDate, sendAdvertisement);
                return;
            }
        } else {
            showError(getResources().getString(R.string.reg_empty_first_name_err));
            focusView = mFirstNameEditText;
        }

        // Reached only after a failed check. Every failing branch sets focusView, and the form
        // then scrolls back to its top.
        focusView.requestFocus();
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * The message is wrapped in the auth_error_format string before it is displayed.
     */
    private void showError(String message) {
        if (mErrorText != null) {
            mErrorText.setVisibility(View.VISIBLE);
            mErrorText.setText(getString(R.string.auth_error_format, message));
        }
    }

    /**
     * Does nothing when no request is pending, so callers invoke it unconditionally before
     * starting, finishing or tearing down.
     */
    private void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.e();
            pendingRequest = null;
        }
    }

    /**
     * linkClickListener is final, so it has to be assigned here in the constructor.
     */
    public AppRegistrationFragment() {
        linkClickListener = this::openLink;

        i4(true);
    }

    /**
     * Only the birth-date request code is handled here. The date is read from the Intent with
     * ArgumentsUtils.fromIntent whatever the resultCode is; other codes are passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_BIRTHDATE_DATEPICKER:
                final DateValue dateValue = ArgumentsUtils.fromIntent(data, DateValue.class);
                onBirthDatePicked(dateValue);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Takes the clock used for birth-date validation from the app component and reads the screen
     * options from RegistrationArgs. Both must be set before onViewCreated and onSubmit use them.
     */
    @Override
    public void Q2(Bundle savedInstanceState) {
        super.Q2(savedInstanceState);
        clock = AppComponents.from(L1()).clock();

        RegistrationArgs registrationArgs = ArgumentsUtils.fromBundle(J1(), RegistrationArgs.class);
        hideExtraFields = registrationArgs.hideExtraFields();
        subtitleRes = registrationArgs.getSubtitleRes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.registration_fragment, container, false);
    }

    /**
     * Any in-flight registration is cancelled here, so pendingRequest is null before super runs.
     */
    @Override
    public void V2() {
        cancelRequest();
        super.V2();
    }

    /**
     * Undoes onViewCreated: it detaches the scroll controller, removes both phone listeners, then
     * unbinds, which nulls every bound field. scrollHelper and unbinder are used without null
     * checks, so this must follow a completed onViewCreated.
     */
    @Override
    public void X2() {
        scrollHelper.detach();
        scrollHelper = null;
        mPhoneEditText.removeTextChangedListener(phoneMaskWatcher);
        mPhoneEditText.setOnFocusChangeListener(null);
        unbinder.unbind();
        unbinder = null;
        super.X2();
    }

    /**
     * The key must match the one onViewCreated reads, character for character, or the opt-out
     * state is lost on recreation.
     */
    @Override
    public void m3(Bundle outState) {
        super.m3(outState);
        if (mDisallowMailingCheckbox != null) {
            outState.putBoolean("dissablow_mailing_checked", mDisallowMailingCheckbox.isActivated());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because every later step in this method uses bound views.
        unbinder = ButterKnife.bind(this, view);
        mToolbarLayout.getToolbar().setSubtitle(subtitleRes);

        scrollHelper = new ScrollController(mScrollView);
        scrollHelper.attach();

        mPhoneEditText.addTextChangedListener(phoneMaskWatcher);
        mPhoneEditText.setOnFocusChangeListener(phoneMaskWatcher);
        LinkTextHelper.applyFormatter(mPhoneEditText, new PhoneFormatter());

        // On non-phone devices the form is narrowed to auth_form_layout_width and centred
        // horizontally; on phones it keeps the layout from XML.
        if (!Utils.isPhone(L1())) {
            int formLayoutWidth = (int) getResources().getDimension(R.dimen.auth_form_layout_width);
            final FrameLayout.LayoutParams formLayoutParams =
                    new FrameLayout.LayoutParams(
                            formLayoutWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            formLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mFormLayout.setLayoutParams(formLayoutParams);
        }

        mNoticeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        LinkTextHelper.setLinkedText(mNoticeTextView, getString(R.string.reg_notice), linkClickListener);

        inputMethodManager = (InputMethodManager) F1().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Restores the visible state after recreation: the success block if registration finished,
        // and the loader if a request is still pending.
        updateContentVisibility();
        showLoader(pendingRequest != null);

        // Hidden fields stay empty, and validateAndRegister checks last name, birth date and phone
        // only when they are present. The spinner gets no adapter here, so its selection maps to a
        // null gender in onSubmit.
        if (hideExtraFields) {
            mLastNameEditText.setVisibility(View.GONE);
            mLastNameUnderline.setVisibility(View.GONE);

            mBirthDateText.setVisibility(View.GONE);
            mBirthDateUnderline.setVisibility(View.GONE);

            mGenderSpinner.setVisibility(View.GONE);
            mGenderUnderline.setVisibility(View.GONE);

            mPhoneEditText.setVisibility(View.GONE);
            mPhoneUnderline.setVisibility(View.GONE);
        }
        else {
            mGenderSpinner.setAdapter(new GenderAdapter(L1(), getGenderLabels()));
            mGenderSpinner.setSelection(mGenderSpinner.getCount()); // show hint
        }

        // A fresh screen starts with the opt-out off, which means mailings are allowed by default.
        final boolean disallowMailingChecked =
                (savedInstanceState == null) ? false : savedInstanceState.getBoolean("dissablow_mailing_checked", false);
        mDisallowMailingCheckbox.setActivated(disallowMailingChecked);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    /**
     * Opens the picker at the entered birth date, or at today when the field is empty or cannot be
     * parsed. Calendar.MONTH counts from 0, so adding 1 gives 1 for January; the picker gets this
     * 1-based month in both branches.
     */
    @OnClick
    protected void onBirthDateClick(View v) {
        int year;
        int month;
        int day;
        final SimpleDate birthDate = getBirthDate();
        if (birthDate == null) {
            final Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }
        else {
            year = birthDate.getYear();
            month = birthDate.getMonth();
            day = birthDate.getDay();
        }

        DatePickerLauncher.show(
                this,
                REQ_BIRTHDATE_DATEPICKER,
                new DateValue(year, month, day));
    }

    /**
     * The opt-out state lives in the view's activated flag and is flipped on each click; onSubmit
     * reads it and m3 saves it.
     */
    @OnClick
    protected void onDissalowMailingClick(View v) {
        v.setActivated(!v.isActivated());
    }

    @OnClick
    protected void onLoginClick() {
        F1().onBackPressed();
    }

    /**
     * Names and email are trimmed, but the password is not. The phone loses every '+' and is then
     * trimmed, for example " +7900 " becomes "7900".
     */
    @OnClick
    protected void onSubmit() {
        clickGuard.reset();

        clearError();

        final String firstName = mFirstNameEditText.getText().toString().trim();
        final String lastName = mLastNameEditText.getText().toString().trim();
        final SimpleDate birthdate = getBirthDate();

        final String email = mEmailEditText.getText().toString().trim();
        final String password = mPasswordEditText.getText().toString();
        final String phone = mPhoneEditText.getText().toString().replace("+", "").trim();
        final int selection = mGenderSpinner.getSelectedItemPosition();
        // Positions 0 and 1 follow the getGenderLabels order; the hint position, or no selection
        // at all, gives null.
        final Gender gender = (selection == 0) ?
                            Gender.MALE :
                            (selection == 1) ?
                            Gender.FEMALE :
                            null;
        final boolean disallowMailingChecked = mDisallowMailingCheckbox.isActivated();

        // The checkbox means opting out, so its negation is passed as the consent to receive
        // mailings.
        validateAndRegister(
                firstName,
                lastName,
                email,
                password,
                phone,
                gender,
                birthdate,
                !disallowMailingChecked
        );
    }
}
