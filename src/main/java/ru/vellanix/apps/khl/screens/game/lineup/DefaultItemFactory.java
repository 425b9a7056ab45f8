/*
 * Turns one game event into the ordered rows of the lineup screen. The first row is always an
 * arena-and-referees row. A lineup row follows when either team has a starting five. Then come
 * goaltender, defender and forward sections, each a header followed by one row per player pair.
 * Non-player rows carry fixed ids, while pair rows take a player's id. Header text is read from
 * resources captured when the factory is built.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Arena;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import time.Clock;
import ru.vellanix.apps.khl.screens.game.lineup.entities.ArenaAndRefereesItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.HeaderItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.Item;
import ru.vellanix.apps.khl.screens.game.lineup.entities.LineUpItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPair;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPairItem;
import ru.vellanix.apps.khl.utils.ArraysCompat;
import ru.vellanix.apps.khl.utils.Impossibru;

final class DefaultItemFactory implements ItemFactory {

    /**
     * Fixed ids for the non-player rows sit at the bottom of the long range, so each such row
     * keeps the same id every time the list is rebuilt.
     */
    private static final long ARENA_AND_REFEREE_ID = Long.MIN_VALUE;
    private static final long NO_PLAYER_ID = Long.MAX_VALUE;

    private static final long LINEUP_ID = Long.MIN_VALUE + 1;

    private static final long DEFENDER_HEADER_ID = Long.MIN_VALUE + 3;
    private static final long GOALTENDER_HEADER_ID = Long.MIN_VALUE + 4;
    private static final long FORWARD_HEADER_ID = Long.MIN_VALUE + 5;

    private final Resources mResources;
    private final Clock mTimeProvider;

    DefaultItemFactory(Context context, Clock timeProvider) {
        mTimeProvider = timeProvider;
        // Resources come from the application context, so the factory holds no reference to
        // whatever context the caller passed.
        mResources = context.getApplicationContext().getResources();
    }

    @Override
    public List<Item> createItems(final Event halfGame) {
        List<Item> result = new ArrayList<>();

        // Added unconditionally, even when the arena and all referee fields are null.
        result.add(createArenaAndReferee(halfGame));

        addLineUpIfNeeded(halfGame, result);

        addPlayerPairs(halfGame, result);

        return result;
    }

    /**
     * A missing team counts the same as a null or empty starting five. The row is skipped only
     * when both sides lack one. For example, if team A has five starters and team B is null, the
     * row is still added and a null array is passed for B.
     */
    private void addLineUpIfNeeded(Event game, List<Item> result) {
        final Team teamA = game.getTeamA();
        Player[] startFivesA = null;
        if (teamA != null) {
            startFivesA = teamA.getStartFives();
        }

        final Team teamB = game.getTeamB();
        Player[] startFivesB = null;
        if (teamB != null) {
            startFivesB = teamB.getStartFives();
        }

        if (!(ArraysCompat.isNullOrEmpty(startFivesA) && ArraysCompat.isNullOrEmpty(startFivesB))) {
            result.add(createLineUpItem(startFivesA, startFivesB, teamA, teamB));
        }
    }

    /**
     * The call order sets the section order on screen: goaltenders, then defenders, then forwards.
     */
    private void addPlayerPairs(Event game, List<Item> result) {
        addPlayerGroup(Player.Role.GOALTENDER, game, result);
        addPlayerGroup(Player.Role.DEFENDER, game, result);
        addPlayerGroup(Player.Role.FORWARD, game, result);
    }

    /**
     * A null arena yields null name and city. The four referee values are passed through from the
     * event as they are.
     */
    private ArenaAndRefereesItem createArenaAndReferee(Event game) {
        Arena arena = game.getArena();
        String arenaName = arena == null ? null : arena.getName();
        String arenaCity = arena == null ? null : arena.getCity();
        return new ArenaAndRefereesItem(ARENA_AND_REFEREE_ID, arenaName, arenaCity, game.getMref1(), game.getMref2(), game.getLref1(), game.getLref2());
    }


    /**
     * LineUpUtils.createLineUp splits each side into a goalkeeper and five skater slots. A null
     * team gives a null image.
     */
    private LineUpItem createLineUpItem(Player[] startFivesA, Player[] startFivesB, Team teamA, Team teamB) {
        LineUpUtils.LineUp linesA = LineUpUtils.createLineUp(startFivesA);
        LineUpUtils.LineUp linesB = LineUpUtils.createLineUp(startFivesB);

        return new LineUpItem(LINEUP_ID, linesA.getGoalkeeper(), linesA.getTopDefender(), linesA.getBottomDefender(),
                              linesA.getTopForward(), linesA.getBottomForward(), linesA.getCenterForward(),
                              linesB.getGoalkeeper(), linesB.getTopDefender(), linesB.getBottomDefender(),
                              linesB.getTopForward(), linesB.getBottomForward(), linesB.getCenterForward(),
                              teamA == null ? null : teamA.getImage(), teamB == null ? null : teamB.getImage());
    }

    /**
     * Pairs for one role come from LineUpUtils, using null player arrays for absent teams. The
     * header is added only when at least one pair exists, so a role with no players leaves no
     * trace in the list.
     */
    private void addPlayerGroup(Player.Role role, Event game, List<Item> result) {
        Team teamA = game.getTeamA();
        Team teamB = game.getTeamB();
        List<PlayerPair> pairs = LineUpUtils.getPlayersPairs(role, teamA == null ? null : teamA.getPlayers(),
                                                             teamB == null ? null : teamB.getPlayers());
        if (pairs.size() > 0) {
            result.add(createPlayerGroupHeader(role));
            for (PlayerPair pair : pairs) {
                result.add(createPairItem(pair));
            }
        }
        pairs.clear();
    }

    /**
     * Maps each of the three roles to its header id and string resource; any other role throws
     * Impossibru.
     */
    private HeaderItem createPlayerGroupHeader(Player.Role role) {
        long id;
        String text;
        switch (role) {
            case DEFENDER: {
                id = DEFENDER_HEADER_ID;
                text = mResources.getString(R.string.game_line_up_defenders);
                break;
            }
            case GOALTENDER: {
                id = GOALTENDER_HEADER_ID;
                text = mResources.getString(R.string.game_line_up_goalkeepers);
                break;
            }
            case FORWARD: {
                id = FORWARD_HEADER_ID;
                text = mResources.getString(R.string.game_line_up_forwards);
                break;
            }
            default:
                throw new Impossibru();
        }
        return new HeaderItem(id, text);
    }

    /**
     * The row id comes from the left player, falling back to the right one. A pair must therefore
     * have at least one player set, or getId() is called on null.
     */
    private PlayerPairItem createPairItem(PlayerPair pair) {

        Player player = pair.getLeftPlayer();
        if (player == null) {
            player = pair.getRightPlayer();
        }

        return new PlayerPairItem(player.getId(), pair);
    }
}
