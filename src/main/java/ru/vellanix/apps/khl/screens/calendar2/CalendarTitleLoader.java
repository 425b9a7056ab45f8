/*
 * Turns a CalendarQuery into a short title string, delivered as an RxJava Single. Team ids win
 * over the date. A single team resolves to its name through the full team list, a small LRU cache
 * and a per-id fetch, and several teams become a count phrase. A date alone becomes a dd.mm.yy
 * string, and a null or empty query gives a Single of null.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.res.Resources;
import android.util.LruCache;

import network.NetworkClient;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ListUtils;

import rx.Single;

final class CalendarTitleLoader {

    private final Resources resources;

    private final NetworkClient teamRepository;

    /**
     * One Calendar per thread, because Calendar is mutable and formatDate may run on any
     * subscribing thread.
     */
    private final ThreadLocal calendarCache = new ThreadLocal<>();

    /**
     * Holds up to 10 teams by id; every access goes through a lock on the cache itself.
     */
    private final LruCache teamCache = new LruCache<>(10);

    CalendarTitleLoader(Resources resources, NetworkClient teamRepository) {
        this.resources = resources;
        this.teamRepository = teamRepository;
    }

    private Calendar getCalendar() {
        Calendar cal = (Calendar) calendarCache.get();
        if (cal == null) {
            cal = Calendar.getInstance();
            calendarCache.set(cal);
        }
        return cal;
    }

    private Team getCachedTeam(final int id) {
        synchronized (teamCache) {
            return (Team) teamCache.get(id);
        }
    }

    private void cacheTeam(final Team team) {
        synchronized (teamCache) {
            teamCache.put(team.getId(), team);
        }
    }

    private Single loadTeam(final int id) {

        // Searches the full team list first; if the id is missing or the list fails, it uses the
        // cache, and only on a cache miss fetches that one team and caches it.
        return teamRepository.getTeams().map(teams -> {
            return (Team) ListUtils.findFirstMatch((List) teams, (t) -> {
                return ((Team) t).getId() == id;
            });
        }).map((team) -> {
            return team == null ? this.getCachedTeam(id) : team;
        }).onErrorReturn((t) -> {
            return this.getCachedTeam(id);
        }).flatMap((team) -> {
            return team != null ? Single.just(team) : this.teamRepository.getTeam(id).doOnSuccess(loaded -> this.cacheTeam((Team) loaded));
        });
    }

    private String describeGameCount(final int numGames) {

        String countText = String.valueOf(numGames);
        String unitText = resources.getQuantityString(R.plurals.match, numGames);

        return countText + " " + unitText;
    }

    private Single loadTeamsTitle(final int[] teamIds) {

        final int numTeams = teamIds.length;
        // Example: [7] gives team 7's name or, if that fails, "1 " plus the plural form for 1; [3,
        // 5] gives "2 " plus the plural form for 2 and loads nothing.
        if (numTeams == 1) {
            return this.loadTeam(teamIds[0]).map((team) -> ((Team) team).getName()).onErrorReturn((t) -> {
                return this.describeGameCount(numTeams);
            });
        }
        return Single.just(this.describeGameCount(numTeams));
    }

    private Single formatDate(final long dateInMillis) {
        return Single.fromCallable(() -> {

            final Calendar cal = this.getCalendar();
            cal.setTimeInMillis(dateInMillis);

            // Locale.US keeps ASCII digits; the format is a two-digit day, month and year joined
            // by dots.
            return String.format(Locale.US, "%1$td.%1$tm.%1$ty", new Object[]{cal});
        });
    }

    Single loadTitle(final CalendarQuery query) {
        if (query == null) {
            return Single.just(null);
        }

        final int[] teamIds = query.teamIds;
        // An empty array counts as no teams, so the date is used.
        if (teamIds != null && teamIds.length > 0) {
            return this.loadTeamsTitle(teamIds);
        }

        final Long date = query.date;
        return date != null ? this.formatDate(date) : Single.just(null);
    }
}
