package ru.vellanix.apps.khl.screens.promocode;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface PromocodeView
        extends BaseView {

    /**
     * Disabled while a request is in flight.
     */
    void setFormEnabled(boolean enabled);

    void showError(String message);

    void setApplyEnabled(boolean enabled);

    void showSuccess();

}
