/*
 * Declares the view, presenter and model roles of the player screen. The presenter drives the
 * view's progress, content and error states and fills its fields. The model publishes player data
 * through an observable between start and stop.
 */
package ru.vellanix.apps.khl.screens.gamer;

import java.util.List;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.screens.gamer.entities.Item;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

public interface GamerContract {
    interface View extends BaseView<Presenter> {
        void showProgress();

        void showContent();

        void showError(String message);

        void setName(String name);

        void setPhotoUrl(String photoUrl);

        void setCountry(String name, String code);

        void setShirtNumber(int number);

        void setRole(Player.Role role);

        void setTeamInfo(String name, String city, String logoUrl, String teamType);

        void setSeasons(Integer from, Integer to);

        /**
         * Receives the built rows, such as those from DefautItemFactory.
         */
        void setPlayerAdditionalInfo(List<Item> infoAndRatingItemList);
    }

    interface Presenter extends BasePresenter {
        void retryLoad();

        void onPhotoClick();

        /**
         * The position is the one the model's getVideo accepts, so clicks are resolved against the
         * model's current data.
         */
        void onVideoItemClick(int position);

        void onTeamsToggle();
    }

    interface Model {
        Observable<PlayerDataNotification> playerDataNotifications();

        void start();

        void stop();

        void updatePlayerData();

        Quote getVideo(int position);
    }
}
