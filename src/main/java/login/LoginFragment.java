/*
 * Login form screen with two credential fields, two social sign-ins and a link to registration.
 * Every login action is passed to the parent fragment, and only when that parent is an AuthView.
 * Error text is instead read from the hosting activity, refreshed when the view is created and on
 * each AuthEvent from the event bus. The binding exists only between onCreateView and
 * onDestroyView, so credentials that arrive without a view are parked and applied in
 * onViewStateRestored. A mailing flag lives in the title view's activated state and survives
 * recreation through the saved-instance bundle.
 */
package login;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import app.analytics.AuthEvents;
import arguments.ArgumentsUtils;
import app.auth.AuthEvent;
import app.auth.AuthView;
import app.binding.ScrollFormBinding;
import ru.vellanix.apps.khl.router.KhlRouter;
import registration.RegistrationEvent;
import registration.RegistrationFragment;
import registration.RegistrationParameters;

import phoneinput.HtmlTextUtils;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.FocusScroller;

public final class LoginFragment extends Fragment {

	/**
	 * Each click handler reports its action here before doing the work.
	 */
	private final AuthEvents subscriptions = new AuthEvents();

	private AuthorizationArgs arguments;
	private ScrollFormBinding binding;
	private InputMethodManager inputMethodManager;

	private KhlRouter navigator;
	private FocusScroller loadingIndicator;

	/**
	 * Credentials that arrived while binding was null, applied and cleared in onViewStateRestored.
	 */
	private RegistrationEvent pendingCredentials;

	/**
	 * Resolves the router from the current activity on every click, not from the navigator field.
	 */
	private final HtmlTextUtils.LinkClickListener linkListener = url -> KhlRouter.getInstance(getActivity()).openUrl(url);

	/**
	 * Only the focused field is cleared, and nothing happens once onDestroyView has released
	 * binding or inputMethodManager.
	 */
	private void hideKeyboard() {
		if (binding != null && inputMethodManager != null) {
			if (binding.userEditText.isFocused()) {
				binding.userEditText.clearFocus();
				inputMethodManager.hideSoftInputFromWindow(binding.userEditText.getWindowToken(), 0);
			}
			if (binding.contactEditText.isFocused()) {
				binding.contactEditText.clearFocus();
				inputMethodManager.hideSoftInputFromWindow(binding.contactEditText.getWindowToken(), 0);
			}
		}
	}

	/**
	 * An unactivated title means mailing is disabled, and the social handlers pass that value
	 * along. Needs a live binding.
	 */
	private boolean isMailingDisabled() {
		return !binding.title.isActivated();
	}

	private void toggleActivated(@NonNull View v) {
		v.setActivated(!v.isActivated());
	}

	private void openSettings(@NonNull View v) {
		subscriptions.clickNewUser();

		FragmentActivity a = getActivity();
		// When the activity does not implement FragmentCallback the click is still reported but
		// nothing opens.
		if (a instanceof FragmentCallback) {
			final FragmentCallback fc = (FragmentCallback) a;
			int subtitle;
			// A subtitle id from arguments wins unless it is -1. With null arguments inside
			// SetupActivity, for example, the subtitle is
			// Fill_required_fields_to_create_the_account.
			if (arguments == null || arguments.getSubtitleResId() == -1) {
				subtitle = (getActivity() instanceof SetupActivity) ? R.string.Fill_required_fields_to_create_the_account : R.string.Descr_sign_in_as_newbie;
			} else {
				subtitle = arguments.getSubtitleResId();
			}
			// Null arguments count as a non-setup flow, so the optional fields stay visible.
			boolean hideOptionalFields = arguments != null && arguments.isSetupFlow();
			fc.onChildVisibilityChanged(RegistrationFragment.newInstance(new RegistrationParameters(hideOptionalFields, subtitle)), true);
		}
	}

	private void onBackClick(@NonNull View v) {
		navigator.back();
	}

	/**
	 * The edit texts live on the binding, so without a view the event is held for later.
	 */
	private void fillFields(RegistrationEvent event) {
		if (binding == null) {
			pendingCredentials = event;
		} else {
			binding.userEditText.setText(event.getEmail());
			binding.contactEditText.setText(event.getPassword());
		}
	}

	private void onSubmitClick(@NonNull View v) {
		subscriptions.clickLogin();

		hideKeyboard();

		// Raw text is sent with no trimming or emptiness check.
		String n = binding.userEditText.getText().toString();
		String p = binding.contactEditText.getText().toString();
		// Login is silently skipped when the parent fragment is not an AuthView.
		androidx.fragment.app.Fragment p2 = getParentFragment();
		if (p2 instanceof AuthView) {
			((AuthView) p2).loginWithCredentials(n, p);
		}
	}

	private void onVkontakteClick(@NonNull View v) {
		subscriptions.clickSocialLogin("Вконтакте");

		notifySocialLogin(AuthView.Provider.VKONTEKTE, isMailingDisabled());
	}

