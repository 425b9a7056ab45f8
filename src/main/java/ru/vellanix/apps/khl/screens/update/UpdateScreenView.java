package ru.vellanix.apps.khl.screens.update;

import common.BaseView;

/**
 * Marker view for the update prompt; it adds nothing to BaseView.
 */
public interface UpdateScreenView extends BaseView {}
