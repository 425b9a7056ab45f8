/*
 * Event bus message carrying the chosen nomination set, which StatisticsFragment passes to the
 * repository filter.
 */
package statistics;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class StatisticsFilterEvent {

    private Set nominations;
}
