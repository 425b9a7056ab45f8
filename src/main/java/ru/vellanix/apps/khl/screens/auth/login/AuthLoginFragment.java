/*
 * A login screen fragment that collects email and password, toggles a mailing opt-out and passes
 * login, social login and registration requests on to its parent fragment or host activity. Views
 * are bound in n3 and unbound in q3, so the view helpers null-check the bound fields. Credentials
 * that arrive before the views exist wait in pendingCredentials until J3 applies them. The error
 * text is re-read from the activity when the view is created and on each AuthEvent, delivered
 * through the EventBus registration made in j3 and removed in o3. F3 saves the opt-out state and
 * J3 restores it.
 */
package ru.vellanix.apps.khl.screens.auth.login;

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

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import arguments.ArgumentsUtils;

import auth.AuthEvent;
import auth.LogoutHost;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;

import ru.vellanix.apps.khl.router.KhlRouter;

import account.Credentials;
import account.RegistrationParams;

import analytics.AuthAnalytics;

import links.TextLinks;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.screens.auth.registration.RegistrationFragment;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.ScrollStateHelper;

public final class AuthLoginFragment extends Fragment {

    private final AuthAnalytics analytics = new AuthAnalytics();
    /**
     * Opens links tapped in the notice text through the router obtained for the FragmentActivity
     * from Z1().
     */
    private final TextLinks.LinkListener linkHandler = s -> KhlRouter.getInstance(Z1()).openUrl(s);
    /**
     * Only onDrawerSlide has a body: any drawer movement hides the soft keyboard, and the other
     * callbacks exist only because the interface requires them.
     */
    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerOpened(final View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            hideKeyboard();
        }
    };
    private ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs args;
    private ScrollStateHelper scrollController;
    private InputMethodManager inputMethods;
    private KhlRouter presenter;
    /**
     * Credentials received while the views were unbound; J3 fills them in and then clears this
     * field.
     */
    private Credentials pendingCredentials;
    private Unbinder unbinder;
    @BindView(R.id.auth_new_user_plawo_mailing)
    View mDisallowMailingCheckbox;
    @BindView(R.id.authorization_email_edittext)
    protected EditText mEmailEditText;
    @BindView(R.id.authorization_password_edittext)
    protected EditText mPasswordEditText;
    @BindView(R.id.authorization_messenger_textview)
    protected TextView mErrorTextView;
    @BindView(R.id.auth_new_user_message)
    protected TextView mNoticeTextView;
    @BindView(R.id.auth_login_container)
    protected ScrollView mScrollView;

    /**
     * Returns early when the views are unbound or the input service is gone, as after q3. For each
     * focused field it clears focus and hides the keyboard using that field's window token.
     */
    private void hideKeyboard() {
        if (mEmailEditText == null || mPasswordEditText == null || inputMethods == null) {
            return;
        }
        if (mEmailEditText.isFocused()) {
            mEmailEditText.clearFocus();
            inputMethods.hideSoftInputFromWindow(mEmailEditText.getWindowToken(), 0);
        }
        if (mPasswordEditText.isFocused()) {
            mPasswordEditText.clearFocus();
            inputMethods.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
        }
    }

    /**
     * The activated flag means opt-out, so an activated view gives false; onDissalowMailingClick
     * flips the flag and J3 restores it.
     */
    private boolean isMailingAllowed() {
        return !mDisallowMailingCheckbox.isActivated();
    }

    /**
     * With bound views the values are written straight into the fields; otherwise they are kept
     * for J3 to apply.
     */
    private void fillCredentials(Credentials credentials) {
        if (mEmailEditText != null && mPasswordEditText != null) {
            mEmailEditText.setText(credentials.getEmail());
            mPasswordEditText.setText(credentials.getPassword());
        } else {
            // Views are not created yet; applied once the state is restored
            pendingCredentials = credentials;
        }
    }

    /**
     * Only a host activity that implements LogoutHost supplies the text. An empty or null value
     * hides the error and anything else is shown. With any other activity the current error is
     * left as it is.
     */
    private void updateErrorFromState() {
        final FragmentActivity activity = Z1();
        if (activity instanceof LogoutHost) {
            final String error = ((LogoutHost) activity).getRedirectUrl();
            if (TextUtils.isEmpty(error)) {
                clearError();
            } else {
                showError(error);
            }
        }
    }

    private void showError(String error) {
        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.VISIBLE);
            // The value is inserted into the invalid_enter format string instead of being shown
            // raw.
            mErrorTextView.setText(getString(R.string.invalid_enter, error));
        }
    }

    private void forwardSocialLogin(final LogoutHost.SocialProvider provider, final boolean mailingAllowed) {
        // Social logins go to the parent Fragment returned by t2(), not to the activity; without a
        // LogoutHost parent the request is dropped.
        final Fragment parent = t2();
        if (parent instanceof LogoutHost) {
            ((LogoutHost) parent).forwardSocialLogin(provider, mailingAllowed);
        }
    }

    private void clearError() {
        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(null);
        }
    }

    @Override
    public void F3(Bundle outState) {
        super.F3(outState);
        // The key must match the one J3 reads. With the view unbound nothing is saved, and J3 then
        // falls back to false.
        if (mDisallowMailingCheckbox != null) {
            outState.putBoolean("dissablow_mailing_checked", mDisallowMailingCheckbox.isActivated());
        }
    }

    @Override
    public void J3(Bundle savedInstanceState) {
        super.J3(savedInstanceState);
        // A null bundle and a missing key both give false, which means mailing is allowed.
        final boolean isDisallow = savedInstanceState != null && savedInstanceState.getBoolean("dissablow_mailing_checked", false);
        mDisallowMailingCheckbox.setActivated(isDisallow);
        // Credentials that arrived before the views were bound are applied once here and then
        // dropped.
        if (pendingCredentials != null) {
            fillCredentials(pendingCredentials);
            pendingCredentials = null;
        }
    }

    @Override
    public void e3(final int requestCode, final int resultCode, Intent data) {
        super.e3(requestCode, resultCode, data);
        // Any result whose Intent yields Credentials fills the fields, whatever its request or
        // result code.
        final Credentials credentials = ArgumentsUtils.fromIntent(data, Credentials.class);
        if (credentials != null) {
            fillCredentials(credentials);
        }
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        presenter = KhlRouter.getInstance(Z1());
        EventBus.register(this);
        // The arguments from d2() are optional; without them args stays null and onNewUser falls
        // back to its defaults.
        final Bundle args = d2();
        this.args = args == null ? null : ArgumentsUtils.fromBundle(args, AuthorizationArgs.class);
    }

    @Override
    public View n3(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_auth_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        // LinkMovementMethod makes the links set on the next line respond to taps.
        mNoticeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        TextLinks.setLinkedText(mNoticeTextView, H2(R.string.continue_agreement), linkHandler);
        scrollController = new ScrollStateHelper(mScrollView);
        scrollController.attach();
        // Reading the error at view creation shows a state that was set before this view existed.
        updateErrorFromState();
        inputMethods = (InputMethodManager) Z1().getSystemService(Context.INPUT_METHOD_SERVICE);
        final FragmentActivity activity = Z1();
        // Only MainActivity receives the drawer listener, and q3 clears it again by passing null.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDrawerListener(drawerListener);
        }
        return view;
    }

    @Override
    public void o3() {
        // Pairs with the register call in j3 so that AuthEvents stop reaching this fragment;
        // presenter is dropped along with it.
        EventBus.unregister(this);
        presenter = null;
        super.o3();
    }

    @OnClick
    protected void onDissalowMailingClick(final View v) {
        // Toggles the activated flag that isMailingAllowed and F3 both read.
        v.setActivated(!v.isActivated());
    }

    @Subscribe
    public void onLoginEvent(AuthEvent event) {
        updateErrorFromState();
    }

    @OnClick
    protected void onNewUser() {
        analytics.trackRegistration();
        final FragmentActivity activity = Z1();
        if (activity instanceof FragmentCallback) {
            // The first match wins: a subtitle in args other than -1, else create_account_title
            // inside SetupActivity, else add_new_user. For example, args with subtitle -1 in a
            // SetupActivity give create_account_title.
            int titleRes = R.string.add_new_user;
            if (args != null && args.getSubtitleRes() != -1) {
                titleRes = args.getSubtitleRes();
            } else if (Z1() instanceof SetupActivity) {
                titleRes = R.string.create_account_title;
            }
            // Missing args count as not coming from the profile.
            final boolean fromProfile = args != null && args.isFromProfile();
            ((FragmentCallback) activity).onChildVisibilityChanged(
               RegistrationFragment.newInstance(new RegistrationParams(fromProfile, titleRes)),
               true
            );
        }
    }

    @OnClick
    protected void onRecoverPassword() {
        presenter.openRecoverPassword();
    }

    @OnClick
    protected void onSubmit() {
        analytics.trackLogin();
        // The field text is passed on as it is, even when empty, and nothing is sent unless the
        // parent is a LogoutHost.
        hideKeyboard();
        final String email = mEmailEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();
        final Fragment parent = t2();
        if (parent instanceof LogoutHost) {
            ((LogoutHost) parent).forwardLogin(email, password);
        }
    }

    @OnClick
    protected void onVk() {
        analytics.trackSocialLogin("Вконтакте");
        // The opt-out choice travels with the provider, so the parent receives both in a single
        // request.
        forwardSocialLogin(LogoutHost.SocialProvider.VKONTEKTE, isMailingAllowed());
    }

    @OnClick
    protected void onYandexLoginClick() {
        analytics.trackSocialLogin("Yandex");
        forwardSocialLogin(LogoutHost.SocialProvider.YANDEX, isMailingAllowed());
    }

    @Override
    public void q3() {
        // Teardown runs before super. The keyboard is hidden while the fields are still bound, the
        // drawer listener is removed from MainActivity and the scroll helper is detached. The
        // views are unbound last so that the earlier steps can still reach them.
        hideKeyboard();
        final FragmentActivity activity = Z1();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDrawerListener(null);
        }
        inputMethods = null;
        scrollController.detach();
        scrollController = null;
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }
}
