package ru.vellanix.apps.khl.screens.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.CustomDrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AuthAnalytics;

import com.squareup.otto.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import arguments.ArgumentsUtils;

import links.LinkTextHelper;

import login.LoginArgs;
import login.LoginCredentials;
import login.RegistrationArgs;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.ScrollController;
import ru.vellanix.apps.mhl.R;

/**
 * Login screen with email and password fields, a mailing opt-out toggle and social sign-in
 * buttons. Credentials and social requests go to the Z1() fragment only when it implements
 * AuthCallbacks, and the error text comes from the activity only when it does. Otherwise these
 * actions do nothing.
 */
final public class AuthLoginFragment extends Fragment {

    @BindView(R.id.scroll_view)
    protected ScrollView mScrollView;
    @BindView(R.id.email)
    protected EditText mEmailEditText;
    @BindView(R.id.password)
    protected EditText mPasswordEditText;
    @BindView(R.id.error_text)
    protected TextView mErrorTextView;
    @BindView(R.id.disallow_mailing_checkbox)
    View mDisallowMailingCheckbox;
    @BindView(R.id.notice_text)
    protected TextView mNoticeTextView;
    private final AuthAnalytics analytics = new AuthAnalytics();
    private final LinkTextHelper.LinkClickListener linkClickHandler = this::onLinkClicked;
    /**
     * Only d reacts, and it hides the keyboard on every call. The listener is set on MainActivity
     * in onCreateView and removed in X2.
     */
    private final CustomDrawerLayout.c_2 drawerListener = new CustomDrawerLayout.c_2() {
        @Override
        public void a(View drawerView) {
        }

        @Override
        public void b(View drawerView) {
        }

        @Override
        public void c(int newState) {
        }

        @Override
        public void d(View drawerView, float slideOffset) {
            hideKeyboard();
        }
    };
    private Unbinder unbinder;
    private ScrollController scrollHelper;
    private InputMethodManager inputMethodManager;
    private KhlRouter authService;
    /**
     * Holds credentials that arrived while the text fields were unbound. q3 applies them and then
     * clears this field.
     */
    private LoginCredentials pendingCredentials;
    private LoginArgs loginArgs;

