/*
 * Hosts the authorization screen: one content area shows a login or a logout tab, chosen by
 * whether a cached customer exists, under a toolbar and a loader overlay that blocks touches.
 * Login, cancel and state-change requests go to the host activity when it implements
 * AuthCallbacks, and each forwarded request turns on the loader until an AuthEvent arrives from
 * the EventBus. Events are kept in pendingAuthEvent and handled only once G2() is true, so an
 * event that arrives earlier is replayed from l3(). The pending event also survives recreation
 * through the saved bundle. The shown tab's state is captured into savedTabStates in X2() and
 * reapplied when that tab is rebuilt.
 */
package ru.vellanix.apps.khl.screens.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.Map;

import login.LoginArgs;

import ru.vellanix.apps.khl.router.KhlRouter;
import arguments.ArgumentsUtils;
import tracking.SkipTracker;

import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.screens.BaseScreenFragment;
import ru.vellanix.apps.khl.screens.auth.logout.AuthLogoutFragment;
import ru.vellanix.apps.khl.screens.settings.AppSettingsFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.storage.TournamentIdProvider;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.ViewFader;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.mhl.R;

public final class AppAuthorizationFragment extends BaseScreenFragment implements AuthCallbacks {

    @BindView(R.id.toolbar_skip) protected View mToolbarSkipButton;
    @BindView(R.id.tab_content) protected FrameLayout mFragmentLayout;
    @BindView(R.id.loader) protected ProgressWheel mLoaderView;
    @BindView(R.id.loader_layout) protected View mLoaderLayout;
    @BindView(R.id.toolbar_layout) protected ToolbarLayout mToolbarLayout;

    @Nullable private Unbinder unbinder;
    @Nullable private LoginArgs authParams;
    @Nullable private AuthEvent pendingAuthEvent;
    private final SkipTracker skipTracker = new SkipTracker();

    /**
     * Maps a tab id ("login" or "logout") to the Fragment.SavedState captured by saveTabState; it
     * holds at most one entry because saveTabState clears it before storing.
     */
    private final Map savedTabStates = new HashMap<>(0);

    /**
     * Any id other than "login" or "logout" yields a plain empty Fragment, so showTab never
     * receives null.
     */
    @NonNull
    private static Fragment createTabFragment(@NonNull final String tabId) {
        if (tabId.equals("login")) {
            return new AuthLoginFragment();
        } else if (tabId.equals("logout")) {
            return new AuthLogoutFragment();
        } else {
            return new Fragment();
        }
    }

    private void setupToolbar() {
        // The class is compared by equality rather than instanceof, so the skip button stays
        // visible only when the host is exactly SetupActivity and is hidden for any subclass of
        // it.
        if (!(F1().getClass() == SetupActivity.class)) {
            mToolbarSkipButton.setVisibility(View.GONE);
        }
        final int toolbarTitleRes = getToolbarTitleRes();
        // -1 from getToolbarTitleRes means no title source was found, so the subtitle is left as
        // it is.
        if (toolbarTitleRes != -1) {
            this.mToolbarLayout.getToolbar().setSubtitle(toolbarTitleRes);
        }
    }

    private void showLoader(final boolean showLoader) {
        // Returns without effect once unbind() has nulled these fields in X2(), so a late callback
        // such as handlePendingAuthEvent cannot touch cleared views.
        if (mFragmentLayout == null || mLoaderView == null || mLoaderLayout == null) {
            return;
        }
        if (showLoader) {
            // Showing the loader also hides the keyboard and fades out the tab content; the
            // overlay swallows touches through onLoaderTouch.
            AppUtils.hideKeyboard(F1());
            ViewFader.fadeOut(mFragmentLayout);
            mLoaderLayout.setVisibility(View.VISIBLE);
            mLoaderView.startSpinning();
        } else {
            ViewFader.fadeIn(mFragmentLayout);
            mLoaderLayout.setVisibility(View.GONE);
            mLoaderView.stopSpinning();
        }
    }

