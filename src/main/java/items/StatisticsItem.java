/*
 * Immutable list entry holding a value and a maximum value, each with a title, plus a float
 * percent stored as given.
 */
package items;

import lombok.Data;

@Data
public final class StatisticsItem extends ListItem {

    private final String maxValue;
    private final String value;
    private final String title;
    private final float percent;
    private final String maxValueTitle;

    /**
     * Parameters come in a different order from the fields (titles first, then value, maxValue,
     * percent), so callers must follow this signature.
     */
    public StatisticsItem(String id, String title, String maxValueTitle, String value, String maxValue, float percent) {
        super(id, 2);
        this.maxValue = maxValue;
        this.value = value;
        this.title = title;
        this.percent = percent;
        this.maxValueTitle = maxValueTitle;
    }

}
