/*
 * Declares the four roles of the promocode screen: a view that toggles its input, OK button and
 * error text; a presenter fed by text changes and OK clicks; a router that closes the screen; and
 * an activator returning an Observable<Void>.
 */
package ru.vellanix.apps.khl.screens.promocode;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

public interface PromocodeContract {

    interface View extends BaseView<Presenter> {

        void setEnabledOkButton(boolean enabled);

        void setEnabledPromocode(boolean enabled);

        void showError(String text);

        void hideError();
    }

    interface Presenter extends BasePresenter {

        void onPromocodeChanged(String s);

        void onOkClick();
    }

    interface Router {

        void closeScreen();
    }

    interface PromocodeActivator {

        Observable<Void> activatePromocode(Event event, String promocode);
    }
}
