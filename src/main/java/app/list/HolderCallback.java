/*
 * Callback that receives a RecyclerView view holder to bind.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

public interface HolderCallback {
    void bindHolder(RecyclerView.ViewHolder holder);
}
