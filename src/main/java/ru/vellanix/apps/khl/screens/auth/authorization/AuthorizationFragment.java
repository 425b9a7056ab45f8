/*
 * Hosts the authorization screen: a toolbar, a setup button, a loading overlay, an error messenger
 * and a child fragment in the overlay frame, which is blank, the login form or the logout view as
 * the presenter decides. onCreate reads the arguments and builds the component, which sets the
 * presenter. The fragment then drives the presenter with start, resume, pause, stop and destroy.
 * Login requests go to the host activity when it implements AuthView, after the interactor is
 * marked in progress, and AuthEvent posts from the event bus go to the interactor, which clears
 * that mark.
 */
package ru.vellanix.apps.khl.screens.auth.authorization;

import com.squareup.otto.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.auth.AuthEvent;
import app.auth.AuthView;

import app.binding.ProgressErrorBinding;
import app.deviceid.DeviceIdHelper;

import login.LoginFragment;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.auth.logout.AuthLogoutFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.ViewAnimations;

public final class AuthorizationFragment extends ToolbarFragment
        implements AuthorizationView, AuthView {

    private enum ChildFragmentType { LOGIN, LOGOUT }
    /**
     * The child currently shown, where null means the blank fragment; it is kept in the instance
     * state so a recreated fragment does not replace the child that the child fragment manager has
     * already restored.
     */
    private AuthorizationFragment.ChildFragmentType childType;

    private ProgressErrorBinding binding;
    private View setupButton;
    private AuthorizationPresenterContract presenter;
    private AuthorizationArgs arguments;
    private AuthorizationInteractor interactor;
    private DeviceIdHelper deviceIdHelper;

    /**
     * The arguments travel as a Bundle and are read back in onCreate with
     * ArgumentsUtils.fromBundle.
     */
    public static AuthorizationFragment newInstance(AuthorizationArgs arguments) {
        AuthorizationFragment fragment = new AuthorizationFragment();
        fragment.setArguments(arguments.toBundle());
        return fragment;
    }

    private static Fragment createChildFragment(AuthorizationFragment.ChildFragmentType type) {
        // A null type, like any unmatched value, gives an empty Fragment, which is what
        // showEmptyForm displays.
        if (type == null) {
            return new Fragment();
        }
        switch (type) {
            case LOGIN:
                return new LoginFragment();
            case LOGOUT:
                return new AuthLogoutFragment();
            default:
                return new Fragment();
        }
    }

    private void showChildFragment(AuthorizationFragment.ChildFragmentType type) {
        // Repeated calls for the same type do nothing, so a presenter render does not rebuild the
        // child; after recreation the restored childType makes the first matching call a no-op
        // too.
        if (childType == type) {
            return;
        }
        childType = type;
        Fragment fragment = createChildFragment(type);
        // The child gets the same arguments bundle as this fragment.
        fragment.setArguments(getArguments());
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.overlay_frame, fragment)
                .commit();
    }

    private void updateSetupButton() {
        // The button shows only when the host is exactly SetupActivity.
        int visibility = isSetupActivity() ? View.VISIBLE : View.GONE;
        setupButton.setVisibility(visibility);

        int subtitleRes = arguments.getSubtitleResId();
        // -1 marks no subtitle and leaves the toolbar subtitle as it is.
        if (subtitleRes != -1) {
            binding.toolbar.getToolbar().setSubtitle(subtitleRes);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void showTitle(Boolean isLogin) {
        // A null or false flag selects the default title.
        int title = isLogin != null && isLogin ? R.string.authorization_screen_title_login :
                R.string.authorization_screen_title_default;
        binding.toolbar.getToolbar().setTitle(title);
    }

    @Override
    public void setPresenter(Object object) {
        setPresenter((AuthorizationPresenterContract) object);
    }

    @Override
    public void showError() {
        Toast.makeText(requireContext(), R.string.authorization_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoginForm() {
        showChildFragment(AuthorizationFragment.ChildFragmentType.LOGIN);
        binding.errorMessenger.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null is written while the blank child is shown; onCreate reads the value back.
        outState.putSerializable("child_fragment_type", childType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The server keeps a sign-in under the device id the requests carry: it is stored before any goes out.
        deviceIdHelper.hasDeviceId();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupButton = view.findViewById(R.id.setupButton);
        // The click goes to presenter.onLoginClick, which records the skip event and then
        // continues as proceed decides.
        setupButton.setOnClickListener((v) -> presenter.onLoginClick());
        updateSetupButton();
        // Blocks touches while the loading overlay is shown
        binding.contentFrame.setOnTouchListener((v, e) -> true);
    }

    @Override
    public void showEmptyForm() {
        showChildFragment(null);
        binding.errorMessenger.dismiss();
    }

    public void setPresenter(AuthorizationPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String errorMessage) {
        // The retry action calls retryAuthorization, which makes the interactor force a new
        // subscription to the authorization data.
        binding.errorMessenger.show(errorMessage, presenter::retryAuthorization);
    }

    @Override
    public boolean isSetupActivity() {
        // An exact class match, so a subclass of SetupActivity does not count here, unlike the
        // instanceof check in openSetup.
        return getActivity().getClass() == SetupActivity.class;
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the keyboard is hidden, the overlay holding the child form is dimmed, and
        // the content frame and progress wheel appear; false fades the overlay back in and hides
        // both.
        if (loading) {
            AppUtils.hideKeyboard(getActivity());
            ViewAnimations.dim(binding.overlayFrame);
            binding.contentFrame.setVisibility(View.VISIBLE);
            binding.progressWheel.setVisibility(View.VISIBLE);
        } else {
            ViewAnimations.fadeIn(binding.overlayFrame);
            binding.contentFrame.setVisibility(View.GONE);
            binding.progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to this fragment are passed on to whatever child sits in the overlay
        // frame.
        Fragment childFragment = getChildFragmentManager().findFragmentById(R.id.overlay_frame);
        if (childFragment != null) {
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void login(AuthView.Provider provider, boolean justToken) {
        // Without an AuthView host the request is dropped and the progress flag is left unset.
        if (getActivity() instanceof AuthView) {
            // Progress is set before delegating, so the presenter keeps the loading state on until
            // an AuthEvent reaches handleAuthEvent.
            interactor.startProgress();
            ((AuthView) getActivity()).login(provider, justToken);
        }
    }

    @Override
    public String getErrorMessage() {
        if (getActivity() instanceof AuthView) {
            return ((AuthView) getActivity()).getErrorMessage();
        } else {
            // A host that is not an AuthView has no error message to give.
            return null;
        }
    }

    @Override
    public void openSetup() {
        // Outside SetupActivity the call does nothing.
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).navigateNext(this);
        }
    }

    @Override
    public void showLogout() {
        showChildFragment(ChildFragmentType.LOGOUT);
        binding.errorMessenger.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Registered here and unregistered in onDestroy, so onAuthEvent receives bus events for
        // the fragment's whole life, even while it is stopped.
        EventBus.register(this);

        final Bundle arguments = getArguments();

        // With no arguments bundle, this.arguments stays null.
        this.arguments = arguments == null ? null
                : (AuthorizationArgs) ArgumentsUtils.fromBundle(arguments, AuthorizationArgs.class);

        if (savedInstanceState != null) {
            this.childType =
                    (ChildFragmentType) savedInstanceState.getSerializable("child_fragment_type");
        }

        // Creating the component calls setPresenter on this fragment, so presenter is set before
        // onStart and the later lifecycle callbacks use it.
        AuthorizationComponent component =
                AuthorizationComponent.create(getActivity(), getSavedStateRegistry(), this, this.arguments);
        interactor = component.getInteractor();
        // The attach callback does nothing; the helper is only queried in onStart.
        deviceIdHelper = DeviceIdHelper.attach(this, () -> { });
    }

    @Override
    public void loginWithCredentials(String name, String password) {
        if (getActivity() instanceof AuthView) {
            interactor.startProgress();
            ((AuthView) getActivity()).loginWithCredentials(name, password);
        }
    }

    @Override
    public void loginAutomatically() {
        if (getActivity() instanceof AuthView) {
            interactor.startProgress();
            ((AuthView) getActivity()).loginAutomatically();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProgressErrorBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Subscribe
    public void onAuthEvent(AuthEvent event) {
        // The interactor clears the in-progress flag, and a LOGIN event also signals the presenter
        // to finish login.
        interactor.handleAuthEvent(event);
    }

    @Override
    public void onDestroy() {
        // The presenter drops its login-signal subscription before the bus registration goes away.
        presenter.destroy();
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These views go with the fragment's view while the fragment itself may live on, so the
        // references are cleared; onCreateView inflates a new binding.
        setupButton = null;
        binding = null;
    }
}
