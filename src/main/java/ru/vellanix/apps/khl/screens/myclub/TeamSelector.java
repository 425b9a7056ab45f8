/*
 * Tracks which favourite team the club screen shows. Favourite ids come from CommonDataProvider,
 * and nextTeamId chooses among them. The choice is held in selectedTeamId and saved under
 * MY_CLUB_ID in the default shared preferences. buildTeamStream joins the favourite ids with
 * teamsRelay, which triggerUpdate feeds. The stream is built once in the constructor, so getStream
 * always returns that same object.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.CommonData;

import F4.c_2;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import x9.e_2;

final class TeamSelector {

    private final CommonDataProvider repository;
    private final SharedPreferences prefs;
    private final c_2 teamsRelay = c_2.f1();
    private final e_2 selectedTeamStream;

    private int selectedTeamId;

    TeamSelector(Context context, CommonDataProvider repository) {
        this.repository = repository;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Integer.MIN_VALUE stands for no stored choice, and nextTeamId treats it as not found.
        selectedTeamId = prefs.getInt("MY_CLUB_ID", Integer.MIN_VALUE);
        selectedTeamStream = buildTeamStream().x0();
    }

    private e_2 buildTeamStream() {
        // For each list of favourite ids, the lambda calls nextTeamId(ids, false) at once to keep
        // or correct the stored choice. It also gives teamsRelay a lambda that ignores its
        // argument and advances to the next favourite.
        return loadFavoriteTeams().E().J0(teamIds -> {
            List<Integer> ids = (List<Integer>) teamIds;
            return teamsRelay.d0(o -> nextTeamId(ids, true)).A0(nextTeamId(ids, false));
        });
    }

    private static List<Integer> extractFavoriteTeamIds(CommonData data) {
        Integer[] teamIds = data.getFavoriteTeamsIds();
        List<Integer> values = new ArrayList<>(teamIds.length);

        // Null entries are skipped, so the result holds only non-null ids in their original order.
        for (int i = 0, size = teamIds.length; i < size; i++) {
            Integer teamId = teamIds[i];

            if (teamId != null) {
                values.add(teamId);
            }
        }

        return values;
    }

    private e_2 loadFavoriteTeams() {
        return repository.commonData(false).d0(data -> extractFavoriteTeamIds((CommonData) data));
    }

    // Keeps the stored team while it is still a favourite, otherwise falls back to the first one;
    // when asked, moves on to the next favourite in the list.
    private Integer nextTeamId(List<Integer> ids, boolean selectNewTeam) {
        // With no favourites, MIN_VALUE is returned and the stored id is left unchanged.
        if (ids.isEmpty()) {
            return Integer.MIN_VALUE;
        }

        // Locked so that reading, choosing and storing selectedTeamId happen as one step across
        // threads.
        synchronized (this) {
            int current = selectedTeamId;

            // Example with ids [5, 9, 12]: current 9 is at index 1, so advancing picks 12. From 12
            // the index wraps (3 % 3 = 0) to 5. A current of 7 is not found and gives 5 whether
            // advancing or not.
            int index = current == Integer.MIN_VALUE ? -1 : ids.indexOf(current);
            int selected;

            if (index < 0) {
                selected = ids.get(0);
            } else if (selectNewTeam) {
                selected = ids.get(++index % ids.size());
            } else {
                selected = current;
            }

            // Preferences are written only when the choice actually changes.
            if (current != selected) {
                selectedTeamId = selected;
                saveSelectedTeam(selected);
            }

            return selected;
        }
    }

    private void saveSelectedTeam(int id) {
        // Removing the key makes the constructor read its default, MIN_VALUE, when the selector is
        // next built.
        if (id == Integer.MIN_VALUE) {
            prefs.edit().remove("MY_CLUB_ID").apply();
        } else {
            prefs.edit().putInt("MY_CLUB_ID", id).apply();
        }
    }

    void triggerUpdate() {
        // Passes this selector as the value; the lambda in buildTeamStream that receives it
        // ignores it.
        teamsRelay.b(this);
    }

    e_2 getStream() {
        return selectedTeamStream;
    }
}
