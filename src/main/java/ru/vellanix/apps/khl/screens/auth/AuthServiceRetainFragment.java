/*
 * Runs email sign-in, logout and social sign-in through Facebook, Twitter or VK, and reports each
 * outcome as an AuthEvent on the event bus. Each social flow first checks whether that SDK already
 * holds a usable token. If it does, the token goes straight to the server. If not, the flow opens
 * the SDK's login screen and sets a pending flag, which the SDK callbacks check before they send a
 * token. After a successful server call, common data is fetched, stored and announced. One Rx
 * chain runs at a time in mSubscription, and getAuthState derives its answer from that chain, the
 * pending flag and the last bus event.
 */
package ru.vellanix.apps.khl.screens.auth;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.squareup.otto.Subscribe;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.OAuthSigning;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.helpers.vk.VkHelper;
import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.Auth;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.SocialAuth;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.FavoriteTeams;
import ru.vellanix.apps.khl.utils.Lists;
import ru.vellanix.apps.khl.utils.Utils;
import rx.Transformers;

import rx.Completable;
import rx.Observable;
import rx.Subscription;

public final class AuthServiceRetainFragment extends Fragment implements Authorizer {

    private static final String TAG = "AuthServiceRetainFragment";

    /**
     * Header names used as keys into the OAuth echo header map; a Twitter session counts as usable
     * only when both keys are present.
     */
    private static final String TW_ECHO_URL = "X-Auth-Service-Provider";
    private static final String TW_ECHO_AUTH = "X-Verify-Credentials-Authorization";

    /**
     * Scopes requested on VK SDK login and also required of an existing token by checkScopes.
     */
    private static final Collection<VKScope> VK_SCOPES = Lists.from(new VKScope[]{VKScope.OFFLINE, VKScope.EMAIL});

    private KhlClient mClient;
    private CallbackManager mFbCallbackManager;
    private TwitterAuthClient mTwitterAuthClient;
    private VkHelper mVkHelper;

    /**
     * Set just before an SDK login screen opens; each callback acts only while it is set and
     * clears it first, so one launched login is handled at most once.
     */
    private boolean mPendingSocialAuth = false;
    /**
     * Last AuthEvent seen on the bus, including the ones this fragment posts itself, because it is
     * registered as a subscriber.
     */
    private AuthEvent mLastEvent;
    /**
     * Non-null while a flow's Rx chain is running; the success and error paths clear it, so
     * getAuthState reports IN_PROCESS exactly for that time.
     */
    private Subscription mSubscription;

    public AuthServiceRetainFragment() {
        // Retaining the instance keeps the running chain, the pending flag and the SDK clients
        // alive when the activity is recreated while an SDK screen is open.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.register(this);

        mClient = KhlProvidersFactory.getInstance(getContext()).khlClient();

        mFbCallbackManager = CallbackManager.Factory.create();
        // Facebook results reach mFacebookCallback only when onActivityResult passes them through
        // mFbCallbackManager.
        LoginManager.getInstance().registerCallback(mFbCallbackManager, mFacebookCallback);

        mTwitterAuthClient = new TwitterAuthClient();

        mVkHelper = VkHelper.getInstance(requireContext());
    }

