/*
 * MVP contract for the notification settings screen: the View renders the type list, the toggle
 * button, progress, content, error and permission states and save results. The Presenter receives
 * user actions, and the Model exposes items and state as rx Observables and takes selection,
 * permission and save commands.
 */
package ru.vellanix.apps.khl.screens.notifications;

import androidx.annotation.NonNull;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

public interface NotificationsContract {

    interface View extends BaseView<Presenter> {

        void setItems(@NonNull List<NotificationTypeItem> items);

        void setToggleButtonChecked(boolean checked);

        void showProgress();

        void showContent();

        void showError(@NonNull String errorMes);

        void showPermissionRequest();

        void showSelectionSaved();

        void showSelectionSaveError();
    }

    interface Presenter extends BasePresenter {

        void onItemClick(@NonNull NotificationTypeItem item);

        void onToggleClick();

        void onErrorButtonClick();

        void onRequestPermissionsClick();

        void onApplyClick();
    }

    interface Model {

        void start();

        void stop();

        /**
         * Items and state come as Observables to subscribe to, while isAccessGranted and
         * isAllItemSelected answer synchronously.
         */
        @NonNull
        Observable<List<NotificationTypeItem>> notificationTypeItems();

        @NonNull
        Observable<StateNotification> stateNotifications();

        void onDeviceIdUpdated();

        void reload();

        boolean isAccessGranted();

        boolean isAllItemSelected(@NonNull List<NotificationTypeItem> items);

        void requestPermissions();

        void toggleItemSelection(@NonNull String itemId);

        void toggleAllItemsSelection();

        void saveItemSelection();

        void clearSaveError();
    }
}
