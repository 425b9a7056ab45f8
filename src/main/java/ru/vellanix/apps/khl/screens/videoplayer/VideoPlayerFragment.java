package ru.vellanix.apps.khl.screens.videoplayer;

import V3.c_2;

import android.os.Bundle;

import arguments.ArgumentsUtils;
import video.VideoUrlParser;

public final class VideoPlayerFragment extends V3.d_2 {
    private c_2 player;
    private boolean wasPlaying;
    private final c_2.a_2 playerCallback = new c_2.a_2() {
        private void configure(c_2 player) {
            player.c(false);
            player.b(true);
        }

        @Override
        public void b(c_2.b_2 playerConfigure, c_2 player, boolean isRestored) {
            VideoPlayerFragment.this.player = player;
            configure(player);
            // A restored player keeps its video. Only a fresh player loads the id parsed from the
            // arguments' URL.
            if (!isRestored) {
                VideoPlayerParameters parameters = (VideoPlayerParameters) ArgumentsUtils.fromBundle(VideoPlayerFragment.this.e2(), VideoPlayerParameters.class);
                String videoUrl = parameters.getVideoUrl();
                player.a(VideoUrlParser.parseVideoId(videoUrl));
            }
        }

        @Override
        public void a(c_2.b_2 playerConfigure, V3.b_2 error) {
        }
    };

    @Override
    public void A3() {
        super.A3();
        c_2 player = this.player;
        if (player != null) {
            // Remembered here so that F3 resumes only playback that was running.
            this.wasPlaying = player.isPlaying();
        }
    }

    @Override
    public void F3() {
        super.F3();
        c_2 player = this.player;
        // Skips play when playback is already running or was not running at A3.
        if (player != null && this.wasPlaying && !player.isPlaying()) {
            this.player.play();
        }
    }

    @Override
    public void k3(Bundle savedInstanceState) {
        super.k3(savedInstanceState);
        I4(I2(2131886749), this.playerCallback);
    }

    @Override
    public void p3() {
        // Cleared before super so that later calls see no player.
        this.player = null;
        super.p3();
    }
}
