/*
 * Holds the user's selected notification types and the load and save status for the screen, and
 * talks to the settings provider. A load fetches the stored ids for one event or for favorite
 * teams into the selection relay. Edits replace that relay's value with a changed copy, and a save
 * sends the current selection back. Status lives in a replaying relay of StateNotification values
 * updated through builders, while the selection is mapped into list items of the four default
 * types. Loads and saves run on the io scheduler and finish on the main thread.
 */
package ru.vellanix.apps.khl.screens.notifications;

import rx.functions.Func1;
import androidx.collection.ArraySet;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.Observable;
import rx.Completable;
import com.jakewharton.rxrelay.BehaviorRelay;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.analytics.NotificationEvents;
import app.deviceid.DeviceIdHelper;
import ru.vellanix.apps.khl.utils.CopyUtils;
import ru.vellanix.apps.khl.utils.ListUtils;

final class NotificationsModel implements NotificationsInteractor {

    /**
     * Fixed order of the list rows, and the set that the header action adds or clears.
     */
    private static final List<String> defaultEventTypes = Arrays.asList("game_start", "goal", "period_start_end", "game_end");

    /**
     * Holds no value until the first load or edit completes.
     */
    private final BehaviorRelay selectedEventsState = BehaviorRelay.create();
    /**
     * Seeded in the constructor with no progress and no errors, so updateState always finds a
     * value.
     */
    private final BehaviorRelay stateSubject = BehaviorRelay.create();

    private final Context appContext;
    private final NotificationsSettingProvider settingsProvider;
    private final NotificationItemMapper itemMapper;
    private final DeviceIdHelper deviceIdHelper;
    private final NotificationEvents analytics;
    private final Integer eventId;

    /**
     * Non-null while a load or save is running; subscribeToEvents uses this to refuse a second
     * concurrent load.
     */
    private volatile Subscription pendingSubscription;
    private volatile Subscription pendingSettingsSave;

    public NotificationsModel(Context appContext, NotificationsSettingProvider settingsProvider,
                              NotificationItemMapper itemMapper, DeviceIdHelper deviceIdHelper,
                              NotificationEvents analytics, Integer eventId) {
        this.appContext = appContext.getApplicationContext();
        this.settingsProvider = settingsProvider;
        this.itemMapper = itemMapper;
        this.deviceIdHelper = deviceIdHelper;
        this.analytics = analytics;
        this.eventId = eventId;
        this.stateSubject.call(new StateNotification(false, false, null, null));
    }

    private void cancelSubscription() {
        Subscription disposable = pendingSubscription;
        if (disposable != null) {
            disposable.unsubscribe();
        }
        pendingSubscription = null;
    }

    private void cancelSettingsSave() {
        Subscription disposable = pendingSettingsSave;
        if (disposable != null) {
            disposable.unsubscribe();
        }
        pendingSettingsSave = null;
    }

    /**
     * Returns a copy, or an empty set before any load, in which case a save sends an empty array.
     */
    private Set<String> getSelectedEvents() {
        Set<String> selected = (Set<String>) selectedEventsState.getValue();
        if (selected == null) {
            return Collections.emptySet();
        }
        return CopyUtils.copySet(selected);
    }

    private void subscribeIfNeeded() {
        if (selectedEventsState.getValue() == null) {
            subscribeToEvents();
        }
    }

    private void onLoadError(Throwable error) {
        cancelSubscription();
        updateState(state -> ((StateNotification.Builder) state).loadInProgress(false)
                .loadError(error)
                .build());
    }

    private void onSaveError(Throwable error) {
        cancelSettingsSave();
        updateState(state -> ((StateNotification.Builder) state).saveInProgress(false)
                .saveError(error)
                .build());
    }

    private void onEventsLoaded(Set<String> events) {
        // The pending subscription is cleared first so that a later saveChanges can start a new
        // load.
        cancelSubscription();
        saveSelectedEvents(events);
        updateState(state -> ((StateNotification.Builder) state)
                .loadInProgress(false)
                .loadError(null)
                .build());
    }

    private void onSettingsSaved() {
        cancelSettingsSave();
        updateState(state -> ((StateNotification.Builder) state).saveInProgress(false)
                .saveError(null)
                .build());
    }

    private void subscribeToEvents() {
        // A load that is already running makes this a no-op, so repeated triggers don't stack
        // requests.
        if (pendingSubscription != null) {
            return;
        }
        updateState(state -> ((StateNotification.Builder) state)
                .loadInProgress(true)
                .loadError(null)
                .build());

        // A null eventId picks the favorite-teams source. Results are mapped to type ids on the io
        // thread and delivered on the main thread.
        pendingSubscription = (eventId == null
                ? settingsProvider.loadFavoriteTeamsActions()
                : settingsProvider.loadActionsForEvent(eventId))
                .map(eventNames -> toEventSet((String[]) eventNames))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(events -> onEventsLoaded((Set<String>) events), error -> onLoadError((Throwable) error));
    }