	private void onYandexClick(@NonNull View v) {
		subscriptions.clickSocialLogin("Yandex");

		notifySocialLogin(AuthView.Provider.YANDEX, isMailingDisabled());
	}

	/**
	 * Unlike login, the error comes from the host activity. If the activity is not an AuthView,
	 * the current message is left unchanged.
	 */
	private void updateErrorMessage() {
		FragmentActivity a = getActivity();
		if (a instanceof AuthView) {
			final AuthView dv = (AuthView) a;
			String error = dv.getErrorMessage();
			if (TextUtils.isEmpty(error)) {
				hideError();
			} else {
				showError(error);
			}
		}
	}

	private void showError(String error) {
		if (binding != null) {
			binding.reason.setVisibility(View.VISIBLE);
			// Wraps the raw message in the R.string.error format string.
			binding.reason.setText(getString(R.string.error, error));
		}
	}

	private void notifySocialLogin(AuthView.Provider provider, boolean disableMailing) {
		androidx.fragment.app.Fragment p = getParentFragment();
		if (p instanceof AuthView) {
			((AuthView) p).login(provider, disableMailing);
		}
	}

	private void hideError() {
		if (binding != null) {
			binding.reason.setVisibility(View.GONE);
			binding.reason.setText(null);
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		if (binding != null) {
			// Written only while a view exists, and read back in onViewStateRestored with false as
			// default.
			outState.putBoolean("dissablow_mailing_checked", binding.title.isActivated());
		}
	}

	@Override
	public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		// Without a movement method, the clickable HTML spans in the terms text would not respond
		// to taps.
		binding.terms.setMovementMethod(LinkMovementMethod.getInstance());
		HtmlTextUtils.setClickableHtml(binding.terms, getString(R.string.allow_messages_context), linkListener);

		// Created per view because it holds the view root, and detached in onDestroyView.
		loadingIndicator = new FocusScroller(binding.root);
		loadingIndicator.attach();

		// Update views
		updateErrorMessage();

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		FragmentActivity a = getActivity();
		// The drawer listener is set only on MainActivity and cleared in onDestroyView.
		if (a instanceof MainActivity) {
			((MainActivity) a).setDrawerListener(drawerListener);
		}

		// caption opens registration, the two toolbar roots start social logins, okButton submits
		// the credentials and submitButton navigates back.
		binding.caption.setOnClickListener(this::openSettings);
		binding.editToolbarRoot.setOnClickListener(this::onVkontakteClick);
		binding.newToolbarRoot.setOnClickListener(this::onYandexClick);
		binding.title.setOnClickListener(this::toggleActivated);
		binding.okButton.setOnClickListener(this::onSubmitClick);
		binding.submitButton.setOnClickListener(this::onBackClick);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// A missing bundle, as on first creation, leaves the toggle unactivated.
		boolean checked = savedInstanceState != null ? savedInstanceState.getBoolean("dissablow_mailing_checked", false) : false;
		binding.title.setActivated(checked);

		// Runs after super has restored the edit texts' own saved text, so these credentials
		// overwrite it instead of being overwritten.
		if (pendingCredentials != null) {
			fillFields(pendingCredentials);
			pendingCredentials = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries registration credentials fills the form, whatever its request or
		// result code.
		RegistrationEvent cred = ArgumentsUtils.fromIntent(data, RegistrationEvent.class);
		if (cred != null) {
			fillFields(cred);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// navigator is cleared in onDestroy, so back navigation works only between these two
		// callbacks.
		navigator = KhlRouter.getInstance(getActivity());
		// Registered here and unregistered in onDestroy, so AuthEvents reach this fragment only between
		// those two calls.
		EventBus.register(this);

		Bundle args = getArguments();
		// Null arguments mean the default subtitle and a non-setup flow in openSettings.
		this.arguments = args == null ? null : ArgumentsUtils.fromBundle(args, AuthorizationArgs.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// binding must be assigned here, because onViewCreated and onViewStateRestored dereference
		// it without a null check.
		return (binding = ScrollFormBinding.inflate(inflater, container, false)).getRoot();
	}

	@Subscribe
	public void onLoginEvent(AuthEvent event) {
		updateErrorMessage();
	}

	@Override
	public void onDestroy() {
		EventBus.unregister(this);
		navigator = null;

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Runs while binding and inputMethodManager still exist. After they are nulled below,
		// hideKeyboard does nothing.
		hideKeyboard();

		FragmentActivity a = getActivity();
		if (a instanceof MainActivity) {
			((MainActivity) a).setDrawerListener(null);
		}

		inputMethodManager = null;
		loadingIndicator.detach();
		loadingIndicator = null;
		binding = null;

		super.onDestroyView();
	}

	private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerClosed(View v) {
		}

		@Override
		public void onDrawerOpened(View v) {
		}

		@Override
		public void onDrawerStateChanged(int newState) {
		}

		@Override
		public void onDrawerSlide(View v, float offs) {
			hideKeyboard();
		}
	};
}
