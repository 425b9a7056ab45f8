/*
 * Builds the rows of the line-up list from an event in a fixed order. First comes one
 * arena-and-referees row, then a start-fives row when either team has start players. Then, for
 * goaltenders, defenders and forwards in turn, a header is followed by one row per index-paired
 * team A and team B player. Missing teams, arenas or player arrays become null fields or are
 * skipped rather than raising errors. Rows that are not players get fixed ids near Long.MIN_VALUE,
 * and player rows take a player's id.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import time.Clock;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.screens.game.lineup.entities.ArenaAndRefereesItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.HeaderItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPair;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPairItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.LineUpItem;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Arena;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ArrayUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class LineUpItemMapper implements LineUpItemMapperApi {

    /**
     * Application resources, used for the role header texts.
     */
    private final Resources res;
    private final Clock dateProvider;

    LineUpItemMapper(Context context, Clock clock) {
        dateProvider = clock;
        res = context.getApplicationContext().getResources();
    }

    /**
     * Section order in the list is goaltenders, then defenders, then forwards.
     */
    private void addAllRoles(Event event, List list) {
        addRolePlayers(Player.Role.GOALTENDER, event, list);
        addRolePlayers(Player.Role.DEFENDER, event, list);
        addRolePlayers(Player.Role.FORWARD, event, list);
    }

    /**
     * A role with no players on either team adds neither a header nor rows. Clearing the pair list
     * afterwards leaves the added items intact, since each item holds its own pair reference.
     */
    private void addRolePlayers(Player.Role role, Event event, List list) {
        List<PlayerPair> pairPlayersByRole = LineUpUtils.pairPlayersByRole(role, event.getTeamA() == null ? null : event.getTeamA().getPlayers(), event.getTeamB() == null ? null : event.getTeamB().getPlayers());
        if (pairPlayersByRole.size() > 0) {
            list.add(createRoleHeader(role));
            for (PlayerPair playerPair : pairPlayersByRole) {
                list.add(createPlayerPairItem(playerPair));
            }
        }
        pairPlayersByRole.clear();
    }

    private void addStartingLineUp(Event event, List list) {
        Team teamA = event.getTeamA();
        Player[] teamBStartFives = null;
        Player[] teamAStartFives = teamA == null ? null : teamA.getStartFives();
        Team teamB = event.getTeamB();
        if (teamB != null) {
            teamBStartFives = teamB.getStartFives();
        }
        // The start-fives row is skipped only when ArrayUtils reports both teams' arrays empty;
        // one team alone is enough to add it.
        if (ArrayUtils.isEmpty(teamAStartFives) && ArrayUtils.isEmpty(teamBStartFives)) {
            return;
        }
        list.add(createStartFivesItem(teamAStartFives, teamBStartFives, teamA, teamB));
    }

    private ArenaAndRefereesItem createArenaItem(Event event) {
        Arena arena = event.getArena();
        // The arena row is always first and uses Long.MIN_VALUE as its id; without an arena, its
        // name and city are null.
        return new ArenaAndRefereesItem(Long.MIN_VALUE, arena == null ? null : arena.getName(), arena != null ? arena.getCity() : null, event.getMref1(), event.getMref2(), event.getLref1(), event.getLref2());
    }

    private PlayerPairItem createPlayerPairItem(PlayerPair playerPair) {
        // The team A player's id is used when present, else team B's. pairPlayersByRole fills at
        // least one side of each pair, so one of the two is present.
        return new PlayerPairItem((playerPair.getTeamAPlayer() != null ? playerPair.getTeamAPlayer() : playerPair.getTeamBPlayer()).getId(), playerPair);
    }

    private HeaderItem createRoleHeader(Player.Role role) {
        long id;
        String string;
        // Fixed ids keep the non-player rows apart: arena Long.MIN_VALUE, start fives MIN_VALUE+1,
        // defender header MIN_VALUE+3, goaltender header MIN_VALUE+4, forward header MIN_VALUE+5.
        switch (role) {
            case DEFENDER:
                string = res.getString(R.string.player_role_defender_text);
                id = -9223372036854775805L;
                break;

            case GOALTENDER:
                string = res.getString(R.string.player_role_goaltender_text);
                id = -9223372036854775804L;
                break;
            case FORWARD:
                string = res.getString(R.string.player_role_forward_text);
                id = -9223372036854775803L;
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        return new HeaderItem(id, string);
    }

    private LineUpItem createStartFivesItem(Player[] teamAPlayers, Player[] teamBPlayers, Team teamA, Team teamB) {
        // A team without start players maps to an empty array, which gives a line-up with every
        // slot null.
        LineUpUtils.LineUp teamALineUp = LineUpUtils.buildLineUp(teamAPlayers == null ? new Player[0] : teamAPlayers);
        LineUpUtils.LineUp teamBLineUp = LineUpUtils.buildLineUp(teamBPlayers == null ? new Player[0] : teamBPlayers);
        // Team B values follow team A in the same slot order. LineUpItem takes the bottom
        // forward before the center forward, unlike the LineUp constructor.
        return new LineUpItem(-9223372036854775807L, teamALineUp.getGoalkeeper(), teamALineUp.getTopDefender(), teamALineUp.getBottomDefender(), teamALineUp.getTopForward(), teamALineUp.getBottomForward(), teamALineUp.getCenterForward(), teamBLineUp.getGoalkeeper(), teamBLineUp.getTopDefender(), teamBLineUp.getBottomDefender(), teamBLineUp.getTopForward(), teamBLineUp.getBottomForward(), teamBLineUp.getCenterForward(), teamA == null ? null : teamA.getImage(), teamB == null ? null : teamB.getImage());
    }

    @Override
    public List map(Event event) {
        List items = new ArrayList<>();
        items.add(createArenaItem(event));
        addStartingLineUp(event, items);
        addAllRoles(event, items);
        return items;
    }
}
