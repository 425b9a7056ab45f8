/*
 * Embeds the YouTube player library's fragment and starts its initialization with the app's key
 * when the fragment is created. On success the listener keeps the player, forces fullscreen with
 * the fullscreen button hidden, and loads the video taken from the fragment arguments; on failure
 * it shows the library's recovery dialog or a toast. onPause records whether the video was
 * playing, and onResume resumes it only in that case.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.providers.youtube.YouTubeUtils;
import arguments.ArgumentsUtils;

public final class YouTubePlayerFragment extends YouTubePlayerSupportFragment {

    private static final int RECOVERY_REQUEST = 1;

    private boolean mPlayWhenReady;
    private YouTubePlayer mPlayer;
    private final YouTubePlayer.OnInitializedListener mOnInitializedListener = new YouTubePlayer.OnInitializedListener() {

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                            YouTubePlayer player,
                                            boolean wasRestored) {
            mPlayer = player;

            setupAppearance(player);

            // A player restored from saved state is not given the video again. Only a fresh start
            // reads the arguments and loads the id parsed from the video URL.
            if (!wasRestored) {
                final VideoPlayerParameters params = ArgumentsUtils.fromBundle(getArguments(), VideoPlayerParameters.class);
                player.loadVideo(YouTubeUtils.getIdFromVideoUrl(params.getVideoUrl()));
            }
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider,
                                            YouTubeInitializationResult errorReason) {
            // Recoverable errors get the library's dialog under request code RECOVERY_REQUEST; any
            // other error is shown as its text in a long toast.
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(getActivity(), RECOVERY_REQUEST).show();
            } else {
                Toast.makeText(getActivity(), errorReason.toString(), Toast.LENGTH_LONG).show();
            }
        }

        private void setupAppearance(YouTubePlayer player) {
            player.setShowFullscreenButton(false);
            player.setFullscreen(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize(getString(R.string.youtube_key), mOnInitializedListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // If the player is not ready yet, the previous value stays, and it is false until the
        // first pause that has a player.
        if (mPlayer != null) {
            mPlayWhenReady = mPlayer.isPlaying();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mPlayer != null && mPlayWhenReady && !mPlayer.isPlaying()) {
            mPlayer.play();
        }
    }

    @Override
    public void onDestroy() {
        mPlayer = null;

        super.onDestroy();
    }
}
