package app.cast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.internal.zzk;
import com.google.android.gms.internal.cast.zzq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import stubs.cast.CastReceiver;

/**
 * Test host for the Cast framework, whose context and sessions are made by Play services' Cast module (not on this
 * machine): the framework builds its context from the app's options provider as on a device, gives the Cast button the
 * routes for the app's receiver, and hands the app the Cast receiver stand-in the test sets. Sessions are built without
 * the module.
 */
@Implements(CastContext.class)
public class ShadowCastContext {

    public static volatile CastReceiver receiver;

    private CastOptions options;

    @Implementation
    protected void __constructor__(Context context, CastOptions options, List<SessionProvider> providers) {
        this.options = options;
    }

    /** The routes the Cast button offers: devices that run the app's receiver. */
    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId())).build();
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return receiver.getSessionManager();
    }

    @Implementation
    protected int getCastState() {
        return receiver.getCastState();
    }

    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
        receiver.addCastStateListener(listener);
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) {
        receiver.removeCastStateListener(listener);
    }

    @Implements(Session.class)
    public static class ShadowSession {
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId) {
        }
    }

    @Implements(CastSession.class)
    public static class ShadowCastSession extends ShadowSession {
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId, CastOptions options,
                zzq connectionFactory, zzk notifications) {
        }
    }
}