    @Override
    public void onDestroy() {
        cancelSubscription();
        mPendingSocialAuth = false;
        mClient = null;
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onLoginEvent(AuthEvent event) {
        mLastEvent = event;
    }

    private void onThrowable(Throwable error) {
        // An ApiError anywhere in the cause chain becomes an AuthException carrying the server's
        // message, which getAuthMessage returns as is; any other error is posted unchanged, so
        // getAuthMessage falls back to the generic string.
        ApiError apiError = Utils.getCauseByType(error, ApiError.class);
        AuthEvent e;
        if (apiError != null) {
            e = AuthEvent.makeErrorEvent(new AuthException(apiError.getMessage()));
        } else {
            e = AuthEvent.makeErrorEvent(error);
        }

        EventBus.post(e);
        cancelSubscription();
    }

    private void cancelSubscription() {
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    private void startAuth(@NonNull Observable<Auth> auth) {
        cancelSubscription();

        // Signed-in and signed-out responses are dropped, which leaves the stream empty, so
        // switchIfEmpty fetches common data. Any other response becomes an error with its own
        // message. For example, a successful login is filtered out, mClient.data() is then
        // subscribed, and its result is stored.
        mSubscription = auth
                .filter(a -> !a.isSignedIn() && !a.isSignedOut())
                .switchMap(a -> Observable.<CommonData>error(new AuthException(a.getError())))
                .switchIfEmpty(mClient.data())
                .compose(Transformers.getIoTransformer())
                .subscribe(commonData -> {
                    CommonDataStorage.setCommonData(commonData);
                    // Fresh data without a customer means the session ended, so a logout event is
                    // posted; otherwise a login event is posted.
                    EventBus.post(commonData.getCustomer() == null
                            ? AuthEvent.makeLogoutEvent()
                            : AuthEvent.makeLoginEvent());
                    FavoriteTeams.postUpdateEvent(commonData.getFavoriteTeamsIds());
                    cancelSubscription();
                }, this::onThrowable);
    }

    private void startSocialAuth(@NonNull Observable<SocialAuth> auth) {
        cancelSubscription();

        // A social response that is not signed in becomes an AuthException error. Otherwise common
        // data is fetched as in startAuth, and a login event is always posted.
        mSubscription = auth
                .filter(a -> !a.isSignedIn())
                .switchMap(a -> Observable.<CommonData>error(new AuthException("")))
                .switchIfEmpty(mClient.data())
                .compose(Transformers.getIoTransformer())
                .subscribe(commonData -> {
                    CommonDataStorage.setCommonData(commonData);
                    EventBus.post(AuthEvent.makeLoginEvent());
                    FavoriteTeams.postUpdateEvent(commonData.getFavoriteTeamsIds());
                    cancelSubscription();
                }, this::onThrowable);
    }

    private void loginViaVk() {
        cancelSubscription();

        // Reuses the stored VK token only if it is valid and carries every scope in VK_SCOPES. A
        // missing token, an invalid token or a missing scope all reach the error branch, which
        // falls back to the SDK login screen.
        mSubscription = Observable.just(mVkHelper.currentToken())
                .filter(token -> token != null && token.isValid())
                .flatMap(token -> checkScopes().andThen(Observable.just(token)))
                .switchIfEmpty(Observable.error(new Throwable()))
                .compose(Transformers.getIoTransformer())
                .subscribe(token -> {
                    // The finished chain is dropped here, and startSocialAuth then installs its
                    // own chain in mSubscription.
                    cancelSubscription();
                    sendVkTokenToServer(token);
                }, e -> {
                    cancelSubscription();
                    loginViaVkSdk();
                });
    }

    /**
     * Completes when hasScopes emits true and errors otherwise; loginViaVk treats that error the
     * same as a missing token.
     */
    private Completable checkScopes() {
        return mVkHelper.hasScopes(VK_SCOPES)
                .flatMapCompletable(ok -> {
                    if (ok) {
                        return Completable.complete();
                    }
                    return Completable.error(new Throwable("token is not valid"));
                });
    }

    private void loginViaVkSdk() {
        // The flag must be set before the SDK opens, or mVkCallback would ignore the result.
        mPendingSocialAuth = true;
        mVkHelper.login(getActivity(), VK_SCOPES);
    }

    private void sendVkTokenToServer(VKAccessToken token) {
        startSocialAuth(mClient
                .loginViaVkontakte(token.getAccessToken()));
    }

    private void loginViaFb() {
        cancelSubscription();

        // The current Facebook token is reused only if it exists, has not expired and getFbUser
        // returns no error for it. Any other case falls back to the SDK login.
        mSubscription = Observable.just(AccessToken.getCurrentAccessToken())
                .filter(token -> token != null && !token.isExpired())
                .map(AccessToken::getToken)
                .flatMap(mClient::getFbUser)
                .filter(response -> response.getError() == null)
                .switchIfEmpty(Observable.error(new Throwable()))
                .compose(Transformers.getIoTransformer())
                .subscribe(response -> {
                    cancelSubscription();
                    sendFbTokenToServer();
                }, e -> {
                    cancelSubscription();
                    loginViaFbSdk();
                });
    }

    private void loginViaFbSdk() {
        mPendingSocialAuth = true;
        // Drops the current token, which failed the check in loginViaFb, before asking for a new
        // login with no extra read permissions.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.emptyList());
    }

    private void sendFbTokenToServer() {
        // Reads the token that the SDK holds after a successful login or after the check in
        // loginViaFb.
        startSocialAuth(mClient.loginViaFacebook(AccessToken.getCurrentAccessToken().getToken()));
    }

    private void loginViaTwitter() {
        cancelSubscription();

        // The active Twitter session is reused only if its token exists, has not expired and
        // yields echo headers that contain both keys; any other case opens the SDK authorize
        // screen.
        mSubscription = Observable.just(TwitterCore.getInstance().getSessionManager().getActiveSession())
                .filter(session -> session != null)
                .map(TwitterSession::getAuthToken)
                .filter(token -> token != null && !token.isExpired())
                .map(token -> {
                    TwitterAuthConfig config = TwitterCore.getInstance().getAuthConfig();
                    return new OAuthSigning(config, token).getOAuthEchoHeadersForVerifyCredentials();
                })
                .filter(map -> map.containsKey(TW_ECHO_AUTH) && map.containsKey(TW_ECHO_URL))
                .switchIfEmpty(Observable.error(new Throwable()))
                .compose(Transformers.getIoTransformer())
                .subscribe(map -> {
                    cancelSubscription();
                    sendTwitterAuthToServer();
                }, e -> {
                    cancelSubscription();
                    loginViaTwitterSdk();
                });
    }

    private void loginViaTwitterSdk() {
        mPendingSocialAuth = true;
        mTwitterAuthClient.authorize(getActivity(), mTwitterCallback);
    }

    private void sendTwitterAuthToServer() {
        // Builds the echo headers again from the active session; with no active session, nothing
        // is sent and no event is posted.
        TwitterAuthConfig config = TwitterCore.getInstance().getAuthConfig();
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
            TwitterAuthToken token = session.getAuthToken();
            Map<String, String> map = new OAuthSigning(config, token)
                    .getOAuthEchoHeadersForVerifyCredentials();
            String authUrl = map.get(TW_ECHO_URL);
            String authAuth = map.get(TW_ECHO_AUTH);
            startSocialAuth(mClient.loginViaTwitter(authUrl, authAuth));
        }
    }

    /**
     * Every callback here checks the pending flag, so results that arrive when no SDK login was
     * started from this fragment are ignored.
     */
    private final FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            if (mPendingSocialAuth) {
                mPendingSocialAuth = false;
                sendFbTokenToServer();
            }
        }

