/*
 * Immutable snapshot of one game screen's data: the event, both teams, tables, YouTube items, a
 * subscription flag and products. Instances come from the nested Builder: builder() starts empty,
 * toBuilder() starts from an existing item, and create() covers the case without products. The
 * class is Serializable, but products is transient, so it is null after Java deserialization.
 */
package ru.vellanix.apps.khl.screens.game;

import java.io.Serializable;
import java.util.List;

import lombok.ToString;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Product;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.youtube.Item;

public final class GameItem implements Serializable {

    /**
     * A fixed UID keeps serialized data readable as long as the non-transient fields stay
     * compatible.
     */
    private static final long serialVersionUID = -7509526031693900889L;

    public final Event event;
    public final Team teamA;
    public final Team teamB;
    public final Tables tables;
    public final List<Item> youTubeItems;

    public final boolean hasSubscriptions;

    /**
     * Not serialized; after deserialization it is null even though the field is final, so readers
     * must handle null.
     */
    public final transient List<Product> products;

    @ToString
    public static class Builder {
        private Event event;
        private Team teamA;
        private Team teamB;
        private Tables tables;
        private List<Item> youTubeItems;
        private boolean hasSubscriptions;
        private List<Product> products;

        /**
         * Package-private, so code outside this package gets a Builder only through builder() or
         * toBuilder().
         */
        Builder() {
            // See 'builder()'
        }

        /**
         * Fields never set stay null or false; build does no validation.
         */
        public GameItem build() {
            return new GameItem(event, teamA, teamB, tables, youTubeItems, hasSubscriptions, products);
        }

        public Builder event(final Event event) {
            this.event = event;
            return this;
        }

        public Builder hasSubscriptions(final boolean hasSubscriptions) {
            this.hasSubscriptions = hasSubscriptions;
            return this;
        }

        public Builder products(final List<Product> products) {
            this.products = products;
            return this;
        }

        public Builder tables(final Tables tables) {
            this.tables = tables;
            return this;
        }

        public Builder teamA(final Team teamA) {
            this.teamA = teamA;
            return this;
        }

        public Builder teamB(final Team teamB) {
            this.teamB = teamB;
            return this;
        }

        public Builder youTubeItems(final List<Item> youTubeItems) {
            this.youTubeItems = youTubeItems;
            return this;
        }
    }

    GameItem(final Event event, final Team teamA, final Team teamB,
             final Tables tables, final List<Item> youTubeItems,
             final boolean hasSubscriptions, final List<Product> products) {
        this.event = event;
        this.teamA = teamA;
        this.teamB = teamB;
        this.tables = tables;
        this.youTubeItems = youTubeItems;
        this.hasSubscriptions = hasSubscriptions;
        this.products = products;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies references, not the lists, so an item rebuilt with one field changed shares the rest
     * with the original.
     */
    public Builder toBuilder() {
        return new Builder()
                .event(this.event)
                .teamA(this.teamA)
                .teamB(this.teamB)
                .tables(this.tables)
                .youTubeItems(this.youTubeItems)
                .hasSubscriptions(this.hasSubscriptions)
                .products(this.products);
    }

    /**
     * Products are never set here, so they are null. Note the parameter order (youTubeItems before
     * tables) differs from the constructor's.
     */
    public static GameItem create(final Event event, final Team teamA, final Team teamB, final List<Item> youTubeItems,
                                  final Tables tables, final boolean hasSubscriptions) {
        return builder()
                .event(event)
                .teamA(teamA)
                .teamB(teamB)
                .tables(tables)
                .youTubeItems(youTubeItems)
                .hasSubscriptions(hasSubscriptions)
                .build();
    }
}
