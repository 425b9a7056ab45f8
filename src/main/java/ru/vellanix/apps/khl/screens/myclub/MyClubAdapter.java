/*
 * Feeds the club screen's RecyclerView from a list of MyClubItem. Each item's type picks the
 * holder built in onCreateViewHolder, and onBindViewHolder hands that holder the matching field of
 * the item. Holder actions return through one shared callbacks object, which finds the item by the
 * holder's adapter position and forwards to the ClickListener set through setListener. setItems
 * replaces the list and diffs by id when both the old and new lists are non-empty. setLoading
 * stores a flag that the team card reads on bind.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class MyClubAdapter extends RecyclerView.Adapter {

    /**
     * Receives user actions from the list. getGameState also supplies the event states that game
     * cards look up.
     */
    interface ClickListener {

        Event.State getGameState(int eventId);

        void onPlayerClick(Player player);

        void onFeedItemClick(FeedItem item);

        void onLinkClick(String url);

        void onTeamClick(Team team);
    }

    /**
     * Owned by the adapter. setItems copies the given elements in, so later changes to the
     * caller's list do not reach it.
     */
    private final ArrayList<MyClubItem> items = new ArrayList<>();

    /**
     * Set through the team card's expand callback and passed to every TeamViewHolder on bind as
     * its expanded state.
     */
    private boolean loading;
    private ClickListener listener;

    /**
     * A single instance shared by every holder, so each click handler finds its item through
     * holder.getAdapterPosition(). While listener is null, the click handlers do nothing and
     * getEventState returns null.
     */
    private final ItemCallbacks callbacks = new ItemCallbacks() {

        // Null or empty URLs are dropped, so a team with a missing link produces no onLinkClick.
        private void dispatchLink(String url) {
            if (listener != null && !TextUtils.isEmpty(url)) {
                listener.onLinkClick(url);
            }
        }

        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            if (listener != null) {
                // The holder gives the item's index in the adapter, while position is the index
                // into that item's leaders list.
                MyClubItem item = items.get(holder.getAdapterPosition());
                List<Player> leaders = item.leaders;
                listener.onPlayerClick(leaders.get(position));
            }
        }

        @Override
        public void onItemClick2(RecyclerView.ViewHolder holder, int position) {
            if (listener != null) {
                MyClubItem item = items.get(holder.getAdapterPosition());

                // position indexes the same news array that onBindViewHolder passed to the holder.
                FeedItem[] feedItems = item.news;
                listener.onFeedItemClick(feedItems[position]);
            }
        }

        @Override
        public void onInfoClicked(RecyclerView.ViewHolder holder) {
            if (listener != null) {
                MyClubItem item = items.get(holder.getAdapterPosition());
                listener.onTeamClick(item.team);
            }
        }

        @Override
        public void onExpandToggled(RecyclerView.ViewHolder holder, boolean expanded) {
            // Expanding or collapsing the team card goes through setLoading, which refreshes only
            // that card.
            setLoading(expanded);
        }

        @Override
        public void onShareClicked(RecyclerView.ViewHolder holder) {
            // This handler and the four after it each open one link of the item's team. They
            // dereference item.team and its social networks without null checks, and unlike the
            // other handlers they do not check listener first; dispatchLink checks it.
            MyClubItem item = items.get(holder.getAdapterPosition());
            dispatchLink(item.team.getSocialNetworks().getYoutube());
        }

        @Override
        public void onFavoriteClicked(RecyclerView.ViewHolder holder) {
            MyClubItem item = items.get(holder.getAdapterPosition());
            dispatchLink(item.team.getSocialNetworks().getTw());
        }

        @Override
        public void onCallClicked(RecyclerView.ViewHolder holder) {
            MyClubItem item = items.get(holder.getAdapterPosition());
            dispatchLink(item.team.getSocialNetworks().getVk());
        }

        @Override
        public void onWebsiteClicked(RecyclerView.ViewHolder holder) {
            MyClubItem item = items.get(holder.getAdapterPosition());
            dispatchLink(item.team.getWebsite());
        }

        @Override
        public void onMapClicked(RecyclerView.ViewHolder holder) {
            MyClubItem item = items.get(holder.getAdapterPosition());
            dispatchLink(item.team.getSocialNetworks().getOk());
        }

        @Override
        public Event.State getEventState(int eventId) {
            if (listener == null) {
                return null;
            }

            return listener.getGameState(eventId);
        }
    };

    MyClubAdapter() {
        // Stable ids come from MyClubItem.id, so ids must be unique within the list. setLoading
        // also finds the team card by its id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type field selects the holder. It must be one of the values handled in
        // onCreateViewHolder.
        return items.get(position).type;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view types 0 to 7 to holders. Types 0 and 1 share HeaderViewHolder with different
        // header kinds, and any other type throws AssertionError.
        if (viewType == 2) {
            return new CalendarEventViewHolder(parent);
        } else if (viewType == 0) {
            return new HeaderViewHolder(parent, HeaderViewHolder.HeaderType.REGULAR_HEADER);
        } else if (viewType == 1) {
            return new HeaderViewHolder(parent, HeaderViewHolder.HeaderType.TABLE_HEADER);
        } else if (viewType == 3) {
            return new NewsViewHolder(parent);
        } else if (viewType == 4) {
            return new TeamViewHolder(parent);
        } else if (viewType == 6) {
            return new GameViewHolder(parent);
        } else if (viewType == 5) {
            return new RosterViewHolder(parent);
        } else if (viewType == 7) {
            return new PlayerViewHolder(parent);
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so which item field is read depends on the holder that
        // the type created. Game and roster holders both read item.table.
        MyClubItem item = items.get(position);

        // The header flag is true only for the item whose id equals this fixed constant.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(item.header, item.id == -9223372036854775806L);
        } else if (holder instanceof CalendarEventViewHolder) {
            ((CalendarEventViewHolder) holder).bind(item.event);
        } else if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind(item.news, callbacks);
        } else if (holder instanceof TeamViewHolder) {
            TeamViewHolder teamHolder = (TeamViewHolder) holder;
            // The expanded state comes from the adapter-wide flag, not from the item, so every
            // team card is bound with the same state.
            teamHolder.setExpanded(loading);
            teamHolder.bind(item.team, callbacks);
        } else if (holder instanceof GameViewHolder) {
            ((GameViewHolder) holder).bind(item.table, callbacks);
        } else if (holder instanceof RosterViewHolder) {
            ((RosterViewHolder) holder).bind(item.table);
        } else if (holder instanceof PlayerViewHolder) {
            ((PlayerViewHolder) holder).bindPlayers(item.leaders, callbacks);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // GameViewHolder and NewsViewHolder clear their listener in run(), so a recycled holder
        // stops forwarding to callbacks until it is bound again.
        if (holder instanceof ActionCallback) {
            ((ActionCallback) holder).run();
        }
    }

    void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the new list first and the old list second. Items match by id, and contents never
     * compare equal, so every item that keeps its id is reported as changed.
     */
    private static DiffUtil.Callback createDiffCallback(final List<MyClubItem> newList, final List<MyClubItem> oldList) {
        return new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                MyClubItem oldItem = oldList.get(oldItemPosition);
                MyClubItem newItem = newList.get(newItemPosition);

                return oldItem.id == newItem.id;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                MyClubItem oldItem = oldList.get(oldItemPosition);
                MyClubItem newItem = newList.get(newItemPosition);

                return false;
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return "stub-payload";
            }
        };
    }

    public void setItems(List<MyClubItem> items) {
        DiffUtil.DiffResult diffResult = null;

        // A diff runs only when both lists have items. On a first load into an empty adapter, or
        // when the new list is null or empty, the adapter is cleared and fully refreshed with
        // notifyDataSetChanged.
        if (items != null && items.size() > 0 && this.items.size() > 0) {
            // The diff must be computed before this.items is cleared, because the callback reads
            // the old list directly from this.items.
            diffResult = DiffUtil.calculateDiff(createDiffCallback(items, this.items));
        }

        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }

        if (diffResult == null) {
            notifyDataSetChanged();
        } else {
            diffResult.dispatchUpdatesTo(this);
        }
    }

    void setLoading(boolean loading) {
        // Setting the same value again notifies nothing.
        if (this.loading != loading) {
            this.loading = loading;

            // Only the team card shows this state, so only that item is refreshed.
            for (int i = 0, size = getItemCount(); i < size; i++) {
                // Looks for the item with this fixed id and stops at the first match. If no item
                // has it, nothing is refreshed.
                if (getItemId(i) == -9223372036854775800L) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Combines the listener interfaces of the team, news, game and player holders, so one object
     * can be passed to every bind.
     */
    private abstract static class ItemCallbacks implements TeamViewHolder.OnTeamActionListener,
            NewsViewHolder.OnItemClickListener, GameViewHolder.GameStateProvider, PlayerViewHolder.OnItemClickListener {

    }
}
