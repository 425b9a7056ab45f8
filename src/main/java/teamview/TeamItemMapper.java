/*
 * Turns a Team into adapter rows. The list always starts with one MainItem, followed by one
 * ArenaItem for each arena in array order. A team with two arenas gives three rows; one with no
 * arena array gives just the main row.
 */
package teamview;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import app.club.screens.ClubUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Arena;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ArrayUtils;

public final class TeamItemMapper {
    private final Resources resources;

    public TeamItemMapper(Resources resources) {
        this.resources = resources;
    }

    private ArenaItem toArenaItem(Arena arena) {
        // The label comes from the string resource R.string.phone, so it follows the device
        // language.
        final String phone = resources.getString(R.string.phone);
        final String site = ClubUtils.normalizeUrl(arena.getWebsite());
        // Contacts are built as label + ": " + phone + " " + normalized site, all on one line.
        final String contacts = phone + ": " + arena.getPhone() + " " + site;

        final ArenaItem item = new ArenaItem(arena.getCapacity(), arena.getName(),
                arena.getImage(), arena.getAddress(), contacts);
        return item;
    }

    private static MainItem toMainItem(Team team) {
        final Team.HeadCoach headCoach = team.getHeadCoach();
        final String headCoachName = headCoach == null ? null : headCoach.getName();
        final String headCoachPhoto = headCoach == null ? null : headCoach.getPhoto();
        final Arena[] arenas = team.getArenas();
        // The first arena counts as the main arena; when ArrayUtils.isEmpty reports the array as
        // empty, the name is left null.
        final String mainArenaName = ArrayUtils.isEmpty(arenas) ? null : arenas[0].getName();
        return new MainItem(team.getFoundationYear(), headCoachName, headCoachPhoto, mainArenaName);
    }

    public List toItems(Team team) {
        Arena[] arenas = team.getArenas();
        // A null arena array counts as zero, so the capacity is exactly the number of rows.
        final int numberOfArenas = arenas == null ? 0 : arenas.length;
        final List result = new ArrayList(1 + numberOfArenas);
        // add main item
        result.add(toMainItem(team));
        // add arenas
        for (int i = 0; i < numberOfArenas; i++) {
            final ArenaItem arenaItem = toArenaItem(arenas[i]);
            result.add(arenaItem);
        }
        return result;
    }
}
