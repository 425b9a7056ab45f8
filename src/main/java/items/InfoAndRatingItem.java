/*
 * List entry wrapping one Player; Lombok @Data generates its getter, equals, hashCode and
 * toString.
 */
package items;

import lombok.Data;
import ru.vellanix.apps.khl.model.Player;

@Data
public final class InfoAndRatingItem extends ListItem {

    private final Player player;

    public InfoAndRatingItem(String id, Player player) {
        super(id, 0);
        this.player = player;
    }

}
