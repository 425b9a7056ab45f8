/*
 * Update screen view type; it adds no members to BaseView.
 */
package ru.vellanix.apps.khl.screens.update;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface UpdateScreenView extends BaseView {}
