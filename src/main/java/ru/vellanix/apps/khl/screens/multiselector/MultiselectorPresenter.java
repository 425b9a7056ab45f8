/*
 * Presents a multi-select list of variants backed by a SelectionModel. While started, it combines
 * the model's variants, current selection and operation state and turns them into a ViewState off
 * the main thread. It then renders that state on the main thread: list, all-selected flag, and
 * progress, error or close. Clicks are forwarded to the model as toggle, reset, apply or reload. A
 * close that arrives while stopped is remembered and performed on the next start.
 */
package ru.vellanix.apps.khl.screens.multiselector;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.util.Pair;

import errors.ErrorMapper;

import java.util.Collections;
import java.util.List;

import rx.ObservableUtils;
import rx.SerialSubscription;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import selection.OperationState;
import selection.SelectionModel;
import selection.SelectionPresenter;
import selection.SelectionView;
import selection.VariantMapper;

public class MultiselectorPresenter<T, I, R> implements SelectionPresenter {
    /**
     * Holds the subscription from loadVariants so stop can dispose it and a new start can put a
     * fresh one in.
     */
    private final SerialSubscription subscriptions = new SerialSubscription();

    /**
     * Set when render reaches the finished state while stopped; start consumes it and closes the
     * view then.
     */
    private boolean closeRequested;
    private boolean started;

    protected final SelectionView view;
    protected final SelectionModel navigator;
    protected final VariantMapper variantMapper;
    protected final ErrorMapper errorMapper;

    public MultiselectorPresenter(SelectionView view, SelectionModel navigator, VariantMapper variantMapper, ErrorMapper errorMapper) {
        this.view = view;
        this.navigator = navigator;
        this.variantMapper = variantMapper;
        this.errorMapper = errorMapper;
    }

    @Override
    public void start() {
        // started is set before loadVariants so any finished state rendered from here on closes
        // the view at once instead of deferring.
        started = true;
        navigator.start();
        loadVariants();
        if (closeRequested) {
            closeRequested = false;
            view.close();
        }
    }

    @Override
    public void stop() {
        started = false;
        navigator.stop();
        subscriptions.dispose();
    }

    @Override
    public void onResetClick() {
        navigator.reset();
    }

    @Override
    public void onApplyClick() {
        navigator.apply();
    }

    @Override
    public void onRetryClick() {
        // Looks at the latest state and variants once. A failed operation is re-applied first;
        // only when the operation has no error does a variants load error trigger a reload. With
        // neither error nothing happens, and stream errors are ignored.
        Observable
                .withLatestFrom(navigator.observeState(), navigator.observeVariants(), (state, variants) -> Pair.create(state, variants))
                .take(1)
                .subscribe(o -> {
                            Pair pair = (Pair) o;
                            if (((OperationState) pair.first).getError() != null) {
                                navigator.apply();
                            } else {
                                VariantsNotification variants = (VariantsNotification) pair.second;
                                if (variants.error != null) {
                                    navigator.reloadVariants();
                                }
                            }
                        },
                        error -> ObservableUtils.ignoreError((Throwable) error));
    }

    @Override
    public void onVariantClick(Object variant) {
        // The clicked UI variant is converted back to its model form, because the model tracks
        // selection in model terms.
        navigator.toggle(variantMapper.toModel(variant));
    }

    protected void closeIfStopped() {
        // When started the view closes at once; otherwise the close is deferred until the next
        // start.
        if (started) {
            view.close();
        } else {
            closeRequested = true;
        }
    }

    private ViewState buildViewState(LoadInputs inputs) {
        VariantsNotification notification = inputs.notification;
        Throwable error = notification.error;
        List variants = notification.variants;
        // A variants load error wins over everything else: code 1 with an empty list and the
        // mapped message, whatever the operation state is.
        if (error != null) {
            String message = errorMapper.map(error);
            return new ViewState(1, Collections.emptyList(), false, message);
        } else if (variants == null) {
            // Null variants with no error means not loaded yet, so code 0 shows progress over an
            // empty list.
            return new ViewState(0, Collections.emptyList(), false, null);
        }
        // UI variants are built against the current selection so each can show whether it is
        // chosen.
        List uivariants = variantMapper.toUiVariants(variants, inputs.selected);
        // True when every variant is already selected
        boolean multiple = (Boolean) Observable
                .U(uivariants)
                .map(variantMapper::toModel)
                .O(model -> !inputs.selected.contains(model))
                .Z()
                .toBlocking().first();

        OperationState state = inputs.state;
        int code;
        String message = null;
        // Operation codes map onto view codes. For example, operation code 2 becomes view code 4,
        // which hides progress and closes the screen. Operation code 5 becomes view code 5 with
        // the operation's error mapped to a message. Any other code, including 3 and 4, throws.
        switch (state.getCode()) {
            case 0:
                code = 2;
                break;
            case 1:
                code = 3;
                break;
            case 2:
                code = 4;
                break;
            case 5:
                code = 5;
                message = errorMapper.map(state.getError());
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        return new ViewState(code, uivariants, multiple, message);
    }

    protected void render(ViewState state) {
        // List and all-selected flag are updated for every code, so states 0 and 1 also clear the
        // list on screen.
        view.showVariants(state.items);
        view.showAllSelected(state.multiple);
        switch (state.code) {
            case 0:
                view.showProgress();
                break;
            case 1:
                view.showError(state.message);
                break;
            case 2:
                view.hideProgress();
                break;
            case 3:
                view.showProgress();
                break;
            case 4:
                view.hideProgress();
                // The view only closes here when the presenter is started; otherwise
                // closeRequested holds the close for start.
                closeIfStopped();
                break;
            case 5:
                view.showError(state.message);
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    private void loadVariants() {
        // combineLatest emits only after all three model streams have produced a value, then again
        // on any change. The state is built on the computation scheduler and rendered on the
        // Android main thread. An error is swallowed, which ends this chain until the next start
        // builds a new one.
        Subscription subscription = Observable
                .combineLatest(navigator.observeVariants(), navigator.observeSelection(), navigator.observeState(),
                        (notification, selection, state) -> new LoadInputs((VariantsNotification) notification,
                                (List) selection, (OperationState) state))
                .observeOn(Schedulers.computation())
                .map(a -> buildViewState((LoadInputs) a))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> render((ViewState) a), error -> ObservableUtils.ignoreError((Throwable) error));
        subscriptions.replace(subscription);
    }

    /**
     * code is one of 0 to 5 as produced by buildViewState; message is set only for codes 1 and 5.
     */
    protected static class ViewState {
        protected final int code;
        protected final List items;
        protected final boolean multiple;
        protected final String message;

        public ViewState(int code, List items, boolean multiple, String message) {
            this.code = code;
            this.items = items;
            this.multiple = multiple;
            this.message = message;
        }
    }

    /**
     * One snapshot of the three model streams taken by combineLatest.
     */
    private static class LoadInputs {
        final VariantsNotification notification;
        final List selected;
        final OperationState state;

        public LoadInputs(VariantsNotification notification, List selected, OperationState state) {
            this.notification = notification;
            this.selected = selected;
            this.state = state;
        }
    }
}
