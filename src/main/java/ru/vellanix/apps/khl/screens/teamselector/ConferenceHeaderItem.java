/*
 * Conference header row for the team selector, holding the conference name and two division
 * titles. Lombok generates getters and equals/hashCode that also compare the ListItem fields.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@EqualsAndHashCode(callSuper = true)
@Getter
final class ConferenceHeaderItem extends ListItem {

    private final String conference;
    private final String division1Title;
    private final String division2Title;

    public ConferenceHeaderItem(@NonNull String id, String conference, String division1Title, String division2Title) {
        super(id, ItemType.CONFERENCE_HEADER);
        this.conference = conference;
        this.division1Title = division1Title;
        this.division2Title = division2Title;
    }
}
