/*
 * Immutable list entry carrying only a title; it hands ListItem the fixed number 1.
 */
package items;

import lombok.Data;

@Data
public final class StatisticsHeaderItem extends ListItem {

    private final String title;

    public StatisticsHeaderItem(String id, String title) {
        super(id, 1);
        this.title = title;
    }

}
