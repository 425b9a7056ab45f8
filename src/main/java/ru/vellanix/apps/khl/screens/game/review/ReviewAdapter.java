/*
 * Backs the review RecyclerView with a flat list of ListItem; each item's ItemType maps to one
 * view holder class. getItemViewType returns the type's ordinal. onCreateViewHolder turns that
 * ordinal back into the type to build the holder, and onBindViewHolder casts the item and holder
 * to the matching pair, so both switches must cover the same types. setItems diffs the old list
 * against the new one by item id, replaces the contents, then dispatches the changes. Tab
 * selections and team news clicks are passed on to the single ReviewAdapterListener when one is
 * set.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.GameAnnounceItem;
import app.feed.items.GoalsSummaryItem;
import app.feed.items.HeaderItem;
import app.feed.items.HeadToHeadSummaryItem;
import app.feed.items.ItemType;
import app.feed.items.ListItem;
import app.feed.items.PlayoffSummaryItem;
import app.feed.items.RegularSummaryItem;
import app.feed.items.RegularSummaryWSelectorItem;
import app.feed.items.StatisticalIndicatorItem;
import app.feed.items.TeamNewsItem;
import app.feed.items.TranslationCommentItem;
import app.feed.items.TranslationEventItem;
import app.feed.items.TranslationStateItem;
import app.feed.items.DotsHeaderItem;
import app.feed.items.EventItem;
import app.feed.items.EventsPairItem;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import app.list.DiffCallback;

final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list and it is never null. setItems copies entries into it and does
     * not keep the caller's list.
     */
    private final List<ListItem> items = new ArrayList<>();
    private ReviewAdapterListener listener;
    /**
     * One instance is shared by every TabsViewHolder. It reads listener on each selection, so a
     * listener set or cleared later takes effect.
     */
    private final TabsViewHolder.TabSelectionListener selectorListener = new TabsViewHolder.TabSelectionListener() {
        @Override
        public void onTabSelected(int position) {
            if (listener != null) {
                listener.onSelectorChanged(position);
            }
        }
    };

    /**
     * oldItems is always the adapter's own list here. newItems may be null when the list is being
     * cleared, and DiffCallback receives it as it is.
     */
    private static DiffUtil.DiffResult calculateDiff(List<ListItem> oldItems,
                                                     List<ListItem> newItems) {
        if (oldItems == null) {
            throw new NullPointerException("oldItem is marked non-null but is null");
        }
        return DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems) {
            @Override
            public boolean areContentsEqual(Object areContentsEqual1, Object areContentsEqual2) {
                return areItemsEqual((ListItem) areContentsEqual1, (ListItem) areContentsEqual2);
            }

            public boolean areItemsEqual(ListItem areItemsEqual1, ListItem areItemsEqual2) {
                return AppUtils.areEqual(areItemsEqual1.getId(), areItemsEqual2.getId());
            }
        });
    }

    private ItemType getItemAt(int position) {
        return items.get(position).getType();
    }

    /**
     * Uses the holder's current adapter position at click time. A position of -1, from a holder
     * that is no longer bound, or one past the end of the list is ignored.
     */
    private void dispatchTeamNewsClick(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null) {
            throw new NullPointerException("viewHolder is marked non-null but is null");
        }
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        ListItem item = items.get(position);
        // Only TEAM_NEWS items are passed on; clicks on any other type do nothing.
        switch (item.getType()) {
            case TEAM_NEWS:
                notifyTeamNews((TeamNewsItem) item);
                break;
        }
    }

    private void notifyTeamNews(TeamNewsItem teamNewsItem) {
        if (teamNewsItem == null) {
            throw new NullPointerException("teamNewsItem is marked non-null but is null");
        }
        // The listener is read once, so the null check and the call use the same reference.
        ReviewAdapterListener l = listener;
        if (l != null) {
            l.onTeamNewsSelected(teamNewsItem);
        }
    }

    /**
     * Position 0 gives true; position 1 always gives false; at any later position the result is
     * false only when the previous item is a HEADER. For example, position 3 after a HEADER gives
     * false, and position 3 after an EVENT gives true.
     */
    private boolean needsDivider(int position) {
        return (position <= 0 || getItemAt(position - 1) != ItemType.HEADER) && position != 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal serves as the view type, and onCreateViewHolder decodes it with
        // ItemType.fromOrdinal.
        return getItemAt(position).getOrdinal();
    }

    public void setListener(ReviewAdapterListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ListItem> items) {
        // The diff must run before the list is cleared, since DiffUtil needs both the old and new
        // contents. A null argument leaves the adapter empty.
        DiffUtil.DiffResult diffResult = calculateDiff(this.items, items);
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Changes are dispatched after the list is updated, so the RecyclerView reads the new
        // contents when notified.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        switch (item.getType()) {
            case STATISTICAL_INDICATOR:
                StatisticalIndicatorItem statisticalIndicatorItem = (StatisticalIndicatorItem) item;
                StatsViewHolder statsViewHolder = (StatsViewHolder) holder;
                statsViewHolder.bindStats(statisticalIndicatorItem);
                break;
            case REGULAR_SUMMARY:
                RegularSummaryItem championshipItem = (RegularSummaryItem) item;
                ChampionshipViewHolder championshipViewHolder = (ChampionshipViewHolder) holder;
                championshipViewHolder.bind(championshipItem);
                break;
            case REGULAR_SUMMARY_WITH_SELECTOR:
                RegularSummaryWSelectorItem tabsItem = (RegularSummaryWSelectorItem) item;
                TabsViewHolder tabsViewHolder = (TabsViewHolder) holder;
                tabsViewHolder.bind(tabsItem);
                break;
            case HEAD_TO_HEAD_SUMMARY:
                HeadToHeadSummaryItem pairItem = (HeadToHeadSummaryItem) item;
                PairStatisticViewHolder pairStatisticViewHolder = (PairStatisticViewHolder) holder;
                pairStatisticViewHolder.bind(pairItem);
                break;
            case PLAYOFF_SUMMARY:
                PlayoffSummaryItem playoffSummaryItem = (PlayoffSummaryItem) item;
                EventHeaderViewHolder eventHeaderViewHolder = (EventHeaderViewHolder) holder;
                eventHeaderViewHolder.bind(playoffSummaryItem);
                break;
            case GAME_ANNOUNCE:
                GameAnnounceItem gameAnnounceItem = (GameAnnounceItem) item;
                AnnounceViewHolder announceViewHolder = (AnnounceViewHolder) holder;
                announceViewHolder.bind(gameAnnounceItem);
                break;
            case HEADER:
                HeaderItem headerItem = (HeaderItem) item;
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                sectionHeaderViewHolder.bind(headerItem);
                break;
            case DOTS_HEADER:
                DotsHeaderItem dotsHeaderItem = (DotsHeaderItem) item;
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(dotsHeaderItem);
                break;
            case EVENT:
                EventItem eventItem = (EventItem) item;
                EventViewHolder eventViewHolder = (EventViewHolder) holder;
                eventViewHolder.bind(eventItem);
                break;
            case EVENTS_PAIR:
                EventsPairItem eventsPairItem = (EventsPairItem) item;
                // The pair is highlighted unless the item directly before it is a DOTS_HEADER.
                boolean needsDivider = position > 0 && items.get(position - 1).getType() == ItemType.DOTS_HEADER;
                boolean highlighted = !needsDivider;
                EventsPairViewHolder eventsPairViewHolder = (EventsPairViewHolder) holder;
                eventsPairViewHolder.bind(eventsPairItem, highlighted);
                break;
            case TEAM_NEWS:
                TeamNewsItem teamNewsItem = (TeamNewsItem) item;
                // The holder receives true unless the item directly before it is a section HEADER.
                boolean hasSectionHeader = position > 0 && items.get(position - 1).getType() == ItemType.HEADER;
                ((FeedItemViewHolder) holder).bind(teamNewsItem, !hasSectionHeader);
                break;
            case TRANSLATION_EVENT:
                TranslationEventItem eventInfoItem = (TranslationEventItem) item;
                // All three translation types use the same needsDivider rule for their separator.
                boolean needsSeparator = needsDivider(position);
                GoalieRowViewHolder goalieRowViewHolder = (GoalieRowViewHolder) holder;
                goalieRowViewHolder.bind(eventInfoItem, needsSeparator);
                break;
            case TRANSLATION_COMMENT:
                TranslationCommentItem commentItem = (TranslationCommentItem) item;
                boolean displaySeparator = needsDivider(position);
                PlayerRowViewHolder playerRowViewHolder = (PlayerRowViewHolder) holder;
                playerRowViewHolder.bind(commentItem, displaySeparator);
                break;
            case TRANSLATION_STATE:
                TranslationStateItem statItem = (TranslationStateItem) item;
                boolean displayParam = needsDivider(position);
                TeamStatRowViewHolder teamStatRowViewHolder = (TeamStatRowViewHolder) holder;
                teamStatRowViewHolder.bind(statItem, displayParam);
                break;
            case GOALS_SUMMARY:
                GoalsSummaryItem goalsSummaryItem = (GoalsSummaryItem) item;
                GoalsSummaryViewHolder goalsSummaryViewHolder = (GoalsSummaryViewHolder) holder;
                goalsSummaryViewHolder.bind(goalsSummaryItem);
                break;
            default:
                // Reached for any type this switch does not list.
                throw new UnexpectedEnumValueError();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType, which returned the type's ordinal.
        ItemType itemType = ItemType.fromOrdinal(viewType);
        switch (itemType) {
            case STATISTICAL_INDICATOR:
                return new StatsViewHolder(parent);
            case REGULAR_SUMMARY:
                return new ChampionshipViewHolder(parent);
            case HEAD_TO_HEAD_SUMMARY:
                return new PairStatisticViewHolder(parent);
            case PLAYOFF_SUMMARY:
                return new EventHeaderViewHolder(parent);
            case REGULAR_SUMMARY_WITH_SELECTOR:
                return new TabsViewHolder(parent, selectorListener);
            case GAME_ANNOUNCE:
                return new AnnounceViewHolder(parent);
            case HEADER:
                return new SectionHeaderViewHolder(parent);
            case DOTS_HEADER:
                return new HeaderViewHolder(parent);
            case EVENT:
                return new EventViewHolder(parent);
            case EVENTS_PAIR:
                return new EventsPairViewHolder(parent);
            case TEAM_NEWS:
                // The click goes through dispatchTeamNewsClick, which looks up the item at click
                // time, so the holder needs no item reference.
                return new FeedItemViewHolder(parent, holder -> dispatchTeamNewsClick(holder));
            case TRANSLATION_EVENT:
                return new GoalieRowViewHolder(parent);
            case TRANSLATION_COMMENT:
                return new PlayerRowViewHolder(parent);
            case TRANSLATION_STATE:
                return new TeamStatRowViewHolder(parent);
            case GOALS_SUMMARY:
                return new GoalsSummaryViewHolder(parent);
        }
        // Reached when the decoded type has no case above.
        throw new UnexpectedEnumValueError();
    }

    /**
     * Implemented by the fragment. onSelectorChanged receives the tab index; onTeamNewsSelected
     * receives the clicked news item.
     */
    interface ReviewAdapterListener {
        void onSelectorChanged(int position);

        void onTeamNewsSelected(TeamNewsItem tn);
    }
}
