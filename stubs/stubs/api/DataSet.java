// Stand-in for the league's data behind the app's HTTP API (the server can't be had): a made-up
// league generated at start: twelve teams in two conferences with players, one season of games
// around the start time (finished, live, upcoming), feed items of each type, tournaments and a few
// YouTube videos. Team stats, standings and leaders are counted from the finished games.
package stubs.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class DataSet {

    static final int STAGE_ID = 1001;
    static final String SEASON = "2026/2027";
    static final long HOUR = 3600_000L;

    static final String[][] TEAMS = {
        // name, city, conference, division
        {"Northern Lights", "Arkhangelsk", "west", "North"}, {"Iron Wolves", "Cherepovets", "west", "North"},
        {"Baltic Storm", "Kaliningrad", "west", "North"}, {"River Bears", "Tver", "west", "Central"},
        {"Red Hawks", "Smolensk", "west", "Central"}, {"Steel Foxes", "Tula", "west", "Central"},
        {"Ural Lynx", "Perm", "east", "Ural"}, {"Taiga Elks", "Tyumen", "east", "Ural"},
        {"Volga Pike", "Samara", "east", "Ural"}, {"Amur Tigers", "Khabarovsk", "east", "Siberia"},
        {"Baikal Seals", "Irkutsk", "east", "Siberia"}, {"Ob Falcons", "Barnaul", "east", "Siberia"},
    };
    /** The teams' ids: ones the app has a look for (app/drawable/IconDrawables). */
    static final int[] TEAM_IDS = {347, 351, 355, 359, 363, 367, 371, 375, 379, 383, 387, 391};
    static final String[] ROLES = {"goaltender", "defensemen", "defensemen", "forward", "forward", "forward"};
    static final String[] FEED_TYPES = {"News", "Event", "Photogallery", "Tweet", "Vk", "Instagram"};

    final List<Map<String, Object>> teams = new ArrayList<>();
    final List<Map<String, Object>> players = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final List<Map<String, Object>> feed = new ArrayList<>();
    final List<Map<String, Object>> tournaments = new ArrayList<>();
    final Map<String, Map<String, Object>> videos = new LinkedHashMap<>();
    /** Promo code -> the event whose video it opens. */
    final Map<String, Integer> promocodes = new LinkedHashMap<>();

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    DataSet(long now) {
        Random random = new Random(2026);
        tournaments.add(m("id", STAGE_ID, "title", "Regular season", "type", "regular", "season", SEASON,
            "percent_points_scored", false));
        tournaments.add(m("id", STAGE_ID + 1, "title", "Playoff", "type", "playoff", "season", SEASON,
            "percent_points_scored", false));
        for (int t = 0; t < TEAMS.length; t++) {
            int id = TEAM_IDS[t];
            teams.add(m("id", id, "khl_id", 100 + id, "name", TEAMS[t][0], "location", TEAMS[t][1],
                "conference", TEAMS[t][2], "conference_key", TEAMS[t][2], "division", TEAMS[t][3],
                "division_key", TEAMS[t][3].toLowerCase(), "image", "/images/teams/" + id + ".png",
                "website", "https://team" + id + ".example", "foundation_year", String.valueOf(1946 + t * 3),
                "about_team", "https://team" + id + ".example/about", "tickets_site", "https://team" + id + ".example/tickets",
                "arena", m("id", id, "name", TEAMS[t][1] + " Arena", "city", TEAMS[t][1], "capacity", 6000 + t * 500)));
            for (int p = 0; p < ROLES.length; p++) {
                int pid = id * 100 + p + 1;
                players.add(m("id", pid, "name", "Player " + TEAMS[t][0].split(" ")[1] + " " + (p + 1),
                    "shirt_number", p * 7 + 1, "role_key", ROLES[p], "team_id", id, "age", 19 + random.nextInt(15),
                    "height", 175 + random.nextInt(20), "weight", 75 + random.nextInt(25), "country", "Russia",
                    "image", "/images/players/" + pid + ".png", "g", 0, "a", 0));
            }
        }
        // Every team meets every other one at home and away, one game each eight hours; the game at
        // index 66 started an hour ago and is live, the ones before it are finished.
        int n = 0;
        long first = now - 66 * 8 * HOUR - HOUR;
        for (int round = 0; round < 2; round++) {
            for (int a = 0; a < TEAMS.length; a++) {
                for (int b = a + 1; b < TEAMS.length; b++) {
                    int home = round == 0 ? a : b, away = round == 0 ? b : a;
                    long start = first + n * 8 * HOUR;
                    events.add(game(10_000 + n, teams.get(home), teams.get(away), start, now, random));
                    n++;
                }
            }
        }
        for (int i = 0; i < 30; i++) {
            String type = FEED_TYPES[i % FEED_TYPES.length];
            int teamA = i % TEAMS.length, teamB = (i * 5 + 3) % TEAMS.length;
            Map<String, Object> item = m("id", 500 + i, "type", type, "title", type + " #" + (i + 1),
                "date", (now - i * 20 * HOUR) / 1000, "image", "/images/feed/" + (500 + i) + ".jpg",
                "fixed", i == 0, "official", i % 4 != 3, "team_ids", new int[]{TEAM_IDS[teamA], TEAM_IDS[teamB]},
                "hashtags", new String[]{i % 2 == 0 ? "hockey" : "season"},
                "outer_url", "https://news.example/" + (500 + i),
                "body_w_media", "<p>" + TEAMS[teamA][0] + " and " + TEAMS[teamB][0] + "</p>");
            if (type.equals("Event")) {
                item.put("name", "Highlights " + (i + 1));
                item.put("m3u8_url", "https://video.example/" + (500 + i) + ".m3u8");
                item.put("free", true);
            } else if (type.equals("Photogallery")) {
                item.put("photos", new Object[]{m("id", 1, "src", "/images/photo/" + i + "-1.jpg", "title", "1"),
                    m("id", 2, "src", "/images/photo/" + i + "-2.jpg", "title", "2")});
            } else if (!type.equals("News")) {
                item.put("link", "https://social.example/" + type.toLowerCase() + "/" + (500 + i));
                item.put("body", "Post about " + TEAMS[teamA][0]);
            }
            feed.add(item);
        }
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> thumb = m("url", "https://img.example/yt" + i + ".jpg", "width", 480, "height", 360);
            videos.put("yt-video-" + i, m("id", "yt-video-" + i, "snippet", m("title", "Best goals, week " + i,
                "description", "Goals of the week", "thumbnails", m("default", thumb, "high", thumb))));
        }
        promocodes.put("ICE-10070", 10_070);
        promocodes.put("ICE-10066", 10_066);
    }

    private Map<String, Object> game(int id, Map<String, Object> home, Map<String, Object> away, long start,
                                     long now, Random random) {
        String state = start + 3 * HOUR <= now ? "finished" : start <= now ? "in_progress" : "not_yet_started";
        Map<String, Object> event = m("id", id, "khl_id", id, "type_id", 18, "name",
            home.get("name") + " - " + away.get("name"), "start_at", start, "end_at", start + 150 * 60_000L,
            "start_at_day", start - start % (24 * HOUR), "team_a", teamRef(home), "team_b", teamRef(away),
            "stage_id", STAGE_ID, "stage_key", "regular", "season", SEASON, "game_state_key", state,
            "free", id % 2 == 0, "m3u8_url", "https://video.example/game/" + id + ".m3u8",
            "arena", home.get("arena"), "youtube_highlight",
            state.equals("finished") ? "https://www.youtube.com/watch?v=yt-video-" + (1 + id % 3) : null);
        event.put("outer_url", "https://league.example/games/" + id);
        event.put("has_video", !state.equals("not_yet_started"));
        event.putAll(m("mref1", "Referee " + (1 + id % 7), "mref2", "Referee " + (8 + id % 5),
            "lref1", "Linesman " + (1 + id % 4), "lref2", "Linesman " + (5 + id % 3)));
        if (state.equals("not_yet_started")) {
            event.put("score", "-:-");
            event.put("tickets", home.get("tickets_site"));
            return event;
        }
        int goalsA = random.nextInt(5), goalsB = random.nextInt(5);
        if (state.equals("in_progress")) {
            event.put("period", 2);
        } else if (goalsA == goalsB) {
            if (random.nextBoolean()) goalsA++; else goalsB++;
            event.put("scores", m("first_period", "0:0", "second_period", "0:0", "third_period", "0:0",
                "overtime", goalsA > goalsB ? "1:0" : "0:1"));
        }
        List<Map<String, Object>> goals = new ArrayList<>();
        int a = 0, b = 0;
        while (a + b < goalsA + goalsB) {
            boolean forA = b >= goalsB || (a < goalsA && random.nextBoolean());
            if (forA) a++; else b++;
            int team = teams.indexOf(forA ? home : away);
            Map<String, Object> author = players.get(team * ROLES.length + 3 + random.nextInt(3));
            Map<String, Object> assistant = players.get(team * ROLES.length + 1 + random.nextInt(2));
            count(author, "g");
            count(assistant, "a");
            goals.add(m("time", (5 + (a + b) * 7) * 60 + random.nextInt(60), "score", a + ":" + b,
                "author", playerRef(author), "assistants", new Object[]{playerRef(assistant)}));
        }
        event.put("score", goalsA + ":" + goalsB);
        event.put("goals", goals);
        if (state.equals("finished")) {
            standing(home, goalsA, goalsB, event.containsKey("scores"));
            standing(away, goalsB, goalsA, event.containsKey("scores"));
        }
        return event;
    }

    private static void count(Map<String, Object> player, String key) {
        player.put(key, (Integer) player.get(key) + 1);
    }

    /** Adds one finished game to a team's record: two points a win, one for an overtime loss. */
    private static void standing(Map<String, Object> team, int scored, int conceded, boolean overtime) {
        int gp = num(team, "gp") + 1, w = num(team, "w"), otw = num(team, "otw"), otl = num(team, "otl"), l = num(team, "l");
        if (scored > conceded) { if (overtime) otw++; else w++; } else { if (overtime) otl++; else l++; }
        int pts = 2 * (w + otw) + otl;
        team.putAll(m("gp", String.valueOf(gp), "w", String.valueOf(w), "otw", String.valueOf(otw),
            "otl", String.valueOf(otl), "l", String.valueOf(l), "pts", String.valueOf(pts), "points_count", pts,
            "wins_count", w + otw, "gf", (Integer) team.getOrDefault("gf", 0) + scored,
            "ga", String.valueOf(num(team, "ga") + conceded)));
    }

    static int num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    static Map<String, Object> teamRef(Map<String, Object> team) {
        return m("id", team.get("id"), "name", team.get("name"), "image", team.get("image"),
            "location", team.get("location"));
    }

    static Map<String, Object> playerRef(Map<String, Object> player) {
        return m("id", player.get("id"), "name", player.get("name"), "shirt_number", player.get("shirt_number"),
            "role_key", player.get("role_key"));
    }
}
