/*
 * Abstract base that adds no members of its own to ArgumentsUtils.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import arguments.ArgumentsUtils;

public abstract class BaseCalendarScreen extends ArgumentsUtils {
}
