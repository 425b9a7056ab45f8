/*
 * Long-press callback; PlayerPairViewHolder passes the player's getId value.
 */
package lineup;

public interface PositionLongClickListener {
    void onPositionLongClick(int position);
}
