/*
 * Wraps the VK SDK in a process-wide singleton. It caches the access token in memory, backed by a
 * named preferences storage, and turns SDK login results into an event-bus post and relay signals.
 * It also posts to the wall, logging in first when needed. Login results reach loginRx only if
 * onActivityResult receives the activity result, because it is the only method that emits to
 * mLoginSignals. Token expiry reported through the registered handler and logout both clear the
 * cached and the stored token. hasScopes compares the requested scopes with a permission bit mask
 * returned by VkAppPermissionsCommand.
 */
package ru.vellanix.apps.khl.helpers.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.jakewharton.rxrelay.PublishRelay;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiCallback;
import com.vk.api.sdk.VKKeyValueStorage;
import com.vk.api.sdk.VKPreferencesKeyValueStorage;
import com.vk.api.sdk.VKTokenExpiredHandler;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKApiExecutionException;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

import ru.vellanix.apps.khl.events.VKLoginEvent;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.Lists;
import ru.vellanix.apps.khl.utils.RxProcessLifecycle;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public final class VkHelper {

    private static final String PREF_TOKEN_STORAGE_NAME = "vk_kv_storage";

    /**
     * Sharing requests the email and wall scopes in one login.
     */
    private static final Collection<VKScope> SHARE_SCOPE = Lists.from(VKScope.EMAIL, VKScope.WALL);
    /**
     * Carries one value per login result: a non-Throwable on success, a LoginError on failure.
     * Being a publish relay, it reaches only subscribers present at that moment.
     */
    private final PublishRelay<Object> mLoginSignals = PublishRelay.create();
    private final VKKeyValueStorage mTokenStorage;
    /**
     * A null value means the token is not loaded yet or was cleared, and it makes currentToken
     * read storage again.
     */
    private final AtomicReference<VKAccessToken> mLastKnownToken = new AtomicReference<>();
    private final VKTokenExpiredHandler mTokenExpiredHandler = this::onTokenExpired;
    private static VkHelper sVkHelper;

    private VkHelper(final Context context) {
        mTokenStorage = new VKPreferencesKeyValueStorage(context, PREF_TOKEN_STORAGE_NAME);
        VK.addTokenExpiredHandler(mTokenExpiredHandler);

    }

    public VKAccessToken currentToken() {
        // Fast path without locking. On a miss the token is restored from storage and cached; a
        // null result leaves the next call to try storage again.
        VKAccessToken token = mLastKnownToken.get();

        if (token == null) {
            synchronized (mLastKnownToken) {
                token = VKAccessToken.Companion.restore(mTokenStorage);
                mLastKnownToken.set(token);
            }
        }

        return token;
    }

    public void login(final Activity activity, final Collection<VKScope> scopes) {
        VK.login(activity, scopes);
    }

    public void login(final Activity activity) {
        VK.login(activity);
    }

    public void logout() {
        VK.logout();
        // Clears this helper's cached and saved token through the same path the SDK expiry handler
        // uses.
        onTokenExpired();
    }

    public boolean isLoggedIn() {
        return VK.isLoggedIn();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        return VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {

            @Override
            public void onLogin(final VKAccessToken vkAccessToken) {
                // Compares references, so only a different token object is cached and saved. This
                // runs under the lock shared with currentToken and onTokenExpired.
                if (mLastKnownToken.get() != vkAccessToken) {
                    synchronized (mLastKnownToken) {
                        mLastKnownToken.set(vkAccessToken);
                        vkAccessToken.save(mTokenStorage);
                    }
                }

                // The caller's callback is optional; the event post and the relay signal happen
                // either way.
                if (callback != null) {
                    callback.onLogin(vkAccessToken);
                }
                EventBus.post(new VKLoginEvent());
                // Emits the callback object itself; since it is not a Throwable, a waiting loginRx
                // completes.
                mLoginSignals.call(this);
            }

            @Override
            public void onLoginFailed(final int i) {

                if (callback != null) {
                    callback.onLoginFailed(i);
                }

                // LoginError is a Throwable, so a waiting loginRx fails with it.
                mLoginSignals.call(new LoginError(i));
            }
        });
    }

    public Completable share(final Activity activity, final String text, final String url) {
        // Login starts only once the process lifecycle reaches at least RESUMED.
        final Completable ensureLogin = waitForeground()
                .andThen(loginRx(activity, SHARE_SCOPE));

        // Deferred, so the logged-in check runs when the Completable is subscribed, not when share
        // is called.
        final Completable loginIfNeeded = Completable.defer(
                () -> isLoggedIn() ? Completable.complete() : ensureLogin
        );

        final Completable shareCommand = executeShareCommand(text, url);

        // Example: the token was revoked and posting fails with an access error, so the user logs
        // in again and the post is retried once. Any other error, a failed login, or a second post
        // failure is passed on.
        return loginIfNeeded.andThen(shareCommand.onErrorResumeNext(error -> isReloginNeeded(error)
                ? ensureLogin.andThen(shareCommand)
                : Completable.error(error)
        ));
    }

    public Single<Boolean> hasScopes(final Collection<VKScope> request) {
        // The permissions command runs synchronously on the io scheduler, and the returned mask is
        // then tested against every requested scope.
        return Single.fromCallable(() -> VK.executeSync(new VkAppPermissionsCommand()))
                .subscribeOn(Schedulers.io())
                .map(mask -> hasScopes(mask, request));
    }

    /**
     * Clears memory and storage together under the lock, so a restore in currentToken cannot
     * interleave with the removal.
     */
    private void onTokenExpired() {
        synchronized (mLastKnownToken) {
            mLastKnownToken.set(null);
            VKAccessToken.Companion.remove(mTokenStorage);
        }
    }

    private Completable loginRx(final Activity activity, final Collection<VKScope> scopes) {
        // take(1) ends after the first login result, and flatMap turns a LoginError into an error
        // and success into plain completion. Login is launched only on subscription, so the relay
        // is already observed for the result it triggers.
        return mLoginSignals
                .take(1)
                .flatMap(event -> event instanceof Throwable
                        ? Observable.error((Throwable) event)
                        : Observable.empty()
                )
                .doOnSubscribe(() -> login(activity, scopes))
                .toCompletable();
    }

    private static boolean isReloginNeeded(final Throwable error) {
        // Only access or invalid-credentials API errors trigger a relogin; every other error
        // returns false.
        if (error instanceof VKApiExecutionException) {
            final VKApiExecutionException e = (VKApiExecutionException) error;
            return e.isAccessError() || e.isInvalidCredentialsError();
        }
        return false;
    }

    private static Completable executeShareCommand(final String text, final String url) {
        final VkWallPostCommand command = new VkWallPostCommand(text, url);

        // Bridges the callback API: success completes whatever integer comes back, and failure
        // errors out with the SDK's exception.
        return Completable.fromEmitter(completableEmitter -> VK.execute(command, new VKApiCallback<Integer>() {
            @Override
            public void success(Integer i) {
                completableEmitter.onCompleted();
            }

            @Override
            public void fail(Exception e) {
                completableEmitter.onError(e);
            }
        }));
    }

    private static Completable waitForeground() {
        // Completes on the first lifecycle state that is at least RESUMED.
        return RxProcessLifecycle.state()
                .filter(state -> state.isAtLeast(Lifecycle.State.RESUMED))
                .take(1)
                .toCompletable();
    }

    /**
     * Every scope needs its bit set, and an empty collection gives true. Example: mask 8192 with
     * EMAIL and WALL gives false, because EMAIL maps to 4194304 and 4194304 & 8192 is 0.
     */
    private static boolean hasScopes(final long mask, final Collection<VKScope> scopes) {
        for (VKScope scope : scopes) {
            if ((mask & toBits(scope)) == 0) {
                return false;
            }
        }
        return true;
    }

    private static long toBits(final VKScope scope) {
        // Each listed scope maps to a single power-of-two bit; a scope not listed falls through to
        // the exception.
        switch (scope) {
            case NOTIFY:
                return 1L;
            case FRIENDS:
                return 2L;
            case PHOTOS:
                return 4L;
            case AUDIO:
                return 8L;
            case VIDEO:
                return 16L;
            case STORIES:
                return 64L;
            case PAGES:
                return 128L;
            case STATUS:
                return 1024L;
            case NOTES:
                return 2048L;
            case MESSAGES:
                return 4096L;
            case WALL:
                return 8192L;
            case ADS:
                return 32768L;
            case OFFLINE:
                return 65536L;
            case DOCS:
                return 131072L;
            case GROUPS:
                return 262144L;
            case NOTIFICATIONS:
                return 524288L;
            case STATS:
                return 1048576L;
            case EMAIL:
                return 4194304L;
            case MARKET:
                return 134217728L;
        }
        throw new IllegalArgumentException("unknown vkscope: " + scope.name());
    }

    /**
     * The failure value sent through mLoginSignals. Equality and hashing use only the code, so two
     * LoginError(1) are equal and both hash to 60.
     */
    public static class LoginError extends Throwable {

        public static final int CODE_CANCELLED = 1;

        public static final int CODE_UNKNOWN_ERROR = 2;
        private final int code;

        public LoginError(int code) {

            this.code = code;
        }

        protected boolean canEqual(Object other) {
            return other instanceof LoginError;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof LoginError)) return false;
            final LoginError other = (LoginError) o;
            // canEqual lets a subclass refuse equality with this class, keeping equals symmetric.
            if (!other.canEqual((Object) this)) return false;
            if (this.getCode() != other.getCode()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCode();
            return result;
        }

        public String toString() {
            return "VkHelper.LoginError(code=" + this.getCode() + ")";
        }

        public int getCode() {
            return this.code;
        }
    }

    public static VkHelper getInstance(final Context context) {

        // Double-checked locking: the unlocked read skips the lock once the instance exists, and
        // the second read inside the lock stops two threads from each creating one.
        VkHelper vkHelper = sVkHelper;

        if (vkHelper != null) {
            return vkHelper;
        }

        synchronized (VkHelper.class) {
            vkHelper = sVkHelper;

            if (vkHelper != null) {
                return vkHelper;
            } else {

                // Keeps the application context, so the singleton does not hold on to an activity.
                vkHelper = new VkHelper(context.getApplicationContext());
                sVkHelper = vkHelper;

                return vkHelper;
            }
        }
    }
}
