/*
 * Turns navigation requests into Android activity and intent actions. Most screens are opened by
 * building a MainActivity intent for a FragmentType, writing optional parameters into it and
 * finishing the task when the caller is not MainActivity. Policy screens instead use a separate
 * single-fragment activity when the caller is not MainActivity. Photos and video have their own
 * activities, and maps, URLs, sharing, billing and promo codes go to helpers. Every route first
 * gets the current activity through an ActivityHolder and fails if no live one is available.
 */
package ru.vellanix.apps.khl.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;
import java.util.Set;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.billing.BillingProviderFactory;
import ru.vellanix.apps.khl.billing.placeholders.SkuDetails;
import ru.vellanix.apps.khl.helpers.techsupport.TechSupportHelper;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.screens.calendar2.CalendarParameters;
import ru.vellanix.apps.khl.screens.feed.FeedArguments;
import app.feed.FilterArguments;
import app.club.screens.TeamArgs;
import app.game.EventArgs;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;
import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.screens.notifications.NotificationsParameters;
import ru.vellanix.apps.khl.screens.onenews.OneNewsParameters;
import ru.vellanix.apps.khl.screens.photo.PhotoGallery;
import ru.vellanix.apps.khl.screens.photo.PhotoScreen;
import ru.vellanix.apps.khl.screens.photogallery.PhotogalleryParameters;
import ru.vellanix.apps.khl.screens.videoplayer.PlayerActivity;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;
import ru.vellanix.apps.khl.screens.promocode.PromocodeScreen;
import ru.vellanix.apps.khl.screens.singlefragment.SingleFragmentActivity;
import ru.vellanix.apps.khl.utils.OpenUrlHelper;
import ru.vellanix.apps.khl.utils.ShareUtils;
import ru.vellanix.apps.khl.utils.Utils;

public final class KhlRouter implements MainRouter {

    /**
     * Resolves the activity at call time, so a router created before a configuration change can
     * still act on the newer activity attached to the same retained fragment.
     */
    private final ActivityHolder mActivityHolder;

    private KhlRouter(FragmentActivity activity) {
        mActivityHolder = new ActivityHolder(activity);
    }

    private static final String DATA_PROCESING_POLICY_LOCAL_URL = "file:///privacy_policy";

    /**
     * Each public route goes through here first; a missing activity or a destroyed fragment
     * manager throws IllegalStateException instead of starting anything.
     */
    private FragmentActivity getActivity() {
        final FragmentActivity activity = mActivityHolder.getActivity();
        final FragmentManager fm = activity == null ? null : activity.getSupportFragmentManager();
        if ((activity == null) || (fm == null) || (fm.isDestroyed())) {
            throw new IllegalStateException("You must call router's methods when activity is alive");
        }
        return activity;
    }

    @Override
    public void openDefaultScreen() {
        openCalendar();
    }

    /**
     * Opens the main screen with no screen type; MainActivity then opens the start screen.
     */
    public void openMain() {
        // Starting MainActivity before finishAffinity puts the new screen up while every other
        // activity of the task is closed.
        final Activity activity = getActivity();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finishAffinity();
    }

    /**
     * Goes back from the current screen, as the system back button does.
     */
    public void back() {
        getActivity().onBackPressed();
    }

    /**
     * Leaves the app: finishes every activity of the task.
     */
    public void exit() {
        getActivity().finishAffinity();
    }

    /**
     * Same result as openDefaultScreen, which opens the calendar.
     */
    public void openStartScreen() {
        openDefaultScreen();
    }

    @Override
    public void openCalendar() {
        openMainActivityWithFragment(FragmentType.CALENDAR, null, true);
    }

    @Override
    public void openCalendarOnFinishedEvents() {
        // The true flag is passed to the calendar's parameters, and the calendar route is one of
        // only two that passes securityDrop as true.
        final CalendarParameters parameters = new CalendarParameters(true);
        openMainActivityWithFragment(FragmentType.CALENDAR, parameters, true);
    }

