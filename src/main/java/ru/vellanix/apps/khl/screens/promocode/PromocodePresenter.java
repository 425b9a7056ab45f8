/*
 * Keeps the typed promo code, sends it through the activator for the given event one request at a
 * time, and renders the button, field and error state to the view. Rendering happens only between
 * start and stop. A success that completes while the presenter is stopped is remembered and closes
 * the screen on the next start.
 */
package ru.vellanix.apps.khl.screens.promocode;

import android.text.TextUtils;

import errors.ErrorMapper;
import ru.vellanix.apps.khl.model.Event;
import rx.Subscription;

class PromocodePresenter implements PromocodeLifecycle, PromocodeContract.Presenter {

    private PromocodeContract.View view;
    private PromocodeNavigator navigator;
    private ErrorMapper errorMapper;
    /**
     * Non-null while an activation request is running; both result callbacks clear it, and while
     * it is set the field and the button are disabled.
     */
    private Subscription disposable;
    private String query;
    private Throwable error;

    private boolean started;
    /**
     * Set on successful completion so that start can close a screen whose request finished while
     * it was stopped.
     */
    private boolean closed;

    private final PromocodeContract.PromocodeActivator activator;
    private final Event event;

    PromocodePresenter(PromocodeContract.View view, PromocodeContract.Router router,
                       PromocodeContract.PromocodeActivator activator, ErrorMapper errorMapper, Event event) {
        this.view = view;
        // Adapts the router's closeScreen to the single-method navigator.
        this.navigator = router::closeScreen;
        this.activator = activator;
        this.errorMapper = errorMapper;
        this.event = event;
    }

    @Override
    public void onPromocodeChanged(String s) {
        query = s;
        renderApplyEnabled();
    }

    /**
     * Sends the code; success closes the screen, an error is shown under the field.
     */
    @Override
    public void onOkClick() {
        // Taps are ignored while a request runs or when the code is blank: a code of two spaces
        // trims to empty and returns here.
        if (disposable != null || query == null || TextUtils.isEmpty(query.trim())) {
            return;
        }
        // Clears the previous error so renderResult hides it while the new request runs.
        error = null;
        disposable = activator.activatePromocode(event, query.trim()).subscribe(
                nothing -> {
                },
                e -> {
                    // On failure the field and the button are enabled again and the mapped message
                    // is shown.
                    disposable = null;
                    error = e;
                    renderApplyEnabled();
                    renderFormEnabled();
                    renderResult();
                },
                () -> {
                    // Success emits no value; completion alone marks the screen as closed.
                    disposable = null;
                    closed = true;
                    if (started) {
                        navigator.close();
                    }
                });
        renderApplyEnabled();
        renderFormEnabled();
        renderResult();
    }

    private void renderApplyEnabled() {
        if (!started) {
            return;
        }
        // Example: the code AB with no request running enables the button; a running request
        // disables it whatever the code.
        boolean enabled = query != null && !TextUtils.isEmpty(query.trim())
                && disposable == null;
        view.setEnabledOkButton(enabled);
    }

    private void renderResult() {
        if (!started) {
            return;
        }
        Throwable error = this.error;
        if (error == null) {
            view.hideError();
        } else {
            String errorMessage = errorMapper.map(error);
            view.showError(errorMessage);
        }
    }

    private void renderFormEnabled() {
        if (!started) {
            return;
        }
        boolean formEnabled = disposable == null;
        view.setEnabledPromocode(formEnabled);
    }

    @Override
    public void start() {
        started = true;
        if (closed) {
            navigator.close();
            return;
        }
        renderApplyEnabled();
        renderFormEnabled();
        renderResult();
    }

    @Override
    public void stop() {
        // Only the flag is lowered; later results are stored but not rendered until the next
        // start.
        started = false;
    }

}
