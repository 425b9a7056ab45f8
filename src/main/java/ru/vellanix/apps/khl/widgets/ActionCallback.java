/*
 * A callback that takes no arguments, returns nothing and is invoked through run().
 */
package ru.vellanix.apps.khl.widgets;

public interface ActionCallback {
	void run();
}