    private void showTab(@NonNull final String tabId) {
        if (K1().J0() || U1() == null) {
            return;
        }

        boolean fix = false;
        final Fragment existing = K1().k0(R.id.tab_content);
        // When the requested tab is already in tab_content under the same tag, nothing is done
        // unless existing.A2() is true; in that case the existing fragment is reused through
        // g(existing) and no new instance is created.
        if ((existing != null) && tabId.equals(existing.p2())) {
            if (!existing.A2()) {
                return;
            }
            fix = true;
        }

        final FragmentTransaction transaction;
        if (fix) {
            transaction = K1()
                    .p()
                    .g(existing);
        } else {
            // A new tab fragment receives this fragment's own J1() arguments, and any SavedState
            // stored for the same id is restored before q() places it in tab_content. The id is
            // used as its tag, which is what the tag comparison above and saveTabState read back.
            final Fragment fragment = this.createTabFragment(tabId);
            fragment.a4(J1());
            final Fragment.SavedState savedState = (Fragment.SavedState) this.savedTabStates.get(tabId);
            if (savedState != null) {
                fragment.d4(savedState);
            }

            transaction = this.K1()
                    .p()
                    .q(R.id.tab_content, fragment, tabId);
        }

        transaction
                .i();
        K1().h0();
    }

    private void showCurrentTab() {
        // The tab follows the cached customer: null gives "login", anything else gives "logout".
        // updateToolbarTitle applies the same test, so the title matches the tab.
        final Customer customer = CommonDataStorage.getCachedCommonData().getCustomer();

        final String tabId;
        if (customer == null) {
            tabId = "login";
        } else {
            tabId = "logout";
        }

        this.showTab(tabId);
    }

    private static void showAuthorizedToast(@NonNull final Context context) {
        Toast.makeText(context, R.string.authorization_success_message, Toast.LENGTH_SHORT).show();
    }

    private void updateToolbarTitle() {
        final Customer customer = CommonDataStorage.getCachedCommonData().getCustomer();
        final int titleRes;
        if (customer == null) {
            titleRes = R.string.authorization_sign_in_title;
        } else {
            titleRes = R.string.authorization_account_title;
        }

        this.mToolbarLayout.getToolbar().setTitle(titleRes);
    }

    private void completeAuthorization() {
        // Inside the setup flow the step is reported as finished; anywhere else a success toast is
        // shown and the router is opened.
        final FragmentActivity activity = this.T3();
        if (activity instanceof SetupActivity) {
            ((SetupActivity) activity).onStepFinished(this);
        } else {
            showAuthorizedToast(activity);
            KhlRouter.getInstance(activity)
                    .open();
        }
    }

    @NonNull
    public static AppAuthorizationFragment newInstance(@NonNull final LoginArgs authParams) {
        final AppAuthorizationFragment fragment = new AppAuthorizationFragment();
        // The LoginArgs travel as the argument bundle and are read back in Q2() through
        // ArgumentsUtils.fromBundle.
        fragment.a4(authParams.toBundle());
        return fragment;
    }

    private void saveTabState() {
        if (K1().J0() || U1() == null) {
            return;
        }

        // Cleared first so only the tab shown at this moment keeps a saved state; for example, a
        // state saved for "login" is dropped once "logout" is the tab being saved.
        this.savedTabStates.clear();

        final Fragment existing = K1().k0(R.id.tab_content);
        if (existing != null) {
            // The state is stored under the tab's tag before l(existing) is committed, so showTab
            // can restore it into a fresh instance later.
            final Fragment.SavedState savedState = K1().r1(existing);
            this.savedTabStates.put(existing.p2(), savedState);
            K1()
                    .p()
                    .l(existing)
                    .i();
            K1().h0();
        }
    }

    private int getToolbarTitleRes() {
        // The title comes first from authParams when it sets a value other than -1, then
        // settings_title when the parent is AppSettingsFragment; otherwise -1 is returned, meaning
        // no title.
        if ((this.authParams != null) && (this.authParams.getTitleRes() != -1)) {
            return this.authParams.getTitleRes();
        }

        final Fragment parentFragment = this.q2();
        if (parentFragment instanceof AppSettingsFragment) {
            return R.string.settings_title;
        }

        return -1;
    }

    @Nullable
    @Override
    public AuthState getAuthState() {
        // Delegates to the host activity and gives null when the host does not implement
        // AuthCallbacks; getTitle follows the same rule.
        return this.F1() instanceof AuthCallbacks ? ((AuthCallbacks) this.F1()).getAuthState() : null;
    }

    @Override
    public void L2(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.L2(requestCode, resultCode, data);
        // The result is passed on to the fragment in tab_content, so the login or logout tab
        // receives it too.
        final Fragment tabContent = K1().k0(R.id.tab_content);
        if (tabContent != null) {
            tabContent.L2(requestCode, resultCode, data);
        }
    }

