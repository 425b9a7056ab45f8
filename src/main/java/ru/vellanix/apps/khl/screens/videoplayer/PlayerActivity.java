/*
 * Hosts video playback in a single fragment container. onCreate reads VideoPlayerParameters from
 * the launching intent and falls back to the media loaded in the current Cast session; if neither
 * yields any, it finishes. Otherwise it picks a player fragment by video type, commits it at once
 * and sends a play analytics event, and each new intent repeats that path. Window focus changes
 * are passed to a FullscreenManager, and finish always starts the parent activity's intent before
 * closing.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.analytics.PlayEvent;

import org.json.JSONException;
import org.json.JSONObject;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.player.model.entities.VideoType;

import com.google.android.gms.cast.framework.CastSession;

import app.cast.CastContextProvider;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.ParcelUtils;

public final class PlayerActivity extends AppCompatActivity {

    /**
     * Created with the activity and updated from onWindowFocusChanged.
     */
    private final FullscreenManager fullscreenController;

    /**
     * Null until readParameters runs; stays null when neither the intent nor Cast supplies any, in
     * which case the activity is already finishing.
     */
    private VideoPlayerParameters parameters;

    public PlayerActivity() {
        fullscreenController = new FullscreenManager();
    }

    /**
     * May be null when Cast is unavailable; readParametersFromCast returns null in that case.
     */
    private CastContext castContext;

    /**
     * Only YOUTUBE gets VideoPlayerFragment; every other type, including a null type, gets
     * TextureSurfaceView.
     */
    private Fragment createFragment() {
        if (parameters.getVideoType() == VideoType.YOUTUBE) {
            return new VideoPlayerFragment();
        }
        return new TextureSurfaceView();
    }

    /**
     * The loaded media's custom data holds a Base64 string under "parameters", which is decoded
     * and unparcelled with VideoPlayerParameters.CREATOR. A missing context, session, client,
     * media info or custom data returns null, and a missing key throws JSONException, which also
     * returns null.
     */
    private VideoPlayerParameters readParametersFromCast(final CastContext castContext) {
        if (castContext == null) {
            return null;
        }

        final CastSession session = castContext
                .getSessionManager()
                .getCurrentCastSession();

        final RemoteMediaClient client = session == null ? null : session.getRemoteMediaClient();

        if (client == null) {
            return null;
        }

        final MediaInfo mediaInfo = client.getMediaInfo();

        if (mediaInfo == null) {
            return null;
        }

        final JSONObject customData = mediaInfo.getCustomData();

        if (customData == null) {
            return null;
        }

        try {
            final String parameters = customData.getString("parameters");

            if (parameters == null) {
                return null;
            }

            return ParcelUtils.unmarshall(Base64.decode(parameters, Base64.DEFAULT), VideoPlayerParameters.CREATOR);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Committing after state is saved would throw, so the method returns early then, and also
     * while the activity is finishing.
     */
    private void showFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.isStateSaved()) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        final Fragment fragment = createFragment();
        // The identity hash makes the tag differ per fragment instance rather than per class.
        final String tag = fragment.getClass().getName() + System.identityHashCode(fragment);

        // Fragment arguments survive recreation, so the restored fragment still has its
        // parameters.
        final Bundle arguments = parameters.toBundle();
        fragment.setArguments(arguments);

        // replace removes any previous player fragment in the container, which is how onNewIntent
        // swaps playback.
        fragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commitNow();

        // Also flushes any other transactions still queued on this manager.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Sends one PlayEvent; id is set only when positive and title only when non-empty, so id 0
     * with an empty title sends an event with neither.
     */
    private void reportPlayerOpened() {
        if (parameters == null) {
            return;
        }

        final PlayEvent ev = new PlayEvent();

        if (parameters.getId() > 0) {
            ev.setId(parameters.getId());
        }

        if (!TextUtils.isEmpty(parameters.getTitle())) {
            ev.setTitle(parameters.getTitle());
        }

        ev.send();
    }

    /**
     * Any toolbar installed as action bar gets the up arrow, which onOptionsItemSelected treats as
     * back.
     */
    @Override
    public void setSupportActionBar(final Toolbar toolbar) {
        super.setSupportActionBar(toolbar);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Starting the parent first means every finish, including the early one in readParameters,
     * opens the parent activity.
     */
    @Override
    public void finish() {
        final Intent parentActivityIntent = getParentActivityIntent();
        startActivity(parentActivityIntent);
        super.finish();
    }

    FullscreenManager getFullscreenController() {
        return fullscreenController;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        final Window window = getWindow();

        window
                .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Intent extras win; Cast data is tried only when the intent carries none, and when both are
     * missing the activity finishes, which onCreate checks with isFinishing.
     */
    private void readParameters(final Intent intent) {
        parameters = ArgumentsUtils.fromIntent(intent, VideoPlayerParameters.class);

        if (parameters == null) {
            parameters = readParametersFromCast(castContext);

            if (parameters == null) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before readParameters, whose Cast fallback reads this field.
        castContext = CastContextProvider.getCastContext(getApplicationContext());

        readParameters(getIntent());

        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_player);
        // On recreation the fragment manager restores the existing player fragment, so only a
        // fresh start adds one and reports the open.
        if (savedInstanceState == null) {
            showFragment();
            reportPlayerOpened();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        // Each new intent re-reads parameters, replaces the player fragment and reports another
        // open.
        readParameters(intent);
        showFragment();
        reportPlayerOpened();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves as back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus flag is passed straight through as the fullscreen argument on every focus
        // change.
        fullscreenController.setFullscreen(getWindow(), hasFocus);
    }
}
