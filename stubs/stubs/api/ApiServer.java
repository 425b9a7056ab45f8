// Stand-in for the app's HTTP API server, the watch-ticket verify service and the YouTube Data API
// `videos` call (none of them can be had here). Plain JDK HTTP server over the made-up league of
// DataSet: it filters by the query parameters, keeps accounts (register, login with a password
// check, logout, social sign-in, profile changes, deletion) and stores favourite teams, votes and
// push registrations per device. Errors are answered as the app reads them: {"error": "..."}. The
// images the data names are served as plain placeholders made here.
// Start: `main [port]` (or -Dapi.port, default 8080), or start(port) in-process (0 picks a free port).
package stubs.api;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static stubs.api.DataSet.m;

public final class ApiServer {

    static final int EVENTS_PAGE = 16;
    static final int FEED_PAGE = 10;

    private final DataSet data = new DataSet(System.currentTimeMillis());
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Integer[]> favorites = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> subscriptions = new HashMap<>();
    private final Map<Integer, Map<String, String>> votes = new HashMap<>();
    private final List<Map<String, String>> verifiedTickets = new ArrayList<>();
    private int lastAccountId;
    private io.moquette.broker.Server broker = new io.moquette.broker.Server();
    private int brokerPort;
    private static final String KEY_PASSWORD = "stand-in";
    private int lastCacheId;

