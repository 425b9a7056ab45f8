/*
 * Defines the roles of the cast mini-controller: the view shows title, image, progress and the
 * play/pause control, the presenter handles its two buttons, the model supplies item, progress and
 * playback-state streams between start and stop, and the router opens the full player.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

interface CastMiniControllerContract {

    interface Presenter extends BasePresenter {

        void onPlayPauseButtonClick();

        void onPlayerButtonClick();
    }

    interface View extends BaseView<Presenter> {

        void show();

        void hide();

        void setProgress(float value);

        void setTitle(String text);

        void setImage(String image);

        void showPlayPauseButton(boolean show);

        void showProgressBar();
    }

    interface Model {

        /**
         * The model's streams are expected to be used between start and stop.
         */
        void start();

        void stop();

        Observable<Item> item();

        Observable<Float> playingProgress();

        Observable<PlaybackState> playbackState();

        /**
         * Switches between playing and paused, with no result returned to the caller.
         */
        void togglePlay();
    }

    interface Router {

        void openExtendedCastController();
    }
}
