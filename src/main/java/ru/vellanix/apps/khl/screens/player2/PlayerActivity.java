/*
 * Hosts the video player. It reads VideoPlayerParameters from the launching intent, or failing
 * that from the cast session's current media, and finishes when neither gives any. With parameters
 * it picks a player fragment, a YouTube one or an ExoPlayer variant by API level, attaches it with
 * the parameters as arguments, and sends a playback event; onNewIntent repeats this for a new
 * intent. Window focus changes are passed to a WindowFocusHelper, which player fragments reach
 * through getWindowFocusHelper.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.content.Intent;
import android.os.Build;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import casting.CastHelper;

import com.google.android.gms.cast.MediaInfo;

import events.PlaybackEvent;

import arguments.ArgumentsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.vellanix.apps.khl.utils.ParcelUtils;
import ru.vellanix.apps.mhl.R;

import video.VideoType;

public final class PlayerActivity extends AppCompatActivity {

    private Unbinder unbinder;
    /**
     * Shared with the fragment, which registers its focus listener here in p3.
     */
    private final WindowFocusHelper windowFocusHelper = new WindowFocusHelper();
    private com.google.android.gms.cast.framework.a_2 castContext;
    private VideoPlayerParameters parameters;

    private Fragment createFragment() {
        // YouTube videos get YoutubePlayerFragment; other types get NougatExoPlayerFragment on API
        // 24 (N) and up, LegacyExoPlayerFragment below.
        return (this.parameters.getVideoType() == VideoType.YOUTUBE) ? new YoutubePlayerFragment() : ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? new NougatExoPlayerFragment() : new LegacyExoPlayerFragment());
    }

    private VideoPlayerParameters loadParametersFromSession(final com.google.android.gms.cast.framework.a_2 castContext) {
        final x6.c_2 castSession = castContext.e().c();
        final com.google.android.gms.cast.framework.media.d_2 remoteMediaClient = (castSession == null) ? null : castSession.p();
        // Without a session or remote media client there is nothing to restore, and the caller
        // finishes.
        if (remoteMediaClient == null) {
            return null;
        }
        final MediaInfo mediaInfo = remoteMediaClient.g();
        if (mediaInfo != null) {
            final JSONObject root = mediaInfo.n0();
            if (root != null) {
                try {
                    // The parameters travel as a Base64 string under "parameters" in the media's
                    // JSON; it is decoded to bytes and unmarshalled through
                    // VideoPlayerParameters.CREATOR. A missing key throws JSONException and leads
                    // to null.
                    final String encoded = root.getString("parameters");
                    if (encoded != null) {
                        return (VideoPlayerParameters) ParcelUtils.unmarshall(Base64.decode(encoded, Base64.DEFAULT), VideoPlayerParameters.CREATOR);
                    }
                } catch (final JSONException e) {
                }
            }
        }
        return null;
    }

    private void showFragment() {
        final FragmentManager manager = this.O();
        // Returns without replacing the fragment when the J0 check is true or the activity is
        // finishing.
        if (manager.J0() || this.isFinishing()) {
            return;
        }
        final Fragment fragment = this.createFragment();
        // Class name plus identity hash gives each new fragment its own tag, so a fragment from
        // onNewIntent never shares a tag with the one it replaces.
        final String tag = (fragment.getClass().getName() + System.identityHashCode(fragment));
        fragment.a4(this.parameters.toBundle());
        manager.p().q(R.id.root_view, fragment, tag).k();
        manager.h0();
    }

    private void reportPlayback() {
        final PlaybackEvent event = new PlaybackEvent();
        // The id is sent only when positive and the title only when non-empty.
        if (this.parameters.getId() > 0L) {
            event.setVideoId(this.parameters.getId());
        }
        if (!TextUtils.isEmpty(this.parameters.getTitle())) {
            event.setTitle(this.parameters.getTitle());
        }
        event.send();
    }

    private void readParameters(final Intent intent) {
        // Intent first, cast session second; finish is called only when both give null, and
        // callers test isFinishing afterwards.
        if ((this.parameters = (VideoPlayerParameters) ArgumentsUtils.fromIntent(intent, VideoPlayerParameters.class)) == null) {
            if ((this.parameters = this.loadParametersFromSession(this.castContext)) == null) {
                this.finish();
            }
        }
    }

    @Override
    public void j0(final Toolbar toolbar) {
        super.j0(toolbar);
        final ActionBar actionBar = this.Z();
        if (actionBar != null) {
            actionBar.s(true);
        }
    }

    WindowFocusHelper getWindowFocusHelper() {
        return this.windowFocusHelper;
    }

    @Override
    public void finish() {
        // Always launches the parent activity's intent before finishing, so leaving the player
        // returns to its parent screen.
        this.startActivity(this.getParentActivityIntent());
        super.finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Window window = this.getWindow();
        // Clears translucent status and navigation bars once the window exists.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.castContext = CastHelper.getCastContext(this.getApplicationContext());
        this.readParameters(this.getIntent());
        if (this.isFinishing()) {
            return;
        }
        this.setContentView(R.layout.activity_player);
        this.unbinder = ButterKnife.bind(this);
        // On recreation the fragment manager restores the existing fragment, so none is added and
        // no second playback event is sent.
        if (savedInstanceState == null) {
            this.showFragment();
            this.reportPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        // not bound when onCreate finished early
        if (this.unbinder != null) {
            this.unbinder.a();
            this.unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which the new parameters came from.
        this.setIntent(intent);
        this.readParameters(intent);
        if (this.isFinishing()) {
            return;
        }
        this.showFragment();
        this.reportPlayback();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Treats the toolbar's home button as a back press.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.windowFocusHelper.onWindowFocusChanged(this.getWindow(), hasFocus);
    }

}