        @Override
        public void onCancel() {
            if (mPendingSocialAuth) {
                mPendingSocialAuth = false;
                EventBus.post(AuthEvent.makeCancelEvent());
            }
        }

        @Override
        public void onError(FacebookException error) {
            if (mPendingSocialAuth) {
                mPendingSocialAuth = false;
                EventBus.post(AuthEvent.makeErrorEvent(new AuthException("" + error.getMessage())));
            }
        }
    };

    private final Callback<TwitterSession> mTwitterCallback = new Callback<TwitterSession>() {

        @Override
        public void success(Result<TwitterSession> result) {
            if (mPendingSocialAuth) {
                mPendingSocialAuth = false;
                sendTwitterAuthToServer();
            }
        }

        @Override
        public void failure(TwitterException error) {
            if (mPendingSocialAuth) {
                mPendingSocialAuth = false;
                // A Twitter failure is reported as a cancel, not as an error, so getAuthState does
                // not return FAILURE for it.
                EventBus.post(AuthEvent.makeCancelEvent());
            }
        }
    };

    private final VKAuthCallback mVkCallback = new VKAuthCallback() {
        @Override
        public void onLogin(VKAccessToken token) {
            if (mPendingSocialAuth) {
                mPendingSocialAuth = false;
                sendVkTokenToServer(token);
            }
        }

        @Override
        public void onLoginFailed(int errorCode) {
            if (mPendingSocialAuth) {
                mPendingSocialAuth = false;
                AuthEvent event;
                // Error code 1 means that the user just closed the auth dialog.
                if (errorCode == 1) {
                    event = AuthEvent.makeCancelEvent();
                } else {
                    // Any other VK error code becomes an error event, which makes getAuthState
                    // return FAILURE.
                    event = AuthEvent.makeErrorEvent(new AuthException(null));
                }
                EventBus.post(event);
            }
        }
    };

    @Override
    public void logout() {
        // Signs out of the SDK that matches the cached customer's provider; an unknown provider
        // does nothing. A missing customer makes the next map throw, and that only prints the
        // trace.
        Observable.just(CommonDataStorage.getCachedCommonData())
                .map(CommonData::getCustomer)
                .map(Customer::getProvider)
                .filter(provider -> provider != null)
                .subscribe(provider -> {
                    switch (provider) {
                        case "twitter":
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                            break;
                        case "facebook":
                            LoginManager.getInstance().logOut();
                            break;
                        case "vkontakte":
                            mVkHelper.logout();
                            break;
                    }
                }, Throwable::printStackTrace);
        // The chain above subscribes synchronously, so the SDK session is cleared before the
        // server logout starts.
        startAuth(mClient.logout());
    }

    @Override
    public void login(String email, String password) {
        startAuth(mClient.login(email, password));
    }

    @Override
    public void loginViaSocialNetwork(SocialNetwork network) {
        switch (network) {
            case FACEBOOK:
                loginViaFb();
                break;
            case TWITTER:
                loginViaTwitter();
                break;
            case VKONTEKTE:
                loginViaVk();
                break;
            default:
                // Reached by no current SocialNetwork value, since all three are handled above.
                throw new UnsupportedOperationException("not implemented yet");
        }
    }

    @Override
    public State getAuthState() {
        // Checks run in order: a running chain or an open SDK screen means IN_PROCESS, then an
        // ERROR event means FAILURE. A CANCEL event or any other event falls through to the cached
        // customer. For example, after a cancel with no customer, the result is LOGGED_OUT.
        if (mSubscription != null || mPendingSocialAuth) {
            return State.IN_PROCESS;
        }
        if (mLastEvent != null && mLastEvent.getType() == AuthEvent.Type.CANCEL) {
            // skip
        } else if (mLastEvent != null && mLastEvent.getType() == AuthEvent.Type.ERROR) {
            return State.FAILURE;
        }
        Customer customer = CommonDataStorage.getCachedCommonData().getCustomer();
        if (customer == null) {
            return State.LOGGED_OUT;
        }
        return State.LOGGED_IN;
    }

    @Override
    public String getAuthMessage() {
        // An AuthException's message is returned verbatim. Other exceptions get the generic
        // string, but only while the fragment is added, because getString needs a context.
        if (mLastEvent == null || mLastEvent.getException() == null) {
            return null;
        }
        if (mLastEvent.getException() instanceof AuthException) {
            return mLastEvent.getException().getMessage();
        }
        if (isAdded()) {
            return getString(R.string.auth_failure);
        }
        return null;
    }

    public static AuthServiceRetainFragment getInstance(FragmentActivity activity) {
        // Reuses the fragment already added under TAG; otherwise it adds a new one with
        // commitAllowingStateLoss, so the call also works after the activity has saved its state.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof AuthServiceRetainFragment) {
            return (AuthServiceRetainFragment) fragment;
        }
        AuthServiceRetainFragment result = new AuthServiceRetainFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(result, TAG)
                .commitAllowingStateLoss();
        return result;
    }

    public static AuthServiceRetainFragment findFragment(FragmentActivity activity) {
        return (AuthServiceRetainFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /**
     * The activity must call this from its own onActivityResult so that the SDK login results
     * reach this fragment.
     */
    public static void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        AuthServiceRetainFragment f = AuthServiceRetainFragment.findFragment(activity);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook gets the result first, then VK with mVkCallback; either one stops dispatch when
        // it consumes the result. Twitter is matched by request code, and super still runs after
        // it.
        if (mFbCallbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (mVkHelper.onActivityResult(requestCode, resultCode, data, mVkCallback)) {
            return;
        }
        if (requestCode == mTwitterAuthClient.getRequestCode()) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
