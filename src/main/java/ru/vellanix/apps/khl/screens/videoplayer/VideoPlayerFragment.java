/*
 * Embeds the YouTube player fullscreen with its fullscreen button hidden. On a fresh
 * initialization it loads the video whose id is extracted from the videoUrl argument. The player
 * reference exists only between successful initialization and onDestroy. onPause records whether
 * the player was playing so that onResume can restart it.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import android.os.Bundle;

import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.providers.youtube.YouTubeUtils;

public final class VideoPlayerFragment extends YouTubePlayerSupportFragment {
    private YouTubePlayer player;
    private boolean wasPlaying;
    private final YouTubePlayer.OnInitializedListener playerCallback = new YouTubePlayer.OnInitializedListener() {
        private void configure(YouTubePlayer player) {
            player.setShowFullscreenButton(false);
            player.setFullscreen(true);
        }

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider playerConfigure, YouTubePlayer player, boolean isRestored) {
            VideoPlayerFragment.this.player = player;
            configure(player);
            // A restored player already carries its state, so the video is loaded only on a fresh
            // start.
            if (!isRestored) {
                VideoPlayerParameters parameters = (VideoPlayerParameters) ArgumentsUtils.fromBundle(VideoPlayerFragment.this.getArguments(), VideoPlayerParameters.class);
                String videoUrl = parameters.getVideoUrl();
                player.loadVideo(YouTubeUtils.getIdFromVideoUrl(videoUrl));
            }
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider playerConfigure, YouTubeInitializationResult error) {
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        YouTubePlayer player = this.player;
        if (player != null) {
            // Remembered here so that onResume resumes only playback that was running.
            this.wasPlaying = player.isPlaying();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        YouTubePlayer player = this.player;
        // Skips play when playback is already running or was not running at onPause.
        if (player != null && this.wasPlaying && !player.isPlaying()) {
            this.player.play();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization completes asynchronously, and playerCallback receives the player.
        initialize(getString(R.string.youtube_key), this.playerCallback);
    }

    @Override
    public void onDestroy() {
        // Dropping the reference means this fragment no longer reaches the player after
        // destruction.
        this.player = null;
        super.onDestroy();
    }
}
