/*
 * Kinds of team list rows; their ordinals serve as adapter view types.
 */
package teamview;

public enum ItemType {
    MAIN, ARENA
}
