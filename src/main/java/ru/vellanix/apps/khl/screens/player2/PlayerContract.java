/*
 * Defines the player screen's MVP contract. The View renders the title, timeline, buffering,
 * button states and which player is shown. The Presenter receives lifecycle calls and user or
 * remote-control events. The Router opens the audio track and error screens, and the
 * ErrorMessageFactory turns a playback error into user-facing text.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.player.Player;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackParameters;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface PlayerContract {

    interface ErrorMessageFactory {

        String createMessage(@NonNull Throwable error);
    }

    interface Router {

        void openAudioTracks(@NonNull AudioTrackParameters parameters);

        void openError(@NonNull String message);
    }

    interface Presenter extends BasePresenter {
        void setRouter(@Nullable Router router);

        void resume();

        void pause();

        /**
         * Progress arrives with its own unit, and the presenter converts it to milliseconds before
         * seeking.
         */
        void onSeekCompleted(long progress, TimeUnit unit);

        void onPlayPauseClick();

        void onSkipPrevClick();

        void onSkipNextClick();

        void onAudioTrackClick();

        void onAudioTrackChanged(String id);

        void onRemotePlay();

        void onRemotePause();
    }

    interface View extends BaseView<Presenter> {
        void setTitle(@NonNull String title);

        void setCurrentTime(long time, TimeUnit unit);

        void setDuration(long time, TimeUnit unit);

        void setBufferTime(long time, TimeUnit unit);

        void setAspectRatio(@NonNull AspectRatio aspectRatio);

        void setProgressEnabled(boolean enabled);

        void setSeekEnabled(boolean enabled);

        void setSkipPrevEnabled(boolean enabled);

        void setSkipNextEnabled(boolean enabled);

        void setPlaybackState(boolean playing);

        /**
         * Null detaches any player from the view, as the presenter does when it releases a player.
         */
        void setPlayer(@Nullable Player player);

        void setAudioTrackButtonEnabled(boolean enabled);

        /**
         * Switches the view to show remote playback, using the cast video's image URL.
         */
        void setCastPlayerMode(@NonNull String imageUrl);

        void setInternalPlayerMode();
    }
}
