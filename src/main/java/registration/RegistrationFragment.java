/*
 * Registration form screen: it reads the inputs, checks them in a fixed order and sends one
 * register request, then returns the credentials to the target fragment. Options come from
 * RegistrationParameters in the arguments bundle, read in onCreate. onCreateView inflates the
 * binding and onViewCreated wires listeners and hides optional fields when asked. A submit tap
 * goes through onSubmitClicked, then validateAndSubmit, then submitRegistration. The request may
 * outlive the view, since it is cancelled only in onDestroy, so every view access reached from its
 * callbacks first checks that binding is non-null.
 */
package registration;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import app.analytics.RegistrationEvents;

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
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import arguments.ArgumentsUtils;

import app.api.KhlRepository;

import app.binding.FormLayoutBinding;

import app.datepicker.DatePickerDialogFragment;
import app.datepicker.DatePickerDialogParameters;

import di.AppComponent;
import di.AppComponents;

import ru.vellanix.apps.khl.router.KhlRouter;

import java.util.Calendar;

import phoneinput.HtmlTextUtils;
import phoneinput.PhoneFormatWatcher;
import phoneinput.PhoneLengthFilter;

import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.profile.HintSpinnerAdapter;
import ru.vellanix.apps.khl.screens.profile.ProfileValidator;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.FocusScroller;
import ru.vellanix.apps.khl.utils.ViewAnimations;

import time.Clock;
import ru.vellanix.apps.khl.R;


/**
 * This page is used for registration.
 * It can hide optional fields (last name, birthdate, gender, phone)
 */
public final class RegistrationFragment extends ToolbarFragment {
    /**
     * Set to true after a successful request. From then on setLoading fades buttonLayout rather
     * than scrollView, and updateSubmitButtons shows buttonLayout.
     */
    private boolean registered = false;
    /**
     * Only clickRegister is called on this, once at the start of every submit tap.
     */
    private final RegistrationEvents loadingState = new RegistrationEvents();
    /**
     * Null before onCreateView and after onDestroyView; methods reached from request callbacks check it
     * before touching views.
     */
    private FormLayoutBinding binding;
    private boolean hideOptionalFields;
    private int subtitleResId;
    private FocusScroller scrollHelper;
    private InputMethodManager inputMethodManager;
    /**
     * Non-null only while a register request is in flight. cancelSubscription resets it, so
     * onViewCreated can use its presence to restore the loading overlay.
     */
    private Subscription subscription;
    /**
     * Supplies now() for the birth-date check in validateAndSubmit.
     */
    private Clock settings;
    /**
     * Attached to fifthInput in onViewCreated and detached in onDestroyView, so the same instance must be
     * used for both.
     */
    private final PhoneFormatWatcher focusWatcher = new PhoneFormatWatcher(null, null);
    /**
     * Links tapped in fourthLabel's HTML text are handed to the KhlRouter obtained from getActivity().
     */
    private final HtmlTextUtils.LinkClickListener linkResolver = (url) -> {


        KhlRouter.getInstance(RegistrationFragment.this.getActivity())
                .openUrl(url);
    };

    public RegistrationFragment() {
        // Called in the constructor, so the flag is set before any lifecycle callback.
        setHasOptionsMenu(true);
    }

    /**
     * Calling this twice is harmless, because the field is nulled after unsubscribing. It runs
     * before a new request, in both result callbacks and in onDestroy.
     */
    private void cancelSubscription() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * @param parameters parameters describing how registration screen must look like
     * @return new instance of {@link RegistrationFragment} initialized with provided parameters
     */
    public static RegistrationFragment newInstance(final RegistrationParameters parameters) {
        // Parameters travel as a bundle rather than fields; onCreate rebuilds them with
        // ArgumentsUtils.fromBundle.
        final RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(parameters.toBundle());
        return fragment;
    }

    /**
     * Returns null for any failure, since every Throwable from parsing is swallowed. Callers treat
     * null as "no date entered".
     */
    private SimpleDate readDateField() {
        SimpleDate simpleDate = null;
        try {

            final String s = binding.firstLabel.getText().toString();
            if (s == null)
                return null;
            simpleDate = SimpleDate.parseRuDotFormattedDate(s);
        } catch (final Throwable thr) {
            // ignore
        }
        return simpleDate;
    }

    /**
     * Order matters: onSubmitClicked maps spinner position 0 to MALE and position 1 to FEMALE, and
     * any other position to a null gender.
     */
    private String[] genderOptions() {
        return new String[]{
                getString(2131886638),
                getString(2131886636),
                getString(2131886637)
        };
    }

