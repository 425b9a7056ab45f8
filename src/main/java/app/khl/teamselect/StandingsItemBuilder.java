/*
 * Turns a flat list of Team2 into ListItems (headers, team rows and placeholders) for the team
 * selection list. buildItems picks one of two paths. The flat path groups teams by division into a
 * single column. The split path groups them by conference and then by division and emits items in
 * left, right order for a two-column grid. Both groupings keep first-appearance order through
 * LinkedHashMap and treat null names as empty strings. In the split path, a conference with
 * several divisions is laid out division beside division; otherwise each division is folded into
 * two halves.
 */
package app.khl.teamselect;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.vellanix.apps.khl.utils.ListUtils;

final class StandingsItemBuilder {

    /**
     * Create items for drawing columns (2 teams side by side)
     */
    private List buildWithConferences(Map conferences) {
        List resultList = new ArrayList();

        Iterator keys = conferences.entrySet().iterator();
        while (keys.hasNext()) {
            // Conferences arrive in first-appearance order from groupByConferenceAndDivision.
            Map.Entry entry = (Map.Entry) keys.next();
            String conferenceName = (String) entry.getKey();
            Map divisions = (Map) entry.getValue();
            Iterator divisionIterator = divisions.entrySet().iterator();
            while (divisionIterator.hasNext()) {
                // Divisions are taken in pairs: the first one fills the left column,
                // the second one the right column; missing cells get placeholders.

                Map.Entry e1 = (Map.Entry) divisionIterator.next();

                // With an odd number of divisions the last one has no partner: e2, divisionName2
                // and list2 stay null, and its right column becomes placeholders.
                Map.Entry e2 = null;
                if (divisionIterator.hasNext()) {
                    e2 = (Map.Entry) divisionIterator.next();
                }

                String divisionName1 = (String) e1.getKey();
                List list1 = (List) e1.getValue();

                List list2 = null;
                String divisionName2 = null;
                if (e2 != null) {
                    divisionName2 = (String) e2.getKey();
                    list2 = (List) e2.getValue();
                }

                // One full-width header per pair names the conference and both divisions; the
                // second name is null for an unpaired division.
                resultList.add(createConferenceItem(conferenceName, divisionName1, divisionName2));

                int size1 = list1.size();
                int size2 = list2 == null ? 0 : list2.size();
                // Rows run to the longer division, always adding a left and a right cell; e.g. 3
                // teams left and 2 right yield A0, B0, A1, B1, A2, then a placeholder at index 2.
                for (int i = 0, count = Math.max(size1, size2); i < count; i++) {
                    if (i < size1) {
                        resultList.add(createTeamItem((Team2) list1.get(i)));
                    } else {
                        resultList.add(createPlaceholder(conferenceName, divisionName1, i));
                    }

                    if (i < size2) {
                        resultList.add(createTeamItem((Team2) list2.get(i)));
                    } else {
                        resultList.add(createPlaceholder(conferenceName, divisionName2, i));
                    }
                }
            }
        }

        return resultList;
    }

    private List buildFlatItems(List teams) {
        List resultList = new ArrayList();
        LinkedHashMap<String, List> particles = groupByDivision(teams);
        Iterator keys = particles.entrySet().iterator();
        while (keys.hasNext()) {
            Map.Entry entry = (Map.Entry) keys.next();
            String name = (String) entry.getKey();

            // Division heading
            if (!name.isEmpty() || !resultList.isEmpty()) {
                // Skipped only when the division is unnamed and comes first, so teams without any
                // division get no header, while an unnamed group after named ones still gets one.
                resultList.add(createDivisionItem(name));
            }

            // List of teams
            List list = (List) entry.getValue();
            for (int i = 0, L = list.size(); i < L; i++) {
                resultList.add(createTeamItem( (Team2)  list.get(i) ));
            }
        }
        return resultList;
    }

    private List buildSplitItems(List teams) {
        // Nested map from conference name to a map of division name to teams.
        Map conferences = groupByConferenceAndDivision(teams);
        // E.g. a single conference holding two divisions takes the paired-division layout; if
        // every conference has at most one division, each division is folded into two columns
        // instead.
        if (hasMultipleConferences(conferences)) {
            return buildWithConferences(conferences);
        }

        return buildDivisionItems(conferences);
    }