    @Override
    public void openGame(EventArgs parameters) {
        openMainActivityWithFragment(FragmentType.GAME, parameters, false);
    }

    @Override
    public void openNotifications(NotificationsParameters parameters) {
        openMainActivityWithFragment(FragmentType.NOTIFICATIONS, parameters, false);
    }

    @Override
    public void openFeed(Set<Integer> categories) {
        final FeedArguments parameters = new FeedArguments(categories);
        openMainActivityWithFragment(FragmentType.FEED, parameters, false);
    }

    @Override
    public void openFilters(FilterArguments parameters) {
        openMainActivityWithFragment(FragmentType.FILTERS, parameters, false);
    }

    @Override
    public void openPhotogallery(Photogallery photogallery) {
        final PhotogalleryParameters parameters = new PhotogalleryParameters(photogallery);
        openMainActivityWithFragment(FragmentType.PHOTOGALLERY, parameters, false);
    }

    @Override
    public void openPhoto(PhotoGallery parameters) {
        // Photo and video screens are separate activities; the parameters write their own extras
        // into the intent, and the current activity is not finished.
        final Activity activity = getActivity();
        final Intent intent = new Intent(activity, PhotoScreen.class);
        parameters.toIntent(intent);
        activity.startActivity(intent);
    }

    @Override
    public void openVideoPlayer(VideoPlayerParameters parameters) {
        final Activity activity = getActivity();
        final Intent intent = new Intent(activity, PlayerActivity.class);
        parameters.toIntent(intent);
        activity.startActivity(intent);
    }

    @Override
    public void openCustomizationSelector() {
        openMainActivityWithFragment(FragmentType.CUSTOMIZATION_SELECTOR, null, false);
    }

    @Override
    public void openFeedback() {
        TechSupportHelper.sendMessageToSupport(getActivity());
    }

    @Override
    public void openApplicationPage() {
        openUrl(getActivity().getString(R.string.khl_app_link));
    }

    @Override
    public void openNews(FeedItem item) {
        final OneNewsParameters parameters = new OneNewsParameters(item);
        openMainActivityWithFragment(FragmentType.NEWS, parameters, false);
    }

    @Override
    public void openUrl(String url) {
        // Локальная ссылка на политику открывается экраном внутри приложения
        if (DATA_PROCESING_POLICY_LOCAL_URL.equals(url)) {
            // Only an exact match of the local policy address opens the in-app screen, and that
            // always happens in a single-fragment activity, even from MainActivity; any other
            // string, null included, goes to OpenUrlHelper.
            openSingleFragmentActivity(FragmentType.DATA_PROCESSING_POLICY, null);
        } else {
            OpenUrlHelper.open(url, getActivity());
        }
    }