    /**
     * The null check is needed because the bus registration runs from Q2 to V2, which spans longer
     * than the view binding made in onCreateView and released in X2.
     */
    private void clearError() {
        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(null);
        }
    }

    private void showError(final String error) {
        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(getString(R.string.auth_error_format, error));
        }
    }

    /**
     * Does nothing when Z1() does not implement AuthCallbacks.
     */
    private void requestSocialLogin(final AuthCallbacks.AuthProvider provider, final boolean mailing) {
        final Fragment parent = Z1();
        if (parent instanceof AuthCallbacks) {
            ((AuthCallbacks) parent).requestSocialLogin(provider, mailing);
        }
    }

    /**
     * Each field is checked on its own, and the keyboard is hidden using that field's window
     * token. Does nothing once the views are unbound or inputMethodManager is cleared.
     */
    private void hideKeyboard() {
        if (!(mEmailEditText == null || mPasswordEditText == null || inputMethodManager == null)) {
            if (mEmailEditText.isFocused()) {
                mEmailEditText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(mEmailEditText.getWindowToken(), 0);
            }
            if (mPasswordEditText.isFocused()) {
                mPasswordEditText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * An activated view means "disallow", so mailing is allowed when the view is not activated.
     * There is no null check, so call this only while the views are bound.
     */
    private boolean isMailingAllowed() {
        return !mDisallowMailingCheckbox.isActivated();
    }

    private void onLinkClicked(final String url) {
        FragmentActivity activity = F1();
        KhlRouter.getInstance(activity).openUrl(url);
    }

    /**
     * Fills the fields directly when they are bound. Otherwise the credentials are kept until q3.
     */
    private void fillCredentials(final LoginCredentials credentials) {
        if (mEmailEditText != null && mPasswordEditText != null) {
            mEmailEditText.setText(credentials.getEmail());
            mPasswordEditText.setText(credentials.getPassword());
        } else {
            this.pendingCredentials = credentials;
        }
    }

    /**
     * A null or empty error hides the error text.
     */
    private void updateErrorState() {
        final FragmentActivity activity = F1();
        if (activity instanceof AuthCallbacks) {
            final String error = ((AuthCallbacks) activity).getError();
            if (TextUtils.isEmpty(error)) {
                clearError();
            } else {
                showError(error);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked. Only a non-null LoginCredentials extra fills
        // the fields.
        final LoginCredentials credentials = ArgumentsUtils.fromIntent(data, LoginCredentials.class);
        if (credentials != null) {
            fillCredentials(credentials);
        }
    }

    @Override
    public void Q2(final Bundle savedInstanceState) {
        super.Q2(savedInstanceState);
        final FragmentActivity activity = F1();
        authService = KhlRouter.getInstance(activity);
        EventBus.register(this);
        final Bundle arguments = J1();
        // loginArgs stays null when there are no arguments. onNewUser then falls back to its
        // defaults.
        loginArgs = arguments == null ? null : ArgumentsUtils.fromBundle(arguments, LoginArgs.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.auth_login_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The movement method lets the link spans in the notice take clicks. LinkTextHelper sends
        // those clicks to onLinkClicked.
        mNoticeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        LinkTextHelper.setLinkText(mNoticeTextView, n2(R.string.auth_notice), linkClickHandler);
        scrollHelper = new ScrollController(mScrollView);
        scrollHelper.attach();
        // Re-read here because an AuthEvent may have arrived while no view existed.
        updateErrorState();
        // Set after binding. hideKeyboard does nothing until then.
        inputMethodManager = (InputMethodManager) F1().getSystemService(Context.INPUT_METHOD_SERVICE);
        final FragmentActivity activity = F1();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDrawerListener(drawerListener);
        }
        return view;
    }

    @Override
    public void V2() {
        EventBus.unregister(this);
        // After this, onRecoverPassword has no authService to call.
        authService = null;

        super.V2();
    }

    @Override
    public void X2() {
        // Must run before inputMethodManager is cleared and the views are unbound, because
        // hideKeyboard needs both.
        hideKeyboard();
        final FragmentActivity activity = F1();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDrawerListener(null);
        }
        inputMethodManager = null;
        // Detached before unbind because the controller was built on mScrollView.
        scrollHelper.detach();
        scrollHelper = null;
        unbinder.unbind();
        unbinder = null;
        super.X2();
    }

    @Override
    public void m3(final Bundle outState) {
        super.m3(outState);
        // Saved only while the views are bound. The key must match the one read in q3.
        if (mDisallowMailingCheckbox != null) {
            outState.putBoolean("dissablow_mailing_checked", mDisallowMailingCheckbox.isActivated());
        }
    }

    @Override
    public void q3(final Bundle savedInstanceState) {
        super.q3(savedInstanceState);
        // Restores unchecked when there is no saved state or no key. The checkbox is used without
        // a null check here.
        mDisallowMailingCheckbox.setActivated(savedInstanceState != null && savedInstanceState.getBoolean("dissablow_mailing_checked", false));

        // The fields exist now, so deferred credentials are applied once and then dropped.
        if (pendingCredentials != null) {
            fillCredentials(pendingCredentials);
            pendingCredentials = null;
        }
    }

    @OnClick(R.id.disallow_mailing_checkbox)
    protected void onDissalowMailingClick(final View v) {
        // The view's activated flag is the only store of the checkbox state.
        v.setActivated(!v.isActivated());
    }

    @Subscribe
    public void onLoginEvent(final AuthEvent event) {
        updateErrorState();
    }

    @OnClick(R.id.new_user)
    protected void onNewUser() {
        analytics.trackNewUser();
        final FragmentActivity activity = F1();
        if (activity instanceof FragmentCallback) {
            final FragmentCallback screenNavigator = (FragmentCallback) activity;
            final int registrationTitle;
            // Title order of precedence: loginArgs titleRes unless it is -1, then the first-start
            // subtitle inside SetupActivity, then the settings title.
            if (loginArgs != null && loginArgs.getTitleRes() != -1) {
                registrationTitle = loginArgs.getTitleRes();
            } else if (F1() instanceof SetupActivity) {
                registrationTitle = R.string.reg_subtitle_first_start;
            } else {
                registrationTitle = R.string.settings_title;
            }
            final boolean fromSocial = loginArgs != null && loginArgs.isFromSocial();
            screenNavigator.onChildVisibilityChanged(AppRegistrationFragment.newInstance(new RegistrationArgs(fromSocial, registrationTitle)), true);
        }
    }

    @OnClick(R.id.recover_button)
    protected void onRecoverPassword() {
        authService.openRecoverPassword();
    }

    @OnClick(R.id.submit_button)
    protected void onSubmit() {
        analytics.trackSubmit();
        hideKeyboard();
        // Sent exactly as typed, with no trimming or validation here.
        final String email = mEmailEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();
        final Fragment parent = Z1();
        if (parent instanceof AuthCallbacks) {
            ((AuthCallbacks) parent).submitCredentials(email, password);
        }
    }

    @OnClick(R.id.login_vk)
    protected void onVk() {
        analytics.trackSocialLogin("Вконтакте");
        requestSocialLogin(AuthCallbacks.AuthProvider.VKONTEKTE, isMailingAllowed());
    }

    @OnClick(R.id.login_ya)
    protected void onYandexLoginClick() {
        analytics.trackSocialLogin("Yandex");
        requestSocialLogin(AuthCallbacks.AuthProvider.YANDEX, isMailingAllowed());
    }
}
