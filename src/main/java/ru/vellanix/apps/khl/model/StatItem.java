/*
 * Serializable statistic entry holding a value with its min and max bounds, created through a
 * Lombok builder whose toBuilder starts a new builder from an existing item.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@lombok.Builder(builderClassName = "Builder", toBuilder = true)
@EqualsAndHashCode
@ToString
public final class StatItem implements Serializable {

    private String id;
    private String title;
    private float val;
    private float min;
    private float max;
    private boolean leading;
    /**
     * Boxed so that an unset value can be told apart from false.
     */
    private Boolean showLabel;

    // The label is shown unless it is explicitly disabled.
    public boolean getShowLabel() {
        return showLabel == null ? true : showLabel;
    }
}
