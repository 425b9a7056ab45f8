/*
 * Immutable pair of every nomination and the currently selected ones.
 */
package statistics;

import java.util.List;
import java.util.Set;

import lombok.Value;

@Value
final class Nominations {
    List allNominations;
    Set selectedNominations;
}