    private static final class ApiException extends RuntimeException {
        ApiException(String message) {
            super(message);
        }
    }

    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        api.startBroker();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.start();
        return new WithBroker(server, api);
    }

    /**
     * Stands in for the league's MQTT broker of live game updates: Moquette in-process on a free port (NIO, in
     * memory), named in data.json, serving only TLS with brokerKeyStore's certificate and taking only the app's user
     * name and password; set_score.json sends it a game's update (topic events/<event id>). Stopping the server stops
     * the broker.
     */
    private void startBroker() throws IOException {
        // Moquette binds in the background and tells its port only then: a free port is picked here.
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            brokerPort = free.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", InetAddress.getLoopbackAddress().getHostAddress());
        config.setProperty("port", "disabled");
        config.setProperty("ssl_port", String.valueOf(brokerPort));
        config.setProperty("jks_path", brokerKeyStore().toString());
        config.setProperty("key_store_type", "pkcs12");
        config.setProperty("key_store_password", KEY_PASSWORD);
        config.setProperty("key_manager_password", KEY_PASSWORD);
        config.setProperty("allow_anonymous", "false");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("netty.epoll", "false");
        config.setProperty("telemetry_enabled", "false");
        broker.startServer(new io.moquette.broker.config.MemoryConfig(config), null, null, (client, user, password) ->
            "MQTT_USERNAME".equals(user) && password != null
                && "MQTT_PASSWORD".equals(new String(password, StandardCharsets.UTF_8)), null);
    }

    /**
     * The broker's key: a self-signed certificate for the loopback address that data.json names, made once a JVM by
     * the JDK's keytool (a system property keeps it: the test host loads this class anew in each Robolectric
     * sandbox). This host trusts it as a device trusts a real broker's CA: the trust store becomes the JDK's CAs and
     * this certificate.
     */
    private static synchronized java.nio.file.Path brokerKeyStore() throws IOException {
        String made = System.getProperty("broker.keyStore");
        if (made != null) return java.nio.file.Paths.get(made);
        java.nio.file.Path folder = java.nio.file.Files.createTempDirectory("broker-tls");
        java.nio.file.Path key = folder.resolve("broker.p12"), trust = folder.resolve("trust.p12");
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
            "-alias", "broker", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=" + host, "-ext", "SAN=ip:" + host,
            "-storetype", "pkcs12", "-keystore", key.toString(), "-storepass", KEY_PASSWORD)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream out = java.nio.file.Files.newOutputStream(trust)) {
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            java.security.KeyStore trusted = java.security.KeyStore.getInstance(new java.io.File(
                System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray());
            trusted.setCertificateEntry("broker", java.security.KeyStore.getInstance(key.toFile(),
                KEY_PASSWORD.toCharArray()).getCertificate("broker"));
            trusted.store(out, KEY_PASSWORD.toCharArray());
        } catch (InterruptedException | java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        for (java.nio.file.Path file : Arrays.asList(folder, key, trust)) file.toFile().deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_PASSWORD);
        System.setProperty("broker.keyStore", key.toString());
        return key;
    }

    private synchronized void stopBroker() {
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
    }

    /** Sends a game's changed fields (both languages) to the app as the league's broker does. */
    private void publishUpdate(Map<String, Object> event, Map<String, Object> changed) {
        if (broker == null) return;
        Map<String, Object> fields = new LinkedHashMap<>(changed);
        fields.put("id", event.get("id"));
        String cacheId = String.valueOf(++lastCacheId);
        byte[] json = gson.toJson(m("id", cacheId, "type", "event", "event_id", event.get("id"), "cachedid", cacheId,
            "data", m("ru", fields, "en", fields))).getBytes(StandardCharsets.UTF_8);
        broker.internalPublish(io.netty.handler.codec.mqtt.MqttMessageBuilders.publish()
            .topicName("events/" + event.get("id")).qos(io.netty.handler.codec.mqtt.MqttQoS.AT_MOST_ONCE)
            .payload(io.netty.buffer.Unpooled.wrappedBuffer(json)).build(), "api-stand-in");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("api.port", 8080));
        System.out.println("API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/images/")) {
            image(exchange);
            return;
        }
        Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Object answer;
        String json;
        try {
            answer = route(exchange.getRequestURI().getPath(), new Params(params), exchange);
            json = answer == null ? "{\"error\":\"Not found\"}" : gson.toJson(answer);
        } catch (ApiException e) {
            answer = m("error", e.getMessage());
            json = gson.toJson(answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = m("error", String.valueOf(e));
            json = gson.toJson(answer);
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An image the data names (/images/...): a plain placeholder of one colour per path, PNG or JPEG by its name. */
    private static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean png = path.endsWith(".png");
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, path.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ImageIO.write(image, png ? "png" : "jpeg", body);
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }

    private Object route(String path, Params p, HttpExchange exchange) {
        String device = p.one("deviceid");
        switch (path.replace("/api/mhl_mobile/", "/")) {
            case "/register.json": return register(p, device);
            case "/login.json": return login(p.one("email"), p.one("password"), device);
            case "/logout.json":
                sessions.remove(device);
                return m("signed_out", true, "signed_in", false);
            case "/set_favorite_teams.json":
                favorites.put(device, new Integer[]{p.integer("slot_1_id"), p.integer("slot_2_id"), p.integer("slot_3_id")});
                return m("success", true);
            case "/register_for_push_notifications.json":
            case "/register_for_push_notifications_on_favorite_teams.json":
                return registerPush(p, device, path.endsWith("favorite_teams.json"));
            case "/events_v2.json": return events(p);
            case "/event_v2.json": return m("event", withLineUps(event(p.integer("id"))));
            case "/set_score.json":
                // Not an app call: a live game's score moves on, as the league's server would show and send it.
                event(p.integer("event_id")).put("score", p.one("score"));
                publishUpdate(event(p.integer("event_id")), m("score", p.one("score")));
                return m("success", true);
            case "/stop_broker.json":
                // Not an app call: the live-update broker goes down.
                stopBroker();
                return m("success", true);
            case "/events_alloc.json": return days(data.events, p, "start_at", 1000, "q[team_a_or_team_b_in]",
                e -> true);
            case "/event_winner_votes.json": return vote(event(p.integer("event_id")), device);
            case "/event_winner_vote.json": return voteFor(event(p.integer("event_id")), p.one("team"), device);
            case "/teams_v2.json": return stageKnown(p) ? holders("team", data.teams) : new ArrayList<>();
            case "/team_v2.json": return m("team", team(p.integer("id")));
            case "/players_v2.json": return holders("player", filter(data.players, inIds(p.all("q[id_in][]"))).stream()
                .map(this::withPositions).collect(Collectors.toList()));
            case "/players_v2_light.json": return stageKnown(p) ? data.players.stream().map(pl -> {
                // Each player with its team, as the search's team filter reads it.
                Map<String, Object> light = new LinkedHashMap<>(pl);
                light.put("team", DataSet.teamRef(filter(data.teams, t -> t.get("id").equals(pl.get("team_id"))).get(0)));
                return light;
            }).collect(Collectors.toList()) : new ArrayList<>();
            case "/leaders_v2.json": return leaders(p.all("q[team_id_in][]"));
            case "/tables_v2.json": return stageKnown(p) || Integer.valueOf(DataSet.STAGE_ID + 1).equals(p.integer("stage_id"))
                ? Arrays.asList(season()) : new ArrayList<>();
            case "/feed_v2.json": return m("feed", withHost(feed(p), exchange));
            case "/feed_alloc.json": return days(data.feed, p, "date", 1, "q[team_a_or_team_b_eq]",
                feedFilter(p, "q[type_eq]"));
            case "/data.json": return commonData(device, exchange);
            case "/profile_update.json": return updateProfile(p, device);
            case "/delete_account.json": {
                String account = signedIn(device);
                sessions.values().removeIf(account::equals);
                accounts.remove(account);
                passwords.remove(account);
                return m("success", true);
            }
            case "/social_network_login.json": return socialLogin(p, device);
            case "/payments/buy.json": return promocode(p);
            case "/api/khl_mobile/purchases.json":
                // Nothing is ever bought here: no transactions, so every paid video stays unpaid.
                return m("transactions", new ArrayList<>(), "transaction_types", new ArrayList<>(),
                    "teams", new ArrayList<>(), "info_messages", new ArrayList<>());
            case "/verify": return verify(p);
            case "/youtube/v3/videos": return m("items", p.list("id").stream().flatMap(id -> Arrays.stream(id.split(",")))
                .filter(data.videos::containsKey).map(data.videos::get).collect(Collectors.toList()));
            default: return null;
        }
    }

    // Accounts

    private Object register(Params p, String device) {
        String email = p.one("email");
        if (email == null || email.isEmpty() || p.one("password") == null || p.one("password").isEmpty()) {
            throw new ApiException("E-mail and password are required");
        }
        if (accounts.containsKey(email)) throw new ApiException("This e-mail is already registered");
        accounts.put(email, m("id", ++lastAccountId, "email", email, "provider", "email"));
        passwords.put(email, p.one("password"));
        applyProfile(accounts.get(email), p);
        sessions.put(device, email);
        return m("success", true);
    }

    private Object login(String email, String password, String device) {
        if (email == null || !accounts.containsKey(email) || !passwords.get(email).equals(password)) {
            throw new ApiException("Wrong e-mail or password");
        }
        sessions.put(device, email);
        return m("signed_in", true, "signed_out", false);
    }

    private Object socialLogin(Params p, String device) {
        String provider = p.one("provider");
        String token = p.one("access_token") != null ? p.one("access_token") : p.one("X-Auth-Service-Provider");
        if (provider == null || token == null || token.isEmpty()) throw new ApiException("No access token");
        // The network can't be asked here: the token itself names the account within the network.
        String key = provider + ":" + token;
        accounts.computeIfAbsent(key, k -> m("id", ++lastAccountId, "email", p.one("vk_email"),
            "provider", provider, "email_permission", "1".equals(p.one("email_permission"))));
        sessions.put(device, key);
        return m("signed_in", true, "customer", accounts.get(key));
    }

    private String signedIn(String device) {
        String account = sessions.get(device);
        if (account == null || !accounts.containsKey(account)) throw new ApiException("Not signed in");
        return account;
    }

    private Object updateProfile(Params p, String device) {
        applyProfile(accounts.get(signedIn(device)), p);
        return m("success", true);
    }

    private static void applyProfile(Map<String, Object> customer, Params p) {
        for (String key : new String[]{"name", "last_name", "birth_date", "phone", "email"}) {
            if (p.one(key) != null) customer.put(key, p.one(key));
        }
        if (p.one("gender") != null) customer.put("gender", p.one("gender").toLowerCase());
        if (p.one("email_permission") != null) customer.put("email_permission", "1".equals(p.one("email_permission")));
    }

    private Object registerPush(Params p, String device, boolean favoriteTeams) {
        if (p.one("token") != null) pushTokens.put(device, p.one("token"));
        Integer eventId = p.integer("event_id");
        if (!favoriteTeams && eventId == null) return m("success", true);
        List<Map<String, Object>> list = subscriptions.computeIfAbsent(device, d -> new ArrayList<>());
        String type = favoriteTeams ? "favorite_teams" : "event";
        int target = favoriteTeams ? 0 : eventId;
        list.removeIf(s -> s.get("target_type").equals(type) && s.get("target_id").equals(target));
        list.add(m("target_type", type, "target_id", target, "actions", p.list("types[]")));
        return m("success", true);
    }

    private Object commonData(String device, HttpExchange exchange) {
        Integer[] slots = favorites.getOrDefault(device, new Integer[3]);
        String account = sessions.get(device);
        return m("teams", data.teams, "stages_v2", data.tournaments, "current_stage_id", DataSet.STAGE_ID,
            "current_customer", account == null ? null : accounts.get(account), "safe_live_shift", 20,
            "remote_ip", exchange.getRemoteAddress().getAddress().getHostAddress(), "android_app_version",
            System.getProperty("api.app_version", "202211251"),
            "favorite_team_slot_1_id", slots[0], "favorite_team_slot_2_id", slots[1], "favorite_team_slot_3_id", slots[2],
            "push_notification_subscriptions", subscriptions.getOrDefault(device, new ArrayList<>()),
            "mqtt_broker", m("host", InetAddress.getLoopbackAddress().getHostAddress(), "port", brokerPort));
    }

    // Games, teams, players

    private Map<String, Object> event(Integer id) {
        return data.events.stream().filter(e -> e.get("id").equals(id)).findFirst()
            .orElseThrow(() -> new ApiException("Event not found"));
    }

    /** One game with each side's players, for its line-ups. */
    private Map<String, Object> withLineUps(Map<String, Object> event) {
        Map<String, Object> full = new LinkedHashMap<>(event);
        for (String side : new String[]{"team_a", "team_b"}) {
            Map<String, Object> team = new LinkedHashMap<>((Map<String, Object>) event.get(side));
            team.put("players", filter(data.players, pl -> pl.get("team_id").equals(team.get("id"))));
            full.put(side, team);
        }
        return full;
    }

    private Map<String, Object> team(Integer id) {
        Map<String, Object> team = data.teams.stream().filter(t -> t.get("id").equals(id)).findFirst()
            .orElseThrow(() -> new ApiException("Team not found"));
        Map<String, Object> full = new LinkedHashMap<>(team);
        full.put("players", filter(data.players, pl -> pl.get("team_id").equals(id)));
        List<Map<String, Object>> games = filter(data.events, withTeams(Arrays.asList(String.valueOf(id))));
        full.put("recent_events", holders("event", filter(games, e -> "finished".equals(e.get("game_state_key")))));
        full.put("calendar_events", holders("event", games));
        return full;
    }

    private Object events(Params p) {
        if (!stageKnown(p)) return new ArrayList<>();
        Long after = p.number("q[start_at_gt_time_from_unixtime]"), before = p.number("q[start_at_lt_time_from_unixtime]");
        List<Map<String, Object>> found = filter(data.events, withTeams(p.all("q[team_a_or_team_b_in][]"))
            .and(inIds(p.all("q[id_in][]")))
            .and(e -> after == null || (Long) e.get("start_at") > after * 1000)
            .and(e -> before == null || (Long) e.get("start_at") < before * 1000));
        Comparator<Map<String, Object>> byStart = Comparator.comparing(e -> (Long) e.get("start_at"));
        // Asked only for what lies before a time, with no order, the latest come first (the feed's and the club
        // calendar's "earlier events" pages).
        boolean latestFirst = "desc".equalsIgnoreCase(p.one("order_direction"))
            || (after == null && before != null && p.one("order_direction") == null);
        found.sort(latestFirst ? byStart.reversed() : byStart);
        return holders("event", page(found, p.integer("page"), EVENTS_PAGE));
    }

    private Object vote(Map<String, Object> event, String device) {
        Map<String, String> cast = votes.getOrDefault(event.get("id"), Collections.emptyMap());
        Map<String, Object> teamA = new LinkedHashMap<>((Map<String, Object>) event.get("team_a"));
        Map<String, Object> teamB = new LinkedHashMap<>((Map<String, Object>) event.get("team_b"));
        teamA.put("votes", cast.values().stream().filter("a"::equals).count());
        teamB.put("votes", cast.values().stream().filter("b"::equals).count());
        boolean open = !"finished".equals(event.get("game_state_key")) && !cast.containsKey(device);
        return m("team_a", teamA, "team_b", teamB, "can_vote", open, "voted_for", cast.get(device));
    }

    private Object voteFor(Map<String, Object> event, String side, String device) {
        if (!"a".equals(side) && !"b".equals(side)) throw new ApiException("Unknown team");
        if (!(Boolean) ((Map<String, Object>) vote(event, device)).get("can_vote")) throw new ApiException("Voting is closed");
        votes.computeIfAbsent((Integer) event.get("id"), id -> new HashMap<>()).put(device, side);
        return vote(event, device);
    }

    private Object leaders(List<String> teamIds) {
        List<Map<String, Object>> nominations = new ArrayList<>();
        String[][] kinds = {{"Goals", "g"}, {"Assists", "a"}, {"Points", null}};
        for (String[] kind : kinds) {
            ToIntFunction<Map<String, Object>> value = pl -> kind[1] == null
                ? DataSet.num(pl, "g") + DataSet.num(pl, "a") : DataSet.num(pl, kind[1]);
            List<Map<String, Object>> top = filter(data.players, pl -> teamIds.isEmpty()
                || teamIds.contains(String.valueOf(pl.get("team_id"))));
            top.sort(Comparator.comparingInt(value).reversed());
            // Each leader carries its value in the nomination as a stat, against the best one.
            List<Object> leaders = new ArrayList<>();
            for (Map<String, Object> pl : top.subList(0, Math.min(10, top.size()))) {
                Map<String, Object> leader = new LinkedHashMap<>(pl);
                int best = value.applyAsInt(top.get(0));
                leader.put("stats", Arrays.asList(m("id", kind[0], "title", kind[0], "val", value.applyAsInt(pl),
                    "max", best, "leading", value.applyAsInt(pl) == best)));
                leaders.add(leader);
            }
            nominations.add(m("name", kind[0], "players", leaders));
        }
        return nominations;
    }

    /** A player's profile with its places in the league by goals and by assists (1 = best). */
    private Map<String, Object> withPositions(Map<String, Object> player) {
        Map<String, Object> profile = new LinkedHashMap<>(player);
        List<Object> positions = new ArrayList<>();
        for (String[] kind : new String[][]{{"g", "Goals"}, {"a", "Assists"}}) {
            long better = data.players.stream().filter(o -> DataSet.num(o, kind[0]) > DataSet.num(player, kind[0])).count();
            positions.add(m("id", kind[0], "pos", better + 1, "title", kind[1]));
        }
        profile.put("positions", positions);
        return profile;
    }

    private Object season() {
        Comparator<Map<String, Object>> byPoints = Comparator.comparingInt(t -> -DataSet.num(t, "points_count"));
        List<Map<String, Object>> all = new ArrayList<>(data.teams);
        all.sort(byPoints);
        Map<String, Map<String, Object>> divisions = new LinkedHashMap<>();
        for (Map<String, Object> team : all) {
            divisions.computeIfAbsent((String) team.get("division"), name -> m("key", team.get("division_key"),
                "name", name, "table", new ArrayList<>()));
            ((List<Object>) divisions.get(team.get("division")).get("table")).add(team);
        }
        // The playoff stage: each conference's top four meet in its semifinals (first v fourth, second v third).
        List<Object> rounds = new ArrayList<>();
        for (String conference : new String[]{"west", "east"}) {
            List<Map<String, Object>> top = filter(all, t -> conference.equals(t.get("conference")));
            rounds.add(m("title", "Conference semifinals", "level", 2, "pairs", Arrays.asList(
                m("team_a", top.get(0), "team_b", top.get(3)), m("team_a", top.get(1), "team_b", top.get(2)))));
        }
        return m("season", DataSet.SEASON,
            "stages", Arrays.asList(m("id", DataSet.STAGE_ID, "title", "Regular season", "type", "regular",
                "regular", all), m("id", DataSet.STAGE_ID + 1, "title", "Playoff", "type", "playoff", "playoff", rounds)),
            "tables", m("east", filter(all, t -> "east".equals(t.get("conference"))),
                "west", filter(all, t -> "west".equals(t.get("conference"))), "championship", all,
                "divisions", new ArrayList<>(divisions.values())));
    }

    // Feed

    private List<Map<String, Object>> feed(Params p) {
        Long after = p.number("q[date_gt_time_from_unixtime]"), before = p.number("q[date_lt_time_from_unixtime]");
        List<String> tags = p.all("hashtags_in[]");
        Boolean fixed = p.one("q[fixed_eq]") == null ? null : Boolean.valueOf(p.one("q[fixed_eq]"));
        List<Map<String, Object>> found = filter(data.feed, feedFilter(p, "q[type_in][]")
            .and(item -> teamsMatch(item, p.all("team_id_in[]")))
            .and(item -> after == null || (Long) item.get("date") > after)
            .and(item -> before == null || (Long) item.get("date") < before)
            .and(item -> tags.isEmpty() || tags.contains(((String[]) item.get("hashtags"))[0]))
            .and(item -> fixed == null || fixed.equals(item.get("fixed"))));
        found.sort(Comparator.comparing(item -> -(Long) item.get("date")));
        return page(found, p.integer("page"), FEED_PAGE);
    }

    /** The feed's pictures, which the app loads as named, as full URLs on this server. */
    private static List<Map<String, Object>> withHost(List<Map<String, Object>> items, HttpExchange exchange) {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        return items.stream().map(item -> {
            Map<String, Object> full = new LinkedHashMap<>(item);
            full.put("image", host + item.get("image"));
            if (item.containsKey("photos")) full.put("photos", Arrays.stream((Object[]) item.get("photos")).map(photo -> {
                Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) photo);
                copy.put("src", host + copy.get("src"));
                return copy;
            }).toArray());
            return full;
        }).collect(Collectors.toList());
    }

    private static Predicate<Map<String, Object>> feedFilter(Params p, String typeKey) {
        List<String> types = p.all(typeKey);
        String official = p.one("q[official_eq]");
        return item -> (types.isEmpty() || types.contains(item.get("type")))
            && (official == null || item.get("official").equals("1".equals(official)));
    }

    private static boolean teamsMatch(Map<String, Object> item, List<String> teamIds) {
        return teamIds.isEmpty() || Arrays.stream((int[]) item.get("team_ids")).anyMatch(t -> teamIds.contains(String.valueOf(t)));
    }

    /** Start of each day (in the asked time zone, seconds) that has an item between the bounds. */
    private Object days(List<Map<String, Object>> items, Params p, String timeKey, long toSeconds, String teamKey,
                        Predicate<Map<String, Object>> more) {
        ZoneId zone = p.one("tz_id") == null ? ZoneId.of("UTC") : ZoneId.of(p.one("tz_id"));
        Long from = p.number("q[" + timeKey + "_gt_time_from_unixtime]"), to = p.number("q[" + timeKey + "_lt_time_from_unixtime]");
        List<String> teams = p.all(teamKey);
        TreeSet<Long> days = new TreeSet<>();
        for (Map<String, Object> item : items) {
            long seconds = (Long) item.get(timeKey) / toSeconds;
            boolean teamOk = item.containsKey("team_ids") ? teamsMatch(item, teams) : withTeams(teams).test(item);
            if ((from == null || seconds > from) && (to == null || seconds < to) && teamOk && more.test(item)) {
                days.add(Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond());
            }
        }
        return days;
    }

    // Payments and verification

    private Object promocode(Params p) {
        Map<String, Object> event = event(p.integer("event_id"));
        if (!event.get("id").equals(data.promocodes.get(p.one("code")))) throw new ApiException("Promo code is not valid");
        return m("access", true, "player_url", event.get("m3u8_url"));
    }

    private Object verify(Params p) {
        String ticket = p.one("ticket");
        if (ticket == null || ticket.isEmpty()) throw new ApiException("No ticket");
        event(p.integer("event_id"));
        Map<String, String> record = new HashMap<>();
        p.values.forEach((key, value) -> record.put(key, value.get(0)));
        verifiedTickets.add(record);
        return m("success", true);
    }

    // Helpers

    private static boolean stageKnown(Params p) {
        Integer stage = p.integer("stage_id");
        return stage == null || stage == DataSet.STAGE_ID;
    }

    private static Predicate<Map<String, Object>> withTeams(List<String> teamIds) {
        return e -> teamIds.isEmpty() || teamIds.contains(String.valueOf(((Map<?, ?>) e.get("team_a")).get("id")))
            || teamIds.contains(String.valueOf(((Map<?, ?>) e.get("team_b")).get("id")));
    }

    private static Predicate<Map<String, Object>> inIds(List<String> ids) {
        return e -> ids.isEmpty() || ids.contains(String.valueOf(e.get("id")));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> items, Predicate<Map<String, Object>> keep) {
        return items.stream().filter(keep).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, Integer page, int size) {
        int from = Math.min(items.size(), ((page == null ? 1 : page) - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static List<Map<String, Object>> holders(String key, List<Map<String, Object>> items) {
        return items.stream().map(item -> m(key, item)).collect(Collectors.toList());
    }

    private static final class Params {
        final Map<String, List<String>> values;

        Params(Map<String, List<String>> values) {
            this.values = values;
        }

        String one(String key) {
            List<String> list = values.get(key);
            return list == null || list.isEmpty() ? null : list.get(0);
        }

        List<String> list(String key) {
            return values.getOrDefault(key, new ArrayList<>());
        }

        /** Repeated keys, written by clients both with and without the trailing []. */
        List<String> all(String key) {
            List<String> result = new ArrayList<>(list(key));
            result.addAll(list(key.endsWith("[]") ? key.substring(0, key.length() - 2) : key + "[]"));
            return result;
        }

        Integer integer(String key) {
            try {
                return one(key) == null ? null : Integer.valueOf(one(key));
            } catch (NumberFormatException e) {
                throw new ApiException("Bad " + key);
            }
        }

        Long number(String key) {
            return one(key) == null ? null : Long.valueOf(one(key));
        }
    }

    /** The HTTP server, which stops the broker when it stops. */
    private static final class WithBroker extends HttpServer {
        private final HttpServer http;
        private final ApiServer api;

        WithBroker(HttpServer http, ApiServer api) {
            this.http = http;
            this.api = api;
        }

        @Override public void stop(int delay) {
            http.stop(delay);
            api.stopBroker();
        }

        @Override public void bind(InetSocketAddress address, int backlog) throws IOException { http.bind(address, backlog); }
        @Override public void start() { http.start(); }
        @Override public void setExecutor(Executor executor) { http.setExecutor(executor); }
        @Override public Executor getExecutor() { return http.getExecutor(); }
        @Override public HttpContext createContext(String path, HttpHandler handler) { return http.createContext(path, handler); }
        @Override public HttpContext createContext(String path) { return http.createContext(path); }
        @Override public void removeContext(String path) { http.removeContext(path); }
        @Override public void removeContext(HttpContext context) { http.removeContext(context); }
        @Override public InetSocketAddress getAddress() { return http.getAddress(); }
    }

    private static Map<String, List<String>> parse(String encoded) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