    /**
     * Only fields that currently hold focus are touched. Each loses focus and the keyboard is
     * hidden through that view's window token. Runs just before a request is sent.
     */
    private void clearFocus() {
        if (binding != null && inputMethodManager != null) {
            if (binding.firstInput.isFocused()) {
                binding.firstInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(binding.firstInput.getWindowToken(), 0);
            }
            if (binding.fourthInput.isFocused()) {
                binding.fourthInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(binding.fourthInput.getWindowToken(), 0);
            }
            if (binding.secondInput.isFocused()) {
                binding.secondInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(binding.secondInput.getWindowToken(), 0);
            }
            if (binding.thirdInput.isFocused()) {
                binding.thirdInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(binding.thirdInput.getWindowToken(), 0);
            }
        }
    }

    private void showDatePicker(final View view) {
        int year;
        int month;
        int day;
        final SimpleDate date = readDateField();
        // With no parseable date the picker opens on today. Calendar.MONTH counts from 0, so for
        // March the value 2 becomes 3.
        if (date == null) {
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = date.getYear();
            month = date.getMonth();
            day = date.getDay();
        }
        final DatePickerDialogParameters parameters = new DatePickerDialogParameters(year, month, day);
        // Request code 100 is the one onActivityResult matches to apply the picked date.
        DatePickerDialogFragment.show(this, 100, parameters);
    }

    private void applyPickedDate(final DatePickerDialogParameters parameters) {
        final SimpleDate date = new SimpleDate(parameters.getYear(), parameters.getMonth(), parameters.getDay());
        // Writes the date in the same dot format that readDateField parses back.
        binding.firstLabel.setText(date.toRuDotDateString());
    }

    private void toggleChecked(final View view) {
        // The activated state holds the mailing toggle; onSaveInstanceState saves it and onViewCreated restores it.
        view.setActivated(!view.isActivated());
    }

