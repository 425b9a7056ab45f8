/*
 * Turns a flat team list into the row items of the team selector, using either a single-column
 * layout or a wide layout. The narrow path groups teams by division and puts a header before each
 * group. The wide path groups teams by conference and then by division, and pads columns with
 * placeholder items so that every row is filled. Groups keep the order in which their first team
 * appears. Null conference or division names are grouped under the empty string.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.vellanix.apps.khl.utils.Lists;

final class ListItemFactory {

    private static final String CONFERENCE_HEADER_ID_PREFIX = "conference_";
    private static final String DIVISION_HEADER_ID_PREFIX = "division_";
    private static final String PLACEHOLDER_ID_PREFIX = "placeholder_";

    private static final String EMPTY_STRING = "";

    /**
     * This is the only entry point. It picks the layout from the flag and builds a new list on
     * each call.
     */
    public List<ListItem> createItems(List<TeamDto> teams, boolean isWideViewport) {
        if (isWideViewport) {
            return createItemsForWideViewport(teams);
        }

        return createItemsForNonWideViewport(teams);
    }

    private List<ListItem> createItemsForNonWideViewport(List<TeamDto> teams) {
        List<ListItem> result = new ArrayList<>();
        for (Map.Entry<String, List<TeamDto>> entry : groupByDivision(teams).entrySet()) {
            String divisionName = entry.getKey();
            // A header is skipped only for a nameless group that comes first. So teams with no
            // division at the top, or a list with no divisions at all, show no header. A nameless
            // group that follows named ones gets a header with an empty title.
            if (!divisionName.isEmpty() || !result.isEmpty()) {
                result.add(createDivisionHeaderItem(divisionName));
            }
            for (TeamDto divisionTeam : entry.getValue()) {
                result.add(createTeamItem(divisionTeam));
            }
        }

        return result;
    }

    private List<ListItem> createItemsForWideViewport(List<TeamDto> teams) {
        Map<String, Map<String, List<TeamDto>>> conferencesAndDivisions = groupByConferencesAndDivisions(teams);
        // The paired-division layout is used once any conference has more than one division.
        // Otherwise each conference's teams are split into two halves.
        if (hasDivisions(conferencesAndDivisions)) {
            return createGroupedByDivisionItemsForWideViewport(conferencesAndDivisions);
        }

        return createNonGroupedItemsForWideViewport(conferencesAndDivisions);
    }

    // Two divisions of a conference are laid out side by side, the shorter column is padded with placeholders
    private List<ListItem> createGroupedByDivisionItemsForWideViewport(Map<String, Map<String, List<TeamDto>>> conferencesAndDivisions) {
        List<ListItem> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<TeamDto>>> conferenceEntry : conferencesAndDivisions.entrySet()) {
            String conferenceId = conferenceEntry.getKey();
            Iterator<Map.Entry<String, List<TeamDto>>> divisionsIterator = conferenceEntry.getValue().entrySet().iterator();
            while (divisionsIterator.hasNext()) {
                Map.Entry<String, List<TeamDto>> firstDivisionEntry = divisionsIterator.next();
                // Divisions are taken in pairs. With an odd count the last one has no partner, so
                // its second column is all placeholders and the second division id stays null.
                Map.Entry<String, List<TeamDto>> secondDivisionEntry = divisionsIterator.hasNext() ? divisionsIterator.next() : null;

                String firstDivisionId = firstDivisionEntry.getKey();
                List<TeamDto> firstDivisionTeams = firstDivisionEntry.getValue();

                String secondDivisionId = null;
                List<TeamDto> secondDivisionTeams = null;
                if (secondDivisionEntry != null) {
                    secondDivisionId = secondDivisionEntry.getKey();
                    secondDivisionTeams = secondDivisionEntry.getValue();
                }

                // The header id joins the conference and both division names, so each pair gets
                // its own id. A null second name is concatenated as the text null.
                result.add(createConferenceHeaderItem(conferenceId, firstDivisionId, secondDivisionId));

                int firstDivisionTeamsCount = firstDivisionTeams.size();
                int secondDivisionTeamsCount = secondDivisionTeams == null ? 0 : secondDivisionTeams.size();
                // Each row emits the first-division item and then the second-division item. For
                // example, divisions of 3 and 2 teams give A1, B1, A2, B2, A3 and then a
                // placeholder with index 2.
                for (int i = 0, size = Math.max(firstDivisionTeamsCount, secondDivisionTeamsCount); i < size; i++) {
                    if (i < firstDivisionTeamsCount) {
                        result.add(createTeamItem(firstDivisionTeams.get(i)));
                    } else {
                        // Placeholder ids combine conference, division and row index, so they
                        // differ from each other within one division pair.
                        result.add(createPlaceholderItem(conferenceId, firstDivisionId, i));
                    }

                    if (i < secondDivisionTeamsCount) {
                        result.add(createTeamItem(secondDivisionTeams.get(i)));
                    } else {
                        result.add(createPlaceholderItem(conferenceId, secondDivisionId, i));
                    }
                }
            }
        }

        return result;
    }

    // Teams of each division are split into two columns, the left one gets the extra team
    private List<ListItem> createNonGroupedItemsForWideViewport(Map<String, Map<String, List<TeamDto>>> conferencesAndDivisions) {
        List<ListItem> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<TeamDto>>> entry : conferencesAndDivisions.entrySet()) {
            String conference = entry.getKey();
            if (!TextUtils.isEmpty(conference)) {
                result.add(createConferenceHeaderItem(conference, EMPTY_STRING, EMPTY_STRING));
            }
            // Counts placeholders per conference rather than per row. The division part of their
            // id is always empty here, so the index alone keeps the ids apart.
            int i = 0;
            for (List<TeamDto> teams : entry.getValue().values()) {
                // The left column takes the rounded-up half. 5 teams give ceil(2.5) = 3 on the
                // left and 2 on the right, so the last row is a left team plus a placeholder. An
                // even count adds no placeholder.
                int leftColumnItemsCount = (int) Math.ceil(teams.size() / 2F);
                List<TeamDto> rightColumnItems = Lists.tailSlice(teams, teams.size() - leftColumnItemsCount);
                Iterator<TeamDto> leftColumnItemsIterator = Lists.headSlice(teams, leftColumnItemsCount).iterator();
                Iterator<TeamDto> rightColumnItemsIterator = rightColumnItems.iterator();
                // The left side drives the loop because it is never shorter than the right.
                while (leftColumnItemsIterator.hasNext()) {
                    result.add(createTeamItem(leftColumnItemsIterator.next()));

                    if (rightColumnItemsIterator.hasNext()) {
                        result.add(createTeamItem(rightColumnItemsIterator.next()));
                    } else {
                        result.add(createPlaceholderItem(conference, EMPTY_STRING, i));
                        i++;
                    }
                }
            }
        }

        return result;
    }

    /**
     * LinkedHashMap keeps divisions in the order their first team appears, and teams keep their
     * input order within each group.
     */
    private static LinkedHashMap<String, List<TeamDto>> groupByDivision(List<TeamDto> teams) {
        LinkedHashMap<String, List<TeamDto>> result = new LinkedHashMap<>();
        for (TeamDto team : teams) {
            String division = team.getDivision();
            if (division == null) {
                division = EMPTY_STRING;
            }
            List<TeamDto> divisionTeams = result.get(division);
            if (divisionTeams == null) {
                divisionTeams = new ArrayList<>();
                result.put(division, divisionTeams);
            }

            divisionTeams.add(team);
        }

        return result;
    }

    /**
     * Uses the same first-seen ordering at both levels: conference keys map to division maps, and
     * each division holds its teams in input order.
     */
    private static Map<String, Map<String, List<TeamDto>>> groupByConferencesAndDivisions(List<TeamDto> teams) {
        Map<String, Map<String, List<TeamDto>>> result = new LinkedHashMap<>();
        for (TeamDto team : teams) {
            String conference = team.getConference() == null ? EMPTY_STRING : team.getConference();
            String division = team.getDivision() == null ? EMPTY_STRING : team.getDivision();

            Map<String, List<TeamDto>> divisionTeams = result.get(conference);
            if (divisionTeams == null) {
                divisionTeams = new LinkedHashMap<>();
                result.put(conference, divisionTeams);
            }
            List<TeamDto> teamsInDivision = divisionTeams.get(division);
            if (teamsInDivision == null) {
                teamsInDivision = new ArrayList<>();
                divisionTeams.put(division, teamsInDivision);
            }
            teamsInDivision.add(team);
        }

        return result;
    }

    private static ListItem createDivisionHeaderItem(String divisionTitle) {
        String id = DIVISION_HEADER_ID_PREFIX + divisionTitle;
        return new DivisionHeaderItem(id, divisionTitle);
    }

    private static ListItem createConferenceHeaderItem(String title, String firstColumnTitle, String secondColumnTitle) {
        // With empty column titles the id is just the prefix plus the conference name.
        String id = CONFERENCE_HEADER_ID_PREFIX + title + firstColumnTitle + secondColumnTitle;
        return new ConferenceHeaderItem(id, title, firstColumnTitle, secondColumnTitle);
    }

    private static ListItem createTeamItem(TeamDto dto) {
        // Team rows are identified by the numeric team id alone, with no prefix.
        String id = String.valueOf(dto.getId());
        return new TeamItem(id, dto);
    }

    private static ListItem createPlaceholderItem(String conference, String division, int index) {
        String id = PLACEHOLDER_ID_PREFIX + conference + division + index;
        return new ListItem(id, ItemType.PLACEHOLDER);
    }

    /**
     * Returns true as soon as one conference holds two or more division keys, and the empty-string
     * key counts as one of them. An empty map gives false.
     */
    private boolean hasDivisions(Map<String, Map<String, List<TeamDto>>> conferencesAndDivisions) {
        for (Map<String, List<TeamDto>> divisions : conferencesAndDivisions.values()) {
            if (divisions.size() > 1) {
                return true;
            }
        }
        return false;
    }
}
