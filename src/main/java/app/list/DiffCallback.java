/*
 * DiffUtil callback over two lists. It treats items as the same when AppUtils.areEqual holds for
 * them and leaves content comparison to subclasses through areContentsEqual. A null list counts as
 * size zero.
 */
package app.list;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ru.vellanix.apps.khl.utils.AppUtils;

public abstract class DiffCallback extends DiffUtil.Callback {
    private final List oldItems;
    private final List newItems;

    public DiffCallback(List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for positions within both sizes, so a null list, which has size
        // zero, never reaches get() here.
        return AppUtils.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    public abstract boolean areContentsEqual(Object oldItem, Object newItem);

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return this.areContentsEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The payload for a changed position is the new list's item at that position.
        return this.newItems.get(newItemPosition);
    }

    @Override
    public final int getNewListSize() {
        return this.newItems == null ? 0 : this.newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldItems == null ? 0 : this.oldItems.size();
    }
}
