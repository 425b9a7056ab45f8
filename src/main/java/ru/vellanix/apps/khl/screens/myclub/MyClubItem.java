/*
 * Holds one row of the club screen as an immutable value: an id, an int type tag and payload
 * fields. Each row fills only the fields its type needs and leaves the rest null. Rows are made
 * through ItemBuilder, whose unset fields default to 0 or null. Two nested holders describe header
 * titles and standings or playoff tables. Each holder has two constructors, and each constructor
 * fills one alternative and clears the other.
 */
package ru.vellanix.apps.khl.screens.myclub;

import java.util.Arrays;
import java.util.List;

import app.club.screens.ClubUtils;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Team;

final class MyClubItem {

    /**
     * Identifies the row; the factory gives section rows fixed ids just above Long.MIN_VALUE and
     * gives event rows the event's own id.
     */
    final long id;
    final int type;
    final Event event;
    final FeedItem[] news;
    final Team team;
    final Header header;
    final Table table;
    /**
     * Raw list; the factory stores here an unmodifiable list of at most three Player objects.
     */
    final List leaders;

    MyClubItem(long id, int type, Event event, FeedItem[] news, Team team, Header header, Table table,
               List leaders) {
        this.id = id;
        this.type = type;
        this.event = event;
        this.news = news;
        this.team = team;
        this.header = header;
        this.table = table;
        this.leaders = leaders;
    }

    static final class Header {

        /**
         * Zero means the title is the string field; the string constructor always sets it to zero.
         */
        final int titleRes;
        final boolean visible;
        final String title;

        Header(int titleRes, boolean visible) {
            this.titleRes = titleRes;
            this.title = null;
            this.visible = visible;
        }

        Header(String title, boolean visible) {
            this.title = title;
            this.titleRes = 0;
            this.visible = visible;
        }

    }

    static final class Table {

        /**
         * Only the standings constructor fills this. The playoff constructor leaves teamId at 0
         * and teams null, and the standings constructor leaves playoff null.
         */
        final int teamId;
        final Team[] teams;
        final ClubUtils.NamedPlayoffPair playoff;

        public Table(int teamId, Team[] teams) {
            this.teamId = teamId;
            this.teams = teams;
            this.playoff = null;
        }

        public Table(ClubUtils.NamedPlayoffPair playoff) {
            this.teamId = 0;
            this.playoff = playoff;
            this.teams = null;
        }

    }

    public static ItemBuilder newBuilder() {
        return new ItemBuilder();
    }

    public static class ItemBuilder {
        private long id;
        private int type;
        private Event event;
        private FeedItem[] news;
        private Team team;
        private Header header;
        private  Table table;
        private List leaders;
        ItemBuilder() {
        }
        /**
         * Works with any subset of the setters called; nothing checks that the type matches the
         * payload that was set.
         */
        public MyClubItem build() {
            return new MyClubItem(id, type, event, news, team, header, table, leaders);
        }
        public ItemBuilder setEvent(Event event) {
            this.event = event;
            return this;
        }
        public ItemBuilder setHeader(Header header) {
            this.header = header;
            return this;
        }
        public ItemBuilder setId(long id) {
            this.id = id;
            return this;
        }
        public ItemBuilder setLeaders(List leaders) {
            this.leaders = leaders;
            return this;
        }
        public ItemBuilder setNews(FeedItem[] news) {
            this.news = news;
            return this;
        }
        public ItemBuilder setTable(Table table) {
            this.table = table;
            return this;
        }
        public ItemBuilder setTeam(Team team) {
            this.team = team;
            return this;
        }
        public ItemBuilder setType(int type) {
            this.type = type;
            return this;
        }
        @Override
        public String toString() {
            return "Item.Builder(id=" + this.id + ", type=" + this.type + ", event=" + this.event + ", news=" + Arrays.deepToString(this.news) + ", team=" + this.team + ", header=" + this.header + ", table=" + this.table + ", leaders=" + this.leaders + ")";
        }
    }

}
