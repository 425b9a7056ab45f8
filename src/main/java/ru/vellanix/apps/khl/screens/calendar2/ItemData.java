package ru.vellanix.apps.khl.screens.calendar2;

/**
 * Данные для отрисовки события
 */
abstract class ItemData {

    /**
     * Item contents are compared with AppUtils.areEqual on these objects during list diffing.
     */
    ItemData() {
    }
}