    @Override
    public void openMap(double latitude, double longitude) {
        final Activity activity = getActivity();
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale; latitude
        // 55.75 formats as 55.750000 and is repeated as the query so the map shows a pin.
        final Uri uri = Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f", latitude, longitude, latitude, longitude));
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // When no installed app handles geo URIs the call does nothing.
        if(intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void openRecoverPassword() {
        openUrl(getActivity().getString(R.string.restore_password_link));
    }

    @Override
    public void openAuthorization() {
        // The no-argument route opens authorization with this fixed default set of arguments.
        openAuthorization(new AuthorizationArgs(-1, false, null));
    }

    public void openAuthorization(AuthorizationArgs args) {
        openMainActivityWithFragment(FragmentType.AUTHORIZATION, args, false);
    }

    public void openTournaments() {
        openMainActivityWithFragment(FragmentType.TOURNAMENT, null, false);
    }

    /** Shares the app's store link through the system chooser. */
    public void shareApp() {
        final Activity activity = getActivity();
        ShareUtils.shareText(activity, activity.getString(R.string.khl_app_link));
    }

    /** The diagnostics screen. */
    public void openDebugMenu() {
        openMainActivityWithFragment(FragmentType.SERVICE, null, false);
    }

    @Override
    public void openPlayer(PlayerParameters parameters) {
        openMainActivityWithFragment(FragmentType.PLAYER, parameters, false);
    }

    /** Opens the page of the club the arguments name. */
    public void open(TeamArgs args) {
        openMainActivityWithFragment(FragmentType.TEAM, args, false);
    }

    @Override
    public void openPlayersTeamSelector() {
        openMainActivityWithFragment(FragmentType.PLAYERS_TEAM_SELECTOR, null, false);
    }

    @Override
    public void openStatisticsTeamSelector() {
        openMainActivityWithFragment(FragmentType.STATISTICS_TEAM_SELECTOR, null, false);
    }

    @Override
    public void openPurchase(SkuDetails skuDetails, int priceIndex) {
        // Each purchase builds a new billing provider for the activity returned by
        // Utils.getActivity and passes null as the last purchase argument.
        BillingProviderFactory.createBillingProvider((FragmentActivity) Utils.getActivity(getActivity()))
                .purchase(skuDetails, priceIndex, null);
    }

    @Override
    public void openPromocodeActivation(Event event) {
        // The promo code screen is shown with a fixed tag on the current activity's fragment
        // manager rather than as a new activity.
        PromocodeScreen.builder()
                .build(event)
                .show(getActivity().getSupportFragmentManager(), "PromocodeScreen");
    }

    @Override
    public void openFavouriteTeamsSelector() {
        openMainActivityWithFragment(FragmentType.FAVOURITE_TEAMS_SELECTOR, null, false);
    }

    @Override
    public void openPolicies() {
        openMainOrSingleFragmentActivity(FragmentType.POLICIES, null);
    }

    @Override
    public void openUserAgreement() {
        openMainOrSingleFragmentActivity(FragmentType.USER_AGREEMENT, null);
    }

    @Override
    public void openDataProcessingPolicy() {
        openMainOrSingleFragmentActivity(FragmentType.DATA_PROCESSING_POLICY, null);
    }

    @Override
    public void openTermsOfUse() {
        openMainOrSingleFragmentActivity(FragmentType.TERMS_OF_USE, null);
    }

    /**
     * Метод для открытия политических фрагментов в зависимости от текущей активити. Если текущая активити - MainActivity, фрагмент открывается в ней, если нет - создаётся отдельная
     * SingleFragmentActivity.
     */
    private void openMainOrSingleFragmentActivity(FragmentType type, ArgumentsUtils parameters) {
        // instanceof also accepts subclasses of MainActivity, unlike the exact class check in
        // openMainActivityWithFragment.
        if (getActivity() instanceof MainActivity) {
            openMainActivityWithFragment(type, parameters, false);
        } else {
            openSingleFragmentActivity(type, parameters);
        }
    }

    private void openSingleFragmentActivity(FragmentType type, ArgumentsUtils parameters) {
        final Activity activity = getActivity();
        // The caller is not finished here, so back returns to the screen that opened the policy.
        activity.startActivity(SingleFragmentActivity.createIntent(activity, type, parameters));
    }

    private void openMainActivityWithFragment(FragmentType fragmentType, ArgumentsUtils parameters, boolean securityDrop) {
        final Activity activity = getActivity();
        // Only the calendar routes pass securityDrop as true. MainActivity.createIntent decides
        // what each mode means.
        final int mode = securityDrop ? 2 : 0;
        // The parameters are written after the intent is built, so they are added to what
        // createIntent already put in it.
        final Intent intent = MainActivity.createIntent(activity, fragmentType, mode);
        if (parameters != null) {
            parameters.toIntent(intent);
        }
        activity.startActivity(intent);
        // Only the exact MainActivity class keeps the current task; any other activity, subclasses
        // included, closes its task after starting the new MainActivity.
        if(activity.getClass() != MainActivity.class) {
            activity.finishAffinity();
        }
    }

    /**
     * Router guarantees that any route triggered by the router will be executed on the latest known alive activity (or fragment).
     */
    public static KhlRouter getInstance(FragmentActivity activity) {
        // A new router is made on each call; the routers for one activity share its retained
        // fragment through the ActivityHolder cache.
        return new KhlRouter(activity);
    }
}
