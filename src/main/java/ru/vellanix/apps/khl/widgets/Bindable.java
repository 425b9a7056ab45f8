package ru.vellanix.apps.khl.widgets;

/**
 * A view holder that lets go of what it was bound to (listeners, data) when it is recycled.
 */
public interface Bindable {
    void unbind();
}
