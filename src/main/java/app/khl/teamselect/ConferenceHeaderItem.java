/*
 * Immutable conference header row for the team list; Lombok equality covers the inherited id and
 * type plus title, subtitle and footer, and a null id throws NullPointerException.
 */
package app.khl.teamselect;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode(callSuper = true)
final class ConferenceHeaderItem extends ListItem {

    private final String title;
    private final String subtitle;
    private final String footer;

    public ConferenceHeaderItem(@NonNull String id, String title, String subtitle, String footer) {
        super(id, ItemType.CONFERENCE_HEADER);
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }
}
