/*
 * Declares the view, presenter, model and item-factory contracts for a multi-selection screen. The
 * model loads variants, tracks selected ids and saves them, exposing each as an RxJava Observable;
 * the presenter turns these into view calls and forwards user actions, such as item and toggle
 * clicks, back to the model.
 */
package ru.vellanix.apps.khl.screens.multiselector;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

public interface MultiselectorContract {

    interface View<T> extends BaseView<Presenter<T>> {
        void showProgress();

        void showContent();

        void showError(String text);

        void setToggleButtonChecked(final boolean checked);

        void showText(String text);

        void setItems(List<T> items);

        void close();
    }

    interface Presenter<T> extends BasePresenter {
        void onApplyClick();

        void onItemClick(T item);

        void onErrorButtonClick();

        void onToggleClick();
    }

    interface Model<T, I> {
        void start();

        void stop();

        void reloadVariants();

        void clearSaveError();

        void saveItemSelection();

        void toggleItemSelection(final I id);

        void toggleAllItemsSelection();

        Observable<VariantsNotification<T>> variantNotification();

        Observable<List<I>> selectionIds();

        Observable<SaveOperationState> saveOperationState();
    }

    /**
     * Builds display items R from the loaded variants and the current selection ids, and gets each
     * item's id back so clicks can be turned into toggleItemSelection calls.
     */
    interface ItemFactory<T, I, R> {
        I getItemId(R item);

        List<R> createItems(final List<T> variantList, final List<I> selectionIds);
    }
}