    private void showError(final String message) {
        if (binding != null) {

            binding.thirdLabel.setVisibility(View.VISIBLE);
            // The message is passed as the format argument of a resource string, and the result is
            // shown in thirdLabel, the shared error line.
            final String text = getString(2131886113, message);

            binding.thirdLabel.setText(text);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in onViewCreated. It saves the mailing toggle, which
        // lives only in the view's activated state.
        if (binding != null)
            bundle.putBoolean("dissablow_mailing_checked", binding.secondLabel.isActivated());
    }

    @Override
    protected Toolbar getToolbar() {
        // Assumes the view exists, since binding is null before onCreateView and after
        // onDestroyView.
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // subtitleResId is set only in onCreate, so this assumes onCreate ran first.
        binding.toolbar.getToolbar().setSubtitle(subtitleResId);
        // The scroller is attached here and detached in onDestroyView, one instance per view
        // lifetime.
        scrollHelper = new FocusScroller(binding.scrollView);
        scrollHelper.attach();
        binding.fifthInput.addTextChangedListener(focusWatcher);
        binding.fifthInput.setOnFocusChangeListener(focusWatcher);
        // The length filter is added alongside the formatting watcher on the phone input.
        HtmlTextUtils.addFilter(binding.fifthInput, new PhoneLengthFilter());
        // On screens AppUtils does not count as small, the form gets a fixed width from a
        // dimension resource and is centred horizontally.
        if (!AppUtils.isSmallScreen(getContext())) {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) getResources().getDimension(2131165268), ViewGroup.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER_HORIZONTAL;
            binding.contentLayout.setLayoutParams(params);
        }
        binding.fourthLabel.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlTextUtils.setClickableHtml(binding.fourthLabel, getString(2131886645), linkResolver);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Order matters: first the panel for the registered state is shown, then the overlay,
        // which appears if a request survived view recreation.
        updateSubmitButtons();
        setLoading(subscription != null);
        // Hidden fields are still read on submit. They stay empty, so the optional last-name,
        // phone and birth-date checks are skipped.
        if (hideOptionalFields) {

            binding.thirdInput.setVisibility(View.GONE);
            binding.thirdTile.setVisibility(View.GONE);
            binding.firstLabel.setVisibility(View.GONE);
            binding.firstTile.setVisibility(View.GONE);
            binding.spinner.setVisibility(View.GONE);
            binding.secondTile.setVisibility(View.GONE);
            binding.fifthInput.setVisibility(View.GONE);
            binding.fourthTile.setVisibility(View.GONE);
        } else {
            // The adapter is set only when the spinner is shown. A hidden spinner without one
            // reports no selection, which maps to a null gender.
            binding.spinner.setAdapter(new HintSpinnerAdapter(getContext(), genderOptions()));
            // Selects position getCount(). Like any position other than 0 or 1, it yields a null
            // gender until the user picks an option.
            binding.spinner.setSelection(binding.spinner.getCount());
        }
        // A fresh screen starts with the mailing toggle off; after recreation the saved state is
        // used.
        final boolean checked = (savedInstanceState == null)
                ? false
                : savedInstanceState.getBoolean("dissablow_mailing_checked", false);
        binding.secondLabel.setActivated(checked);
        binding.secondLabel.setOnClickListener((view1) -> toggleChecked(view1));
        binding.secondButton.setOnClickListener((view1) -> onSubmitClicked(view1));
        binding.button.setOnClickListener((view1) -> onBackClicked(view1));
        binding.firstLabel.setOnClickListener((view1) -> showDatePicker(view1));
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only code 100, from showDatePicker, is handled here; all other codes go to the
        // superclass.
        switch (requestCode) {
            case 100:
                applyPickedDate(ArgumentsUtils.fromIntent(data, DatePickerDialogParameters.class));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set through newInstance; fromBundle rebuilds the
        // RegistrationParameters from them.
        settings = AppComponents.from(getContext())
                .clock();
        final RegistrationParameters arguments = ArgumentsUtils.fromBundle(getArguments(), RegistrationParameters.class);
        hideOptionalFields = arguments.isHideOptionalFields();
        subtitleResId = arguments.getSubtitleResId();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned root view itself.
        binding = FormLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The only place a running request is cancelled, so it can complete while the view is
        // gone.
        cancelSubscription();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before binding is nulled, because they are reached through
        // binding.
        scrollHelper.detach();
        scrollHelper = null;
        binding.fifthInput.removeTextChangedListener(focusWatcher);
        binding.fifthInput.setOnFocusChangeListener(null);
        binding = null;
        super.onDestroyView();
    }

    private void onBackClicked(final View v) {
        getActivity().onBackPressed();
    }

    private void onSubmitClicked(final View v) {
        loadingState.clickRegister();
        hideError();

        // Name, last name and email are trimmed, but the password is used exactly as typed.
        final String edtName = binding.secondInput.getText().toString().trim();

        final String edtMidName = binding.thirdInput.getText().toString().trim();

        final SimpleDate simpleDate = readDateField();

        final String edtMail = binding.firstInput.getText().toString().trim();

        final String edtPass = binding.fourthInput.getText().toString();
        // Every '+' is removed before trimming, so "+7 999" becomes "7 999".
        final String edtPhone = binding.fifthInput.getText().toString().replace("+", "").trim();
        Gender gender;
        switch (binding.spinner.getSelectedItemPosition()) {
            case 0:
                gender = Gender.MALE;
                break;
            case 1:
                gender = Gender.FEMALE;
                break;
            default:
                gender = null;
                break;
        }

        // The last argument is inverted: an activated mailing toggle sends false, and an inactive
        // one sends true.
        validateAndSubmit(edtName, edtMidName, edtMail, edtPass, edtPhone, gender, simpleDate, !binding.secondLabel.isActivated());
    }

    private void submitRegistration(final String edtName, final String edtMidName, final String edtMail, final String edtPass, final String edtPhone, final Gender gender, final SimpleDate simpleDate, final boolean disableEmailingChecked) {
        // Any earlier request is dropped first, so only one request at a time can call back.
        cancelSubscription();
        setLoading(true);
        final AppComponent component = AppComponents.from(getContext());


        final KhlRepository repository = component
                .khlRepository();
        // The access token is fetched on the io scheduler and then used in register. An empty
        // token is sent as null, and both results are handled on the main thread.
        subscription = component
                .sessionProvider()
                .accessToken()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable((s) -> repository.register(edtMail, edtPass, edtName, edtMidName, edtPhone, gender, simpleDate, disableEmailingChecked, this.emptyToNull(s)))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            // The subscription is cleared and registered is set before
                            // setLoading(false), so the fade-in targets buttonLayout.
                            cancelSubscription();
                            registered = true;
                            setLoading(false);


                            // Nothing is sent when getTargetFragment() is null; otherwise the credentials go back
                            // with getTargetRequestCode() as request code and RESULT_OK.
                            final Fragment targetFragment = getTargetFragment();
                            if (targetFragment != null) {
                                final Intent intent = new RegistrationEvent(edtMail, edtPass).toIntent();

                                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                            }
                        }

                        , (throwable) -> {


                            // If an ApiError appears among the causes, its message is shown;
                            // otherwise a generic resource string is used.
                            final ApiError error = AppUtils.findCauseOfType(throwable, ApiError.class);
                            cancelSubscription();
                            final String message = (error == null)
                                    ? getResources().getString(2131886114) :
                                    error.getMessage();
                            showError(message);
                            setLoading(false);
                        });
    }

    /**
     * Only the exact empty string becomes null; null and other values come back unchanged.
     */
    private String emptyToNull(final String value) {
        return "".equals(value)
                ? null :
                value;
    }

    /**
     * Does nothing without a view. Loading hides the keyboard, fades out the current panel and
     * shows the overlay and progress wheel; ending reverses this.
     */
    private void setLoading(final boolean loading) {
        if (binding != null)
            if (!loading) {
                ViewAnimations.fadeIn(registered
                        ? binding.buttonLayout
                        : binding.scrollView);
                binding.frameLayout.setVisibility(View.GONE);
                binding.progressWheel.setVisibility(View.GONE);
            } else {
                AppUtils.hideKeyboard(getActivity());
                ViewAnimations.fadeOut(registered
                        ? binding.buttonLayout
                        : binding.scrollView);
                binding.frameLayout.setVisibility(View.VISIBLE);
                binding.progressWheel.setVisibility(View.VISIBLE);
            }
    }


    /**
     * Exactly one of the two panels is visible: the form before registering, and buttonLayout
     * after.
     */
    private void updateSubmitButtons() {
        if (binding != null)
            if (registered) {
                binding.scrollView.setVisibility(View.INVISIBLE);
                binding.buttonLayout.setVisibility(View.VISIBLE);

            } else {

                binding.scrollView.setVisibility(View.VISIBLE);
                binding.buttonLayout.setVisibility(View.INVISIBLE);
            }
    }

    /**
     * Checks run in order, and the first failure shows its message, focuses its field and scrolls
     * to the top. Name, a valid email and a non-empty password are required. Last name and phone
     * are checked only when non-empty, and the birth date only when parsed. With a valid name and
     * email but an empty password, the password branch focuses fourthInput.
     */
    private void validateAndSubmit(final String edtName, final String edtMidName, final String edtMail, final String edtPass, final String edtPhone, final Gender gender, final SimpleDate simpleDate, final boolean disableEmailingChecked) {
        if (!TextUtils.isEmpty(edtName)) {
            if (!ProfileValidator.isFirstNameValid(edtName)) {
                showError(getResources().getString(2131886641));
                binding.secondInput.requestFocus();
            } else if (!TextUtils.isEmpty(edtMidName) && !ProfileValidator.isLastNameValid(edtMidName)) {
                showError(getResources().getString(2131886642));
                binding.thirdInput.requestFocus();
            } else if (!ProfileValidator.isEmailValid(edtMail)) {
                showError(getResources().getString(2131886640));
                binding.firstInput.requestFocus();
            } else if (!TextUtils.isEmpty(edtPass)) {
                if (simpleDate != null && !ProfileValidator.isBirthDateValid(simpleDate, settings.now())) {
                    showError(getResources().getString(2131886639));
                    binding.firstLabel.requestFocus();
                } else if (TextUtils.isEmpty(edtPhone) || ProfileValidator.isPhoneValid(edtPhone)) {
                    clearFocus();
                    // Returns early, so a successful submit skips the scroll to the top.
                    submitRegistration(edtName, edtMidName, edtMail, edtPass, edtPhone, gender, simpleDate, disableEmailingChecked);
                    return;
                } else {
                    showError(getResources().getString(2131886643));
                    binding.fifthInput.requestFocus();
                }
            } else {
                showError(getResources().getString(2131886634));
                binding.fourthInput.requestFocus();
            }
        } else {
            showError(getResources().getString(2131886632));
            binding.secondInput.requestFocus();
        }
        binding.scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Clears the shared error line before each submit. Any new error comes from validation or from
     * the request callback.
     */
    private void hideError() {
        if (binding != null) {
            binding.thirdLabel.setVisibility(View.GONE);
            binding.thirdLabel.setText(null);
        }
    }
}
