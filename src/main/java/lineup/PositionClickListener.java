/*
 * Tap callback; callers in this package pass the player's getId value.
 */
package lineup;

public interface PositionClickListener {
    void onPositionClick(int playerPosition);
}
