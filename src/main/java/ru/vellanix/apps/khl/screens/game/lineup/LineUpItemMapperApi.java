/*
 * Maps one event to the row items shown in the line-up list.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;

interface LineUpItemMapperApi {
    List map(Event event);
}
