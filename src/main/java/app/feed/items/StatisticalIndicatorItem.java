/*
 * STATISTICAL_INDICATOR feed item pairing a required title with left, right and maximum values.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;

@Data
public final class StatisticalIndicatorItem extends ListItem {

    private final String title;
    /**
     * All three values are stored as given; nothing keeps leftValue or rightValue within 0 to
     * maxValue.
     */
    private final int leftValue;
    private final int rightValue;
    private final int maxValue;

    public StatisticalIndicatorItem(@NonNull final String id, @NonNull final String title, final int leftValue, final int rightValue, final int maxValue) {
        super(id, ItemType.STATISTICAL_INDICATOR);

        this.title = title;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.maxValue = maxValue;
    }
}