    @Override
    public void Q2(@Nullable final Bundle savedInstanceState) {
        super.Q2(savedInstanceState);
        this.i4(true);
        // Registered here and unregistered only in V2(), so events can arrive while no view
        // exists; handlePendingAuthEvent then keeps them pending.
        EventBus.register(this);

        final Bundle data = J1();
        this.authParams = data == null ? null : (LoginArgs) ArgumentsUtils.fromBundle(data, LoginArgs.class);

        if (savedInstanceState != null) {
            // Restores an event that arrived but was not handled before recreation; m3() writes it
            // under the same key.
            this.pendingAuthEvent = (AuthEvent) savedInstanceState.getSerializable("pending_auth_event");
        }
    }

    @Nullable
    @Override
    public String getTitle() {
        return this.F1() instanceof AuthCallbacks ? ((AuthCallbacks) this.F1()).getTitle() : null;
    }

    @Nullable
    @Override
    public View U2(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_fragment, container, false);
    }

    @Override
    public void V2() {
        EventBus.unregister(this);
        super.V2();
    }

    @Override
    public void X2() {
        // Tab state is saved while tab_content and the bindings still exist, so saveTabState has
        // to run before unbind.
        this.saveTabState();
        this.unbinder.unbind();
        this.unbinder = null;
        super.X2();
    }

    @Override
    public void onAuthRequested(@NonNull final String login, @NonNull final String password) {
        if (this.F1() instanceof AuthCallbacks) {
            // The loader is shown only when the request is actually forwarded, and it stays until
            // handlePendingAuthEvent hides it on the next AuthEvent.
            showLoader(true);
            ((AuthCallbacks) this.F1()).onAuthRequested(login, password);
        }
    }

    @Override
    public void onAuthCancelled() {
        if (this.F1() instanceof AuthCallbacks) {
            showLoader(true);
            ((AuthCallbacks) this.F1()).onAuthCancelled();
        }
    }

    @Override
    public void onAuthStateChanged(@NonNull final AuthProvider provider, final boolean authorized) {
        if (this.F1() instanceof AuthCallbacks) {
            showLoader(true);
            ((AuthCallbacks) this.F1()).onAuthStateChanged(provider, authorized);
        }
    }

    @Override
    public void l3() {
        super.l3();
        // Handles an event that was stored while G2() was false.
        this.handlePendingAuthEvent();
    }

    @Override
    public void m3(@NonNull final Bundle outState) {
        super.m3(outState);
        outState.putSerializable("pending_auth_event", this.pendingAuthEvent);
    }

    @Override
    public void p3(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.p3(view, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);
        // The views must be bound before showCurrentTab, setupToolbar and the loader listener use
        // them.
        this.showCurrentTab();
        this.setupToolbar();
        this.mLoaderLayout.setOnTouchListener((v, event) -> onLoaderTouch(v, event));
        // Hide/show loader
        final FragmentActivity activity = this.F1();
        // After recreation the loader reflects the host's state: it is shown only when the host
        // reports AuthState.IN_PROCESS and hidden otherwise, including when the host does not
        // implement AuthCallbacks.
        final boolean showLoader = activity instanceof AuthCallbacks && ((AuthCallbacks) activity).getAuthState() == AuthState.IN_PROCESS;
        showLoader(showLoader);
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    private static boolean onLoaderTouch(@NonNull final View v, @NonNull final MotionEvent event) {
        // Block touch
        return true;
    }

    @ka.h_2
    public void onAuthEvent(@NonNull final AuthEvent event) {
        // Stored first so the event is not lost when G2() is false now; l3() picks it up later.
        this.pendingAuthEvent = event;
        this.handlePendingAuthEvent();
    }

    private void handlePendingAuthEvent() {
        final AuthEvent event = this.pendingAuthEvent;
        if (!this.G2() || event == null) {
            return;
        }

        // Cleared before processing, so each event is handled at most once even though both
        // onAuthEvent and l3() call this method.
        this.pendingAuthEvent = null;

        this.showLoader(false);

        // A LOGIN event ends the flow. Any other type rebuilds the tab from the cached customer
        // and refreshes the title; for example, once the customer is gone the "login" tab is
        // shown.
        if (event.getType() == AuthEvent.AuthType.LOGIN) {
            if (this.authParams != null) {
                this.authParams.onAuthorized();
            }
            this.completeAuthorization();
        } else {
            this.showCurrentTab();
            updateToolbarTitle();
        }
    }

    @OnClick
    protected void onSkip() {
        // The skip is tracked for any host, but only a SetupActivity host is told that the step is
        // finished.
        this.skipTracker.trackSkip();
        final FragmentActivity activity = F1();
        if (activity instanceof SetupActivity) {
            ((SetupActivity) activity).onStepFinished(this);
        }
    }

}
