/*
 * Adapter for the settings list, which maps each SettingsItemType to its own view holder. The
 * type's ordinal is the view type; onCreateViewHolder turns it back into a type to build the
 * holder, and bindItem casts by the same type. Row clicks go from a holder through one shared
 * HolderCallback, which finds the item by adapter position and passes it to the registered
 * OnItemClickListener. Recycled holders are reset through their ActionCallback.run.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.list.HolderCallback;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class SettingsAdapter extends BaseListAdapter {

    private OnItemClickListener listener;
    /**
     * One callback instance is shared by every holder, so clicks resolve against the adapter's
     * current items, not the item captured at bind time.
     */
    private final HolderCallback clickHandler = holder -> {
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns -1 for a holder that is no longer bound to a position, and
        // such clicks are dropped; the upper bound guards against a list that has shrunk since.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        if (listener != null) {
            listener.onItemClick((SettingsItem) getItem(position));
        }
    };

    @Override
    protected boolean areItemsEqual(Object oldItem, Object newItem) {
        // Rows count as the same entry when their ids match. Each row the factory builds has its
        // own fixed id, so content changes to a row keep its identity.
        return ((SettingsItem) oldItem).getId() == ((SettingsItem) newItem).getId();
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder vh, Object object, int position) {
        SettingsItem item = (SettingsItem) object;
        // The casts hold only while onCreateViewHolder builds holders by the same type mapping; a
        // mismatch would throw ClassCastException.
        switch (item.getType()) {
            case REGULAR:
                ((RegularViewHolder) vh).bind((RegularItem) item, clickHandler);
                break;
            case FAV_TEAMS:
                ((FavoriteTeamsViewHolder) vh).bind((FavoriteTeamsItem) item, clickHandler);
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        SettingsItem item = (SettingsItem) getItem(position);
        SettingsItemType type = item.getType();
        // The enum ordinal serves as the view type: REGULAR is 0 and FAV_TEAMS is 1.
        return type.getIndex();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        // fromIndex indexes values(), so any view type not produced by getItemViewType throws an
        // array index exception before the switch.
        SettingsItemType type = SettingsItemType.fromIndex(itemType);

        switch (type) {
            case REGULAR:
                return new RegularViewHolder(parent);
            case FAV_TEAMS:
                return new FavoriteTeamsViewHolder(parent);
            default:
                throw new UnexpectedEnumValueError();
        }

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Both holder classes implement ActionCallback, so each recycled row clears its listener,
        // and the favourites row also clears its logos.
        if (holder instanceof ActionCallback) {
            ((ActionCallback) holder).run();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SettingsItem item);
    }

}
