/*
 * Kinds of feed item; each ListItem subclass passes one fixed constant to its superclass.
 */
package app.feed.items;

/**
 * Type-id for supported items for feed list
 */
public enum ItemType {
    REGULAR_SUMMARY,
    REGULAR_SUMMARY_WITH_SELECTOR,
    HEAD_TO_HEAD_SUMMARY,
    PLAYOFF_SUMMARY,
    STATISTICAL_INDICATOR,
    GAME_ANNOUNCE,
    HEADER,
    DOTS_HEADER,
    EVENT,
    EVENTS_PAIR,
    GOALS_SUMMARY,
    TEAM_NEWS,
    TRANSLATION_STATE,
    TRANSLATION_COMMENT,
    TRANSLATION_EVENT;

    /**
     * Maps back from getOrdinal, so 6 gives HEADER; values outside 0 to 14 throw, and reordering
     * the constants changes every mapping.
     */
    public static ItemType fromOrdinal(int ordinal) {
        return ItemType.values()[ordinal];
    }

    public int getOrdinal() {
        return ordinal();
    }
}
