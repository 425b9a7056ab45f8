/*
 * Immutable row model for the club screen list: each Item pairs an id with a view type and carries
 * only the payload that type needs, leaving the other fields null. Items are assembled through the
 * Builder, whose setters may be called in any order before build(). Header and Table hold the two
 * composite payloads, and each of their two constructors fills one variant.
 */
package ru.vellanix.apps.khl.screens.myclub;

import java.util.Arrays;
import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.club.ClubUtils;

final class Item {
    /**
     * Fixed ids for rows that are not single events count up from Long.MIN_VALUE, while event rows
     * use the event's own id, so the two kinds stay apart as long as no event id falls in this
     * range. ID_TABLE serves both the regular and the playoff table row.
     */
    static final long ID_NEWS = Long.MIN_VALUE;
    static final long ID_HEADER_FINISHED = Long.MIN_VALUE + 1;
    static final long ID_HEADER_IN_PROGRESS = Long.MIN_VALUE + 2;
    static final long ID_HEADER_SOON = Long.MIN_VALUE + 3;
    static final long ID_HEADER_NEWS = Long.MIN_VALUE + 4;
    static final long ID_HEADER_TABLE_REGULAR = Long.MIN_VALUE + 5;
    static final long ID_HEADER_TABLE_PLAYOFF = Long.MIN_VALUE + 6;
    static final long ID_HEADER_LEADERS = Long.MIN_VALUE + 7;
    static final long ID_TEAM = Long.MIN_VALUE + 8;
    static final long ID_TABLE = Long.MIN_VALUE + 9;
    static final long ID_LEADERS = Long.MIN_VALUE + 10;

    /**
     * View types; a Builder whose type is never set yields 0, which is TYPE_HEADER.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_TABLE_HEADER = 1;
    static final int TYPE_EVENT = 2;
    static final int TYPE_NEWS = 3;
    static final int TYPE_TEAM = 4;
    static final int TYPE_TABLE_REGULAR = 5;
    static final int TYPE_TABLE_PLAYOFF = 6;
    static final int TYPE_LEADERS = 7;

    /**
     * Only the field matching type is filled by the factory: for example a TYPE_EVENT row has
     * event set and news, team, header, table and leaders null.
     */
    final long id;
    final Event event;
    final FeedItem[] news;
    final int type;
    final Team team;
    final Header header;
    final Table table;
    final List<Player> leaders;

    Item(long id, int type, Event event, FeedItem[] news, Team team, Header header, Table table, List<Player> leaders) {
        this.id = id;
        this.type = type;
        this.event = event;
        this.news = news;
        this.team = team;
        this.header = header;
        this.table = table;
        this.leaders = leaders;
    }

    public static Item.Builder builder() {
        return new Item.Builder();
    }

    public static class Builder {
        private long id;
        private int type;
        private Event event;
        private FeedItem[] news;
        private Team team;
        private Header header;
        private Table table;
        private List<Player> leaders;

        /* package */ Builder() {
        }

        /**
         * Unset fields keep Java defaults, so an item built without id() gets id 0 and one built
         * without type() gets TYPE_HEADER.
         */
        public Item build() {
            return new Item(this.id, this.type, this.event, this.news, this.team, this.header, this.table, this.leaders);
        }

        public Builder event(Event event) {
            this.event = event;
            return this;
        }

        public Builder header(Header header) {
            this.header = header;
            return this;
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder leaders(List<Player> leaders) {
            this.leaders = leaders;
            return this;
        }

        public Builder news(FeedItem[] news) {
            this.news = news;
            return this;
        }

        public Builder table(Table table) {
            this.table = table;
            return this;
        }

        public Builder team(Team team) {
            this.team = team;
            return this;
        }

        public String toString() {
            // Arrays.deepToString prints the news array element by element, or "null" when no news
            // was set.
            return "Item.Builder(id=" + this.id + ", type=" + this.type + ", event=" + this.event + ", news=" + Arrays.deepToString(this.news) + ", team=" + this.team + ", header=" + this.header + ", table=" + this.table + ", leaders=" + this.leaders + ")";
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }
    }

    /* package */ static final class Header {
        /**
         * Exactly one label source is filled: either a string resource id with text null, or a
         * literal text with textResId 0.
         */
        final int textResId;
        final boolean dividerDots;
        final String text;

        /* package */ Header(final int textResId, boolean dividerDots) {
            this.textResId = textResId;
            this.dividerDots = dividerDots;
            this.text = null;
        }

        /* package */ Header(final String text, boolean dividerDots) {
            this.text = text;
            this.dividerDots = dividerDots;
            this.textResId = 0;
        }
    }

    /* package */ static final class Table {
        /**
         * A regular table carries the team id and the standings array with playoff null; a playoff
         * table carries the pair with teamId 0 and championship null.
         */
        final int teamId;
        final Team[] championship;
        final ClubUtils.NamedPlayoffPair playoff;

        public Table(int teamId, Team[] championship) {
            this.teamId = teamId;
            this.championship = championship;
            this.playoff = null;
        }

        public Table(ClubUtils.NamedPlayoffPair playoff) {
            this.teamId = 0;
            this.playoff = playoff;
            this.championship = null;
        }
    }
}
