/*
 * Shows team rows in a RecyclerView. The adapter keeps its own copy of the list, and each item's
 * ItemType ordinal is its view type. onCreateViewHolder maps that ordinal back to a holder class,
 * and onBindViewHolder casts the item and the holder to the matching pair.
 */
package teamview;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

public class ItemAdapter extends BaseRecyclerAdapter {
    /**
     * Holds a copy, so later changes to the caller's list do not show until setItems is called
     * again.
     */
    private final List items = new ArrayList();

    /**
     * Passing null clears the list; the view is always fully refreshed.
     */
    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = items.get(position);
        // Every element must be a ListItem; the ordinal is turned back into a type in
        // onCreateViewHolder.
        return ((ListItem) item).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The casts hold because the holder was created for this same view type.
        final ListItem listItem = (ListItem) items.get(position);
        switch(listItem.getType()) {
            case MAIN: {
                final MainItem item = (MainItem) listItem;
                ((MainViewHolder)holder).bind(item);
                break;
            }
            case ARENA: {
                final ArenaItem item = (ArenaItem) listItem;
                ((ArenaViewHolder)holder).bind(item);
                break;
            }
            default: throw new UnexpectedEnumValueError();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // values()[ordinal] inverts getItemViewType, so the enum order must stay the same on both
        // sides.
        final ItemType type = ItemType.values()[viewType];
        switch(type) {
            case MAIN: {
                return new MainViewHolder(parent);
            }
            case ARENA: {
                return new ArenaViewHolder(parent);
            }
            default: throw new UnexpectedEnumValueError();
        }
    }
}
