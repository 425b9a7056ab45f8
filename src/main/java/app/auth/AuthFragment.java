/*
 * Drives sign-in for a host activity through a view-less fragment found by a fixed tag: credential
 * login, automatic session restore, and VK and Yandex social logins. Each flow is an Rx chain held
 * in the single subscription field, and starting a chain first cancels the previous one. Social
 * logins get a provider token (VK through the social auth manager's event stream, Yandex through
 * an activity-result launcher), exchange it with the repository, then reload common data to
 * confirm a customer exists. Outcomes are posted as AuthEvents on the bus, and the fragment also
 * receives them to keep the latest for error text. Dependencies are fetched in onCreate, so login
 * calls must come after it.
 */
package app.auth;

import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.auth.VKAccessToken;
import com.squareup.otto.Subscribe;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yandex.authsdk.YandexAuthOptions;
import com.yandex.authsdk.YandexAuthSdk;
import com.yandex.authsdk.YandexAuthToken;

import java.util.Collection;

import app.analytics.LoginTracker;
import app.api.KhlRepository;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import di.AppComponent;
import di.AppComponents;
import rx.ObservableUtils;
import rx.Transformers;
import social.SocialAuthEvent;
import social.SocialAuthManager;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.Auth;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.SocialAuth;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.FavoriteTeamsLoader;
import ru.vellanix.apps.khl.utils.ListUtils;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class AuthFragment extends Fragment implements AuthView {
	/**
	 * Scopes requested from VK, used both to check a stored token and to start a fresh VK login.
	 */
	private static final Collection SUPPORTED_AUTH_METHODS = ListUtils.listOf(VKScope.OFFLINE, VKScope.EMAIL);

	/**
	 * Returns null when nothing was added under the tag; the cast throws if another fragment type
	 * holds that tag.
	 */
	public static AuthFragment find(final FragmentActivity activity) {
		return (AuthFragment) activity.getSupportFragmentManager().findFragmentByTag("AuthServiceRetainFragment");
	}

	/**
	 * The add is committed asynchronously, so find may still return null right after this creates
	 * the fragment.
	 */
	public static AuthFragment getOrCreate(final FragmentActivity activity) {
		final Fragment f = activity.getSupportFragmentManager().findFragmentByTag("AuthServiceRetainFragment");
		if (f instanceof AuthFragment) return (AuthFragment) f;
		final AuthFragment create = new AuthFragment();
		activity.getSupportFragmentManager().beginTransaction().add(create, "AuthServiceRetainFragment").commit();
		return create;
	}

	/**
	 * Static hook for host activities to forward results; it does nothing when the fragment was
	 * never added.
	 */
	public static void onActivityResult(final FragmentActivity activity, final int requestCode, final int resultCode,
										final Intent data) {
		final AuthFragment fragment = find(activity);
		if (fragment == null) return;
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Holds the long-lived subscription to the social manager's events, released only in
	 * onDestroy.
	 */
	private final CompositeSubscription disposables = new CompositeSubscription();

	private KhlRepository authRepository;
	private LoginTracker customerStore;
	/**
	 * Current login chain; at most one is active because each starter calls dismissSubscription
	 * first, and terminal callbacks clear it.
	 */
	private Subscription subscription;
	private SocialAuthManager socialAuthManager;
	private CommonDataProvider settingsRepository;

	/**
	 * Set just before the VK login screen opens so that manager events are acted on only while a
	 * login is pending; handleVkResult clears it on the first event.
	 */
	private boolean awaitingVkResult = false;
	/**
	 * Kept from the last login call because social tokens arrive later through callbacks that need
	 * it.
	 */
	private boolean rememberMe = false;
	private AuthEvent lastAuthEvent;

	private ActivityResultLauncher yandexLauncher;

	public AuthFragment() {
		setHasOptionsMenu(true);
	}

	/**
	 * Succeeds only when the reloaded common data has a customer; otherwise the chain fails with
	 * an AuthException and ends in an error event.
	 */
	private Single toAuthResult(final CommonData cd) {
		return cd.getCustomer() != null ? Single.just(cd) :
					Single.error(new AuthException(""));
	}

	/**
	 * Completes when the manager reports the stored token valid for the scopes and errors
	 * otherwise, which sends startVkLogin to a fresh login.
	 */
	private Completable hasValidToken() {
		return socialAuthManager.isTokenValid(SUPPORTED_AUTH_METHODS)
				.flatMapCompletable(result -> {
					if ((Boolean) result) {
						return Completable.complete();
					}
					return Completable.error(new Throwable("token is not valid"));
				});
	}

	/**
	 * An ApiError anywhere in the cause chain becomes an AuthException with the API message, which
	 * getErrorMessage shows as is; any other error is posted unchanged and later shown as a
	 * connection error.
	 */
	private void handleAuthError(final Throwable throwable) {
		final ApiError apiError = AppUtils.findCauseOfType(throwable, ApiError.class);
		final Throwable error;
		if (apiError != null) {
			error = new AuthException(apiError.getMessage());
		} else {
			error = throwable;
		}
		EventBus.post(AuthEvent.error(error));
		dismissSubscription();
	}

	/**
	 * Any status other than success or cancelled becomes an error event with a null message.
	 */
	private void handleVkResult(final SocialAuthEvent vkAuthSdkResult) {
		if (!awaitingVkResult) return;
		awaitingVkResult = false;

		final int result = vkAuthSdkResult.getStatus();
		if (result == SocialAuthEvent.STATUS_SUCCESS) {
			loginWithToken(vkAuthSdkResult.getToken(), rememberMe);
		} else {
			final AuthEvent authEvent;
			if (result == SocialAuthEvent.STATUS_CANCELLED) {
				authEvent = AuthEvent.cancel();
			} else {
				authEvent = AuthEvent.error(new AuthException(null));
			}
			EventBus.post(authEvent);
		}
	}

	/**
	 * Checks cancel first, then error, then token; a result with none of these posts nothing.
	 */
	private void handleYandexResult(final YandexLoginResult result) {
		if (result.isCancelled()) {
			EventBus.post(AuthEvent.cancel());
		} else if (result.getError() != null) {
			EventBus.post(AuthEvent.error(new AuthException(null)));
		} else if (result.getToken() != null) {
			loginWithYandexToken(result.getToken(), rememberMe);
		}
	}

	private void dismissSubscription() {
		if (subscription != null) {
			if (!subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
			subscription = null;
		}
	}

	/**
	 * The guard lets both onAttach and onCreate call this without registering twice; registration
	 * has to happen before the fragment is started.
	 */
	private void initYandexLauncher() {
		if (yandexLauncher != null) return;

		final Context appContext = requireContext().getApplicationContext();
		final YandexAuthOptions options = new YandexAuthOptions(appContext, false);
		final YandexAuthSdk authSdk = new YandexAuthSdk(appContext, options);

		yandexLauncher = registerForActivityResult(
				new YandexLoginContract(authSdk),
				r -> handleYandexResult((YandexLoginResult) r));
	}

	private void loginWithToken(final VKAccessToken authResult, final boolean rememberMe) {
		final Single single = authRepository.loginWithVkontakte(
				authResult.getAccessToken(), authResult.getEmail(), rememberMe);
		subscribeSocial(single);
	}

	private void loginWithYandexToken(final YandexAuthToken token, final boolean rememberMe) {
		final Single single = authRepository.loginWithYandex(
				token.getValue(), rememberMe);
		subscribeSocial(single);
	}

	/**
	 * The social result must report signed-in before common data is reloaded. Work runs on the io
	 * scheduler and callbacks on the main thread. Success tracks the customer, posts a login event
	 * and publishes the favorite teams.
	 */
	private void subscribeSocial(final Single authResultSingle) {
		dismissSubscription();
		subscription = authResultSingle
				.flatMap(result -> {
					if (((SocialAuth) result).isSignedIn()) {
						return settingsRepository.commonData(true)
								.first().toSingle();
					} else {
						return Single.error(new AuthException(""));
					}
				})
				.flatMap(cd -> toAuthResult((CommonData) cd))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
							final CommonData cd = (CommonData) result;
							customerStore.trackLogin(cd.getCustomer());
							EventBus.post(AuthEvent.login());
							FavoriteTeamsLoader.publishFavoriteTeams(cd.getFavoriteTeamsIds());
							dismissSubscription();
						},
						error -> handleAuthError((Throwable) error));
	}

	/**
	 * The filter passes only results that are neither signed in nor signed out, and switchMap
	 * turns them into an AuthException with the server error. Signed-in or signed-out results are
	 * dropped, so when the source completes without an error, switchIfEmpty reloads common data
	 * and the customer decides the event. Example: a signed-in Auth is dropped, common data
	 * returns a customer, and a login event is posted.
	 */
	private void subscribeAuth(final Observable auth) {
		dismissSubscription();
		subscription = auth
				.filter(result -> {
					final Auth auth1 = (Auth) result;
					return !auth1.isSignedIn() && !auth1.isSignedOut();
				})
				.switchMap(result -> {
					final Auth auth1 = (Auth) result;
					return Observable.error(new AuthException(auth1.getError()));
				})
				.switchIfEmpty(settingsRepository.commonData(true)
						.first())
				.compose(Transformers.getIoTransformer())
				.subscribe(result -> {
					CommonData cd = (CommonData) result;
					final AuthEvent event;
					if (cd.getCustomer() != null) {
						customerStore.trackLogin(cd.getCustomer());
						event = AuthEvent.login();
					} else {
						event = AuthEvent.logout();
					}
					EventBus.post(event);
					FavoriteTeamsLoader.publishFavoriteTeams(cd.getFavoriteTeamsIds());
					dismissSubscription();
				}, error -> handleAuthError((Throwable) error));
	}

	/**
	 * Called from both onDetach and onDestroy, hence the null check.
	 */
	private void releaseYandexLauncher() {
		if (yandexLauncher != null) {
			yandexLauncher.unregister();
			yandexLauncher = null;
		}
	}

	/**
	 * A stored VK token is reused only when it is present, valid locally, and confirmed by
	 * hasValidToken. A missing token becomes an error through switchIfEmpty, and every failure
	 * goes to the error branch, which opens a fresh VK login instead of posting an error.
	 */
	private void startVkLogin() {
		dismissSubscription();
		subscription = Observable.just(socialAuthManager.getToken())
				.filter(a -> {
					final VKAccessToken authResult = (VKAccessToken) a;
					return authResult != null && authResult.isValid();
				})
				.flatMap(result -> {
					final VKAccessToken authResult = (VKAccessToken) result;
					return hasValidToken().andThen(Observable.just(authResult));
				})
				.switchIfEmpty(Observable.error(new Throwable()))
				.compose(Transformers.getIoTransformer())
				.subscribe(result -> {
							final VKAccessToken authResult = (VKAccessToken) result;
							dismissSubscription();
							loginWithToken(authResult, rememberMe);
						},
						error -> {
							dismissSubscription();
							startVkAuth();
						});
	}

	private void startVkAuth() {
		awaitingVkResult = true;
		socialAuthManager.login(
				getActivity(),
				SUPPORTED_AUTH_METHODS);
	}

	/**
	 * Requires the launcher registered in onAttach or onCreate; onDetach clears it.
	 */
	private void startYandexLogin() {
		yandexLauncher.launch(null);
	}

	/**
	 * The social manager gets first claim on the result; only results it does not handle reach the
	 * default handling.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (socialAuthManager.handleActivityResult(requestCode, resultCode, data)) return;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void login(Provider provider, boolean rememberMe) {
		this.rememberMe = rememberMe;

		switch (provider) {
			case VKONTEKTE:
				startVkLogin();
				break;
			case YANDEX:
				startYandexLogin();
				break;
			default:
				throw new UnsupportedOperationException("not implemented yet");
		}
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		initYandexLauncher();
	}

	/**
	 * Reads the newest event seen on the bus. It returns null when there is no error, the message
	 * for an AuthException, and otherwise a generic connection string while the fragment is added.
	 */
	@Override
	public String getErrorMessage() {
		if (lastAuthEvent == null || lastAuthEvent.getError() == null) return null;
		if (lastAuthEvent.getError() instanceof AuthException) {
			return lastAuthEvent.getError().getMessage();
		}
		if (isAdded()) return getString(R.string.no_connection_error_text);
		return null;
	}

	/**
	 * Registers on the bus, wires the repositories, and subscribes to the social manager's events,
	 * whose stream errors go to ObservableUtils.ignoreError.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventBus.register(this);

		final AppComponent appComponent = AppComponents.from(getContext());
		authRepository = appComponent.khlRepository();
		settingsRepository = appComponent.commonDataProvider();
		customerStore = new LoginTracker(appComponent.deviceIdStorage());

		final Subscription vkAuthDisposable = (socialAuthManager = SocialAuthManager.getInstance(requireContext()))
				.events()
				.subscribe(result -> handleVkResult((SocialAuthEvent) result),
						error -> ObservableUtils.ignoreError((Throwable) error));
		disposables.add(vkAuthDisposable);

		initYandexLauncher();
	}

	@Override
	public void loginWithCredentials(String login, String password) {
		final Observable s = authRepository.login(login, password);
		subscribeAuth(s);
	}

	@Override
	public void loginAutomatically() {
		// Runs apart from the chain below: it reads common data once, and when the customer's
		// provider is vkontakte it asks the manager to restore that session. Other providers do
		// nothing, and errors are only printed.
		settingsRepository.commonData(false)
				.first()
				.map(result -> ((CommonData) result).getCustomer())
				.map(result -> ((Customer) result).getProvider())
				.filter(result -> ((String) result) != null)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					switch ((String) result) {
						case "vkontakte": {
							socialAuthManager.restoreSession();
							break;
						}
						default:
							break;
					}

				}, error -> ((Throwable) error).printStackTrace());

		// Auto-login shares the credential path, so it also ends in a login, logout or error
		// event. The server keeps the session under the device id, so there is no credential
		// call: the common data reload in subscribeAuth tells whether a customer is signed in.
		final Observable auth = Observable.empty();
		subscribeAuth(auth);
	}

	/**
	 * Otto delivers every AuthEvent posted while this fragment is registered, including its own.
	 */
	@Subscribe
	public void onLoginEvent(final AuthEvent event) {
		lastAuthEvent = event;
	}

	@Override
	public void onDestroy() {
		releaseYandexLauncher();
		dismissSubscription();

		awaitingVkResult = false;
		authRepository = null;
		settingsRepository = null;
		disposables.unsubscribe();
		EventBus.unregister(this);

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		releaseYandexLauncher();

		super.onDetach();
	}
}
