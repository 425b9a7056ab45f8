/*
 * Serializable value holding one game's event, its two teams, the standings tables, the
 * youTubeItems list, a subscription flag and products. Instances are built through
 * GameItemBuilder: directly, through of, or by copying with toBuilder and then overriding fields.
 * The products list is transient, so it comes back null after an item is serialized and read back.
 */
package app.game;

import java.io.Serializable;
import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Team;

public final class GameItem implements Serializable {
    public final Event event;
    public final Team teamA;
    public final Team teamB;
    public final Tables tables;
    public final List youTubeItems;
    public final boolean hasSubscriptions;
    public final transient List products;

    GameItem(Event event, Team teamA, Team teamB, Tables tables, List youTubeItems,
             boolean hasSubscriptions, List products) {
        this.event = event;
        this.teamA = teamA;
        this.teamB = teamB;
        this.tables = tables;
        this.youTubeItems = youTubeItems;
        this.hasSubscriptions = hasSubscriptions;
        this.products = products;
    }

    public static GameItemBuilder builder() {
        return new GameItemBuilder();
    }

    /**
     * The parameter order puts youTubeItems before tables, and products is left null.
     */
    public static GameItem of(Event event, Team teamA, Team teamB, List youTubeItems,
                              Tables tables, boolean hasSubscriptions) {
        return GameItem.builder()
                .event(event)
                .teamA(teamA)
                .teamB(teamB)
                .tables(tables)
                .youTubeItems(youTubeItems)
                .hasSubscriptions(hasSubscriptions)
                .build();
    }

    /**
     * Copies all seven fields, products included, so a copy keeps products that of never sets.
     */
    public GameItem.GameItemBuilder toBuilder() {
        return GameItem.builder()
                .event(event)
                .teamA(teamA)
                .teamB(teamB)
                .tables(tables)
                .youTubeItems(youTubeItems)
                .hasSubscriptions(hasSubscriptions)
                .products(products);
    }

    public static class GameItemBuilder {
        private Event event;
        private Team teamA;
        private Team teamB;
        private Tables tables;
        private List youTubeItems;
        private boolean hasSubscriptions;
        private List products;

        GameItemBuilder() {}

        /**
         * Builder fields that were never set pass through as null, or as false for
         * hasSubscriptions; build does no validation.
         */
        public GameItem build() {
            return new GameItem(event, teamA, teamB, tables, youTubeItems, hasSubscriptions, products);
        }

        public GameItemBuilder event(Event event) {
            this.event = event;
            return this;
        }

        public GameItemBuilder hasSubscriptions(boolean hasSubscriptions) {
            this.hasSubscriptions = hasSubscriptions;
            return this;
        }

        public GameItemBuilder products(List products) {
            this.products = products;
            return this;
        }

        public GameItemBuilder tables(Tables tables) {
            this.tables = tables;
            return this;
        }

        public GameItemBuilder teamA(Team teamA) {
            this.teamA = teamA;
            return this;
        }

        public GameItemBuilder teamB(Team teamB) {
            this.teamB = teamB;
            return this;
        }

        public GameItemBuilder youTubeItems(List youTubeItems) {
            this.youTubeItems = youTubeItems;
            return this;
        }

        @Override
        public String toString() {
            // Each field is printed with its own toString, and unset fields print as null.
            return "GameItem.Builder(event=" + event + ", teamA=" + teamA + ", teamB=" + teamB + ", tables=" + tables
                    + ", youTubeItems=" + youTubeItems + ", hasSubscriptions=" + hasSubscriptions + ", products="
                    + products + ")";
        }
    }
}
