/*
 * Lists the navigation actions screens can request without touching activities or intents
 * directly. The methods return nothing, so results show up only as screen changes or other side
 * effects. KhlRouter implements each of them and requires a live activity at call time.
 */
package ru.vellanix.apps.khl.router;

import java.util.Set;

import ru.vellanix.apps.khl.billing.placeholders.SkuDetails;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Photogallery;
import app.feed.FilterArguments;
import app.game.EventArgs;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;
import ru.vellanix.apps.khl.screens.notifications.NotificationsParameters;
import ru.vellanix.apps.khl.screens.photo.PhotoGallery;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;

public interface MainRouter {

    /**
     * In KhlRouter this opens the calendar.
     */
    void openDefaultScreen();

    void openCalendar();

    void openCalendarOnFinishedEvents();

    void openGame(EventArgs parameters);

    void openNotifications(NotificationsParameters parameters);

    void openFeed(Set<Integer> categories);

    void openFilters(FilterArguments feedParameters);

    void openPhotogallery(Photogallery photogallery);

    void openPhoto(PhotoGallery parameters);

    void openVideoPlayer(VideoPlayerParameters parameters);

    void openCustomizationSelector();

    void openFeedback();

    void openApplicationPage();

    void openNews(FeedItem feedItem);

    /**
     * In KhlRouter one fixed local address opens the in-app data processing policy screen; any
     * other value is handed to an external opener.
     */
    void openUrl(String url);

    void openMap(double latitude, double longitude);

    void openRecoverPassword();

    void openAuthorization();

    void openPlayer(PlayerParameters parameters);

    void openPlayersTeamSelector();

    void openStatisticsTeamSelector();

    /**
     * The price index is passed through to the billing provider's purchase call.
     */
    void openPurchase(SkuDetails skuDetails, int priceIndex);

    void openPromocodeActivation(Event event);

    void openFavouriteTeamsSelector();

    void openPolicies();

    void openUserAgreement();

    void openDataProcessingPolicy();

    void openTermsOfUse();
}
