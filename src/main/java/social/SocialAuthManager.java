/*
 * Keeps one process-wide instance that wraps VK sign-in. login starts the SDK flow, and the
 * activity result must then be passed to handleActivityResult. On success that method stores the
 * token in preference-backed storage, caches it and publishes a SocialAuthEvent on the relay; on
 * failure it publishes the SDK's code. getToken restores the token from storage lazily, and the
 * cache and storage are updated under the instance lock.
 */
package social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jakewharton.rxrelay.PublishRelay;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKKeyValueStorage;
import com.vk.api.sdk.VKPreferencesKeyValueStorage;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.Collection;

import rx.Observable;
import rx.Single;

/**
 * Signs in through the VK SDK, keeps the last token, and reports every sign-in result as a
 * SocialAuthEvent.
 */
public final class SocialAuthManager {

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static SocialAuthManager instance;

    private final VKKeyValueStorage storage;
    /**
     * A publish relay replays nothing: only subscribers present when a result arrives receive it.
     */
    private final PublishRelay<SocialAuthEvent> events = PublishRelay.create();
    private VKAccessToken token;

    private SocialAuthManager(Context context) {
        storage = new VKPreferencesKeyValueStorage(context, "vk_kv_storage");
    }

    public static synchronized SocialAuthManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the instance never holds an activity.
            instance = new SocialAuthManager(context.getApplicationContext());
        }
        return instance;
    }

    public Observable<SocialAuthEvent> events() {
        return events.asObservable();
    }

    public synchronized VKAccessToken getToken() {
        if (token == null) {
            // restore can yield null when nothing was saved; the cache then stays null and the
            // next call tries storage again.
            token = VKAccessToken.Companion.restore(storage);
        }
        return token;
    }

    public Single<Boolean> isTokenValid(Collection<VKScope> scopes) {
        return Single.fromCallable(() -> {
            final VKAccessToken current = getToken();
            // Runs on each subscription; a missing or expired token gives false.
            return current != null && current.isValid();
        });
    }

    public void login(Activity activity, Collection<VKScope> scopes) {
        VK.login(activity, scopes);
    }

    public void restoreSession() {
        synchronized (this) {
            // Clearing under the lock and then reading makes the next token come from storage, not
            // from the old cached object.
            token = null;
        }
        getToken();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns whether the SDK took this result as its own sign-in result.
        return VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
            @Override
            public void onLogin(VKAccessToken accessToken) {
                synchronized (SocialAuthManager.this) {
                    token = accessToken;
                    accessToken.save(storage);
                }
                events.call(new SocialAuthEvent(SocialAuthEvent.STATUS_SUCCESS, accessToken));
            }

            @Override
            public void onLoginFailed(int errorCode) {
                // A failure carries no token, and the SDK's code becomes the event's status.
                events.call(new SocialAuthEvent(errorCode, null));
            }
        });
    }
}
