/*
 * Row kinds whose ordinal is the RecyclerView view type; fromOrdinal maps it back and throws
 * outside 0 to 3.
 */
package app.khl.teamselect;

enum ItemType {
    TEAM,
    DIVISION_HEADER,
    CONFERENCE_HEADER,
    PLACEHOLDER;

    public static ItemType fromOrdinal(int ordinal) {
        return ItemType.values()[ordinal];
    }

    public int getTypeId() {
        return ordinal();
    }
}