    private void updateState(Func1 updater) {
        // The read-modify-write is done under a lock on the relay, so two updaters cannot both
        // build from the same old state and lose one change.
        synchronized (stateSubject) {
            StateNotification state = (StateNotification) stateSubject.getValue();
            final StateNotification newState = (StateNotification) updater.call(state.toBuilder());
            stateSubject.call(newState);
        }
    }

    private Set<String> toEventSet(String[] eventNames) {
        Set<String> notificationTypes = new ArraySet<>(eventNames.length);
        for (String eventName : eventNames) {
            notificationTypes.add(itemMapper.fromEventId(eventName));
        }
        return notificationTypes;
    }

    private String[] toEventNames(Set<String> eventTypes) {
        String[] eventNames = new String[eventTypes.size()];
        int i = 0;
        for (String eventType : eventTypes) {
            eventNames[i++] = itemMapper.toEventId(eventType);
        }
        return eventNames;
    }

    private void saveSelectedEvents(Set<String> selected) {
        selectedEventsState.call(selected);
    }

    /**
     * Header action: with fewer than four selected ids, all defaults are added; otherwise the
     * selection is cleared. For example, {goal} becomes all four types, while all four become
     * empty.
     */
    @Override
    public void cancelLoading() {
        Set<String> selected = (Set<String>) selectedEventsState.getValue();
        Set<String> newSelected = new ArraySet<>();
        if (selected != null) {
            newSelected.addAll(selected);
        }
        if (newSelected.size() < defaultEventTypes.size()) {
            newSelected.addAll(defaultEventTypes);
        } else {
            newSelected.clear();
        }
        saveSelectedEvents(newSelected);
    }

    /**
     * Saves the current selection. Any earlier save is cancelled, analytics gets the outgoing ids,
     * and the state is set to saving before the request is subscribed, so observers see progress
     * first.
     */
    @Override
    public void retryLoad() {
        cancelSettingsSave();
        Set<String> selected = getSelectedEvents();
        String[] eventNames = toEventNames(selected);
        analytics.trackNotificationSettings(eventNames);

        Completable completable;
        if (eventId == null) {
            completable = settingsProvider.saveFavoriteTeamsActions(eventNames);
        } else {
            completable = settingsProvider.saveEventActions(eventId, eventNames);
        }
        updateState(state -> ((StateNotification.Builder) state)
                .saveInProgress(true)
                .saveError(null)
                .build());
        pendingSettingsSave = completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSettingsSaved, error -> onSaveError((Throwable) error));
    }

    @Override
    public void saveChanges() {
        subscribeToEvents();
    }

    @Override
    public boolean updateItems(List<NotificationItem> items) {
        // True when no item is unselected, that is, when every listed type is on.
        return ListUtils.findFirstMatch(items,
                value -> !((NotificationItem) value).isSelected()) == null;
    }

    @Override
    public void clearChanges() {
        deviceIdHelper.assignDeviceId();
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Mirrors whether the device id helper has an id; the presenter shows the permission panel
        // while this is false.
        return deviceIdHelper.hasDeviceId();
    }

    @Override
    public void toggleAll() {
        // The same as saveChanges
        saveChanges();
    }

    @Override
    public Observable observeState() {
        // The behavior relay replays the latest state to each new subscriber, which the presenter
        // relies on when it resubscribes.
        return stateSubject.onBackpressureLatest();
    }

    @Override
    public void refreshData() {
        updateState(state -> ((StateNotification.Builder) state)
                .saveError(null)
                .build());
    }

    @Override
    public Observable observeErrors() {
        // Each new selection becomes one item per default type, built on the computation
        // scheduler. Each item's selected flag comes from membership in the set.
        return selectedEventsState.map(value -> itemMapper.mapToItems(defaultEventTypes, (Set<String>) value))
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public boolean isLoading() {
        // Returns whether POST_NOTIFICATIONS is granted; below API 33 it is not a runtime
        // permission, so it counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS)
                    ==PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    @Override
    public void reportError(String event) {
        Set<String> selected = (Set<String>) selectedEventsState.getValue();
        Set<String> newSelected = new ArraySet<>();
        if (selected != null) {
            newSelected.addAll(selected);
        }
        // Toggles one id: it is removed if present, otherwise added. The new set replaces the old
        // one, so relay subscribers receive a fresh object.
        if (!newSelected.remove(event)) {
            newSelected.add(event);
        }
        saveSelectedEvents(newSelected);
    }

    @Override
    public void start() {
        // Loads only when there is no selection yet, so returning to the screen keeps edits made
        // before stop.
        subscribeIfNeeded();
    }

    @Override
    public void stop() {
    }
}
