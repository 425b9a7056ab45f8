/*
 * Groups the model, view and presenter interfaces of the lineup screen. The model takes game item
 * updates and publishes DataNotification values as an rx Observable. The view shows item lists and
 * scores, and the presenter receives score taps and player taps and long taps by player id.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.screens.game.GameItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.Item;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

public final class LineUpContract {

    interface Model {
        void onGameItemUpdate(GameItem item);

        Observable<DataNotification> dataNotifications();

        void toggleSubscriptionsForEvent();

        Player getPlayer(int playerId);

        int getMatchId();
    }

    interface View extends BaseView<Presenter> {

        void setContentItems(List<Item> items);

        void showScores(Event game, boolean hasSubscriptions);

    }

    interface Presenter extends BasePresenter {
        void onScoreClick();
        void onPlayerClick(int id);
        void onPlayerLongClick(int id);
    }
}
