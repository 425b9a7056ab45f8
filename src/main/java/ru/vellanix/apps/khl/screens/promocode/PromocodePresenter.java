package ru.vellanix.apps.khl.screens.promocode;

import android.text.TextUtils;

import errors.ErrorMapper;
import rx.Subscription;

/**
 * Renders only between start and stop. Anything that changes while stopped is rendered on the next
 * start.
 */
class PromocodePresenter implements PromocodeLifecycle {

    private PromocodeView view;
    private PromocodeNavigator navigator;
    private ErrorMapper errorMapper;
    private Subscription disposable;
    private String query;
    private Throwable error;

    private boolean started;
    private boolean closed;

    private void renderApplyEnabled() {
        if (!started) {
            return;
        }
        // Apply needs a non-blank query and no request in flight. A query of "  " keeps it off.
        boolean enabled = query != null && !TextUtils.isEmpty(query.trim())
                && disposable == null;
        view.setApplyEnabled(enabled);
    }

    private void renderResult() {
        if (!started) {
            return;
        }
        Throwable error = this.error;
        if (error == null) {
            view.showSuccess();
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
        view.setFormEnabled(formEnabled);
    }

    @Override
    public void start() {
        started = true;
        // A screen closed while stopped is closed on its next start instead of being rendered.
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
        started = false;
    }

}