    private List buildDivisionItems(Map conferences) {
        // Each division is split into two halves that are laid out side by side:
        // the first half goes to the left column, the second half to the right one.

        List listItems = new ArrayList();
        for (Object obj : conferences.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            String conferenceName = (String) entry.getKey();

            // An empty conference name, as produced for teams with no conference, gets no header.
            if (!TextUtils.isEmpty(conferenceName)) {
                listItems.add(createConferenceItem(conferenceName, "", ""));
            }

            // idx runs across all divisions of this conference, so placeholders, whose ids carry
            // an empty division, stay distinct within it.
            int idx = 0;

            Map divisions = (Map) entry.getValue();
            Iterator<List> divisionIterator = divisions.values().iterator();
            while (divisionIterator.hasNext()) {

                List teams = divisionIterator.next();
                // The left column gets the larger half: 5 teams give ceil(2.5) = 3 on the left and
                // 5 - 3 = 2 on the right, so the rows are h0 t0, h1 t1, h2 placeholder.
                int columnSize = (int) Math.ceil(((float) teams.size()) / 2f);

                List head = ListUtils.takeFirst(teams, columnSize);
                List tail = ListUtils.takeLast(teams, teams.size() - columnSize);
                Iterator headIterator = head.iterator();
                Iterator tailIterator = tail.iterator();

                // Driven by the head, which is never shorter than the tail, emitting a left cell
                // and then a right cell for each row.
                while (headIterator.hasNext()) {
                    listItems.add(createTeamItem((Team2) headIterator.next()));
                    if (tailIterator.hasNext()) {
                        listItems.add(createTeamItem((Team2) tailIterator.next()));
                    } else {
                        listItems.add(createPlaceholder(conferenceName, "", idx));
                        idx++;
                    }
                }
            }
        }
        return listItems;
    }

    private static ListItem createConferenceItem(String text, String div1, String div2) {
        // Ids are plain concatenations; e.g. text, div1 and div2 are run together after the
        // conference_ prefix.
        String idPart = text + div1 + div2;
        return new ConferenceHeaderItem(
                "conference_" + idPart,
                text, div1, div2
        );
    }

    private static ListItem createDivisionItem(String id) {
        return new DivisionHeaderItem(
                "division_" + id,
                id
        );
    }

    private static ListItem createPlaceholder(String conference, String division, int idx) {
        // The index keeps placeholders of the same conference and division apart.
        String idPart = conference + division + idx;
        return new ListItem(
                "placeholder_" + idPart,
                ItemType.PLACEHOLDER
        );
    }

    private static ListItem createTeamItem(Team2 team) {
        // The item id is the team id as text.
        return new TeamItem(
                String.valueOf(team.getId()),
                team
        );
    }

    /**
     * @return a map grouped by conference (in order of first appearance); each value is a map
     * of that conference's divisions (in order of first appearance) to their teams
     */
    private static Map groupByConferenceAndDivision(List teams) {
        Map groups = new LinkedHashMap();

        Iterator iterator = teams.iterator();
        while (iterator.hasNext()) {
            Team2 team = (Team2) iterator.next();

            // Null names become empty strings, so teams without a conference or a division share
            // one group.
            String conference = team.getConference() == null ? "" : team.getConference();
            String division = team.getDivision() == null ? "" : team.getDivision();

            // Put this team into this group
            Map groupDivisions = (Map) groups.get(conference);
            if (groupDivisions == null) {
                groupDivisions = new LinkedHashMap();
                groups.put(conference, groupDivisions);
            }
            List groupTeams = (List) groupDivisions.get(division);
            if (groupTeams == null) {
                groupTeams = new ArrayList();
                groupDivisions.put(division, groupTeams);
            }
            groupTeams.add(team);
        }

        return groups;
    }

    private static LinkedHashMap<String, List> groupByDivision(List teams) {
        LinkedHashMap<String, List> particles = new LinkedHashMap<>();

        for (int i = 0, L = teams.size(); i < L; i++) {
            Team2 team = (Team2) teams.get(i);

            String division = team.getDivision();
            // Null divisions join the empty-name group, which buildFlatItems leaves without a
            // heading when it comes first.
            if (division == null) {
                division = "";
            }
            List list = particles.get(division);
            if (list == null) {
                list = new ArrayList();
                particles.put(division, list);
            }
            list.add(team);
        }

        return particles;
    }

    // True when some conference holds more than one division
    private boolean hasMultipleConferences(Map conferences) {
        for (Object obj : conferences.values()) {
            Map divisions = (Map) obj;
            if (divisions.size() > 1) return true;
        }

        return false;
    }

    /**
     * @param teams  teams to lay out
     * @param split  true for the two-column layout grouped by conference and division,
     *               false for a single list grouped by division
     * @return list items with the headers and placeholders inserted
     */
    public List buildItems(List teams, boolean split) {
        return split ? buildSplitItems(teams) : buildFlatItems(teams);
    }

}
