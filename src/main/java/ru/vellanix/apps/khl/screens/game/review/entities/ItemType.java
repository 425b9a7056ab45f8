package ru.vellanix.apps.khl.screens.game.review.entities;

public enum ItemType {
    REGULAR_SUMMARY, REGULAR_SUMMARY_WITH_SELECTOR, HEAD_TO_HEAD_SUMMARY, PLAYOFF_SUMMARY,
    STATISTICAL_INDICATOR, GAME_ANNOUNCE, HEADER, DOTS_HEADER, EVENT, EVENTS_PAIR,
    GOALS_SUMMARY, TEAM_NEWS, TRANSLATION_STATE, TRANSLATION_COMMENT, TRANSLATION_EVENT;

    public int toInt() {
        return ordinal();
    }

    public static ItemType fromInt(int value) {
        // toInt and fromInt map through the ordinal, so reordering constants changes the numbers.
        // For example, fromInt(3) gives PLAYOFF_SUMMARY, and any value outside 0 to 14 throws.
        return values()[value];
    }
}
