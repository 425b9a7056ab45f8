/*
 * Backs a RecyclerView with a list of review items, each of which carries its own ItemType. That
 * type is both the view type and the key for creating and binding the matching holder. setItems
 * swaps in a new list and lets DiffUtil send fine-grained change notifications. Clicks from the
 * selector summary and team news holders come back through the adapter and go to an optional
 * ClickListener. Some rows get a second bind argument computed from the item just before them.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.vellanix.apps.khl.screens.game.review.entities.DotsHeaderItem;
import ru.vellanix.apps.khl.screens.game.review.entities.EventItem;
import ru.vellanix.apps.khl.screens.game.review.entities.EventsPairItem;
import ru.vellanix.apps.khl.screens.game.review.entities.GameAnnounceItem;
import ru.vellanix.apps.khl.screens.game.review.entities.GoalsSummaryItem;
import ru.vellanix.apps.khl.screens.game.review.entities.HeadToHeadSummaryItem;
import ru.vellanix.apps.khl.screens.game.review.entities.HeaderItem;
import ru.vellanix.apps.khl.screens.game.review.entities.Item;
import ru.vellanix.apps.khl.screens.game.review.entities.ItemType;
import ru.vellanix.apps.khl.screens.game.review.entities.PlayoffSummaryItem;
import ru.vellanix.apps.khl.screens.game.review.entities.RegularSummaryItem;
import ru.vellanix.apps.khl.screens.game.review.entities.RegularSummaryWSelectorItem;
import ru.vellanix.apps.khl.screens.game.review.entities.StatisticalIndicatorItem;
import ru.vellanix.apps.khl.screens.game.review.entities.TeamNewsItem;
import ru.vellanix.apps.khl.screens.game.review.entities.TranslationCommentItem;
import ru.vellanix.apps.khl.screens.game.review.entities.TranslationEventItem;
import ru.vellanix.apps.khl.screens.game.review.entities.TranslationStateItem;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.recyclerview.ListDiffCallback;

final class GamePreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Listener for row clicks, extending PlayerClickListener with a callback for the summary's
     * selector and one for team news rows.
     */
    interface ClickListener extends PlayerClickListener {
        void onRegularSummarySelectorItemClick(int position);
        void onTeamNewsItemClick(@NonNull TeamNewsItem teamNewsItem);
    }

    /**
     * The adapter's own copy of the rows. Item counts, view types and binding all read from it, so
     * it must hold the new list before updates are dispatched.
     */
    private final List<Item> mItems = new ArrayList<>();

    @Nullable
    private ClickListener mClickListener;

    /**
     * One callback is shared by all selector holders. It reads mClickListener at click time, so a
     * listener set after the holders were created still gets clicks, and a null listener drops
     * them.
     */
    private final RegularSummaryWSelectorViewHolder.Callback mSummaryWSelectorCallback = new RegularSummaryWSelectorViewHolder.Callback() {
        @Override
        public void onSelectorItemClick(int position) {
            ClickListener clickListener = mClickListener;
            if (clickListener != null) {
                clickListener.onRegularSummarySelectorItemClick(position);
            }
        }
    };

    public void setClickListener(@Nullable ClickListener listener) {
        mClickListener = listener;
    }

    /**
     * The diff runs before the clear because it reads mItems as the old list, and calculateDiff
     * runs synchronously. Copying into mItems keeps later changes to the caller's list out of the
     * adapter. A null list leaves the adapter empty. Updates are dispatched only after the new
     * content is in place, so notified positions match it.
     */
    public void setItems(@Nullable List<Item> items) {
        DiffUtil.DiffResult result = diff(mItems, items);
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        result.dispatchUpdatesTo(this);
    }

    private static DiffUtil.DiffResult diff(
            @NonNull List<Item> oldItems,
            @Nullable List<Item> newItems) {
        Objects.requireNonNull(oldItems, "oldItem is marked non-null but is null");
        // Rows are matched by id alone through Utils.equalsObjects. Old and new items with equal
        // ids count as the same row, so they are moved or changed rather than removed and
        // inserted.
        return DiffUtil.calculateDiff(new ListDiffCallback<Item>(oldItems, newItems) {
            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                return Utils.equalsObjects(oldItem.getId(), newItem.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Each item type maps to exactly one holder class. onBindViewHolder casts to that same class,
     * so the two switches must stay in step. An unmapped type throws Impossibru.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType itemType = ItemType.fromInt(viewType);
        switch (itemType) {
            case REGULAR_SUMMARY:
                return new RegularSummaryViewHolder(parent);
            case REGULAR_SUMMARY_WITH_SELECTOR:
                return new RegularSummaryWSelectorViewHolder(parent, mSummaryWSelectorCallback);
            case HEAD_TO_HEAD_SUMMARY:
                return new HeadToHeadSummaryViewHolder(parent);
            case PLAYOFF_SUMMARY:
                return new PlayoffSummaryViewHolder(parent);
            case STATISTICAL_INDICATOR:
                return new StatisticalIndicatorViewHolder(parent);
            case GAME_ANNOUNCE:
                return new AnnounceViewHolder(parent);
            case HEADER:
                return new HeaderViewHolder(parent);
            case DOTS_HEADER:
                return new DotsHeaderViewHolder(parent);
            case EVENT:
                return new EventViewHolder(parent);
            case EVENTS_PAIR:
                return new EventsPairViewHolder(parent);
            case GOALS_SUMMARY:
                return new GoalsSummaryViewHolder(parent);
            case TEAM_NEWS:
                // The holder hands itself back to onItemClick, and the adapter looks up the item
                // by the holder's current position rather than a position captured at bind time.
                return new TeamNewsViewHolder(parent, this::onItemClick);
            case TRANSLATION_STATE:
                return new TranslationStateViewHolder(parent);
            case TRANSLATION_COMMENT:
                return new TranslationCommentViewHolder(parent);
            case TRANSLATION_EVENT:
                return new TranslationEventViewHolder(parent);
            default:
                throw new Impossibru();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the item's own type. getItemViewType reports that same type, so the holder
        // cast below matches the holder created for it.
        Item item = mItems.get(position);
        ItemType itemType = item.getType();
        switch (itemType) {
            case REGULAR_SUMMARY:
                RegularSummaryItem regularItem = (RegularSummaryItem) item;
                ((RegularSummaryViewHolder) holder).bind(regularItem);
                break;
            case REGULAR_SUMMARY_WITH_SELECTOR:
                RegularSummaryWSelectorItem regularSWSelectorItem = (RegularSummaryWSelectorItem) item;
                ((RegularSummaryWSelectorViewHolder) holder).bind(regularSWSelectorItem);
                break;
            case HEAD_TO_HEAD_SUMMARY:
                HeadToHeadSummaryItem headToHeadSummaryItem = (HeadToHeadSummaryItem) item;
                ((HeadToHeadSummaryViewHolder) holder).bind(headToHeadSummaryItem);
                break;
            case PLAYOFF_SUMMARY:
                PlayoffSummaryItem playoffSummaryItem = (PlayoffSummaryItem) item;
                ((PlayoffSummaryViewHolder) holder).bind(playoffSummaryItem);
                break;
            case STATISTICAL_INDICATOR:
                StatisticalIndicatorItem statisticalIndicatorItem = (StatisticalIndicatorItem) item;
                ((StatisticalIndicatorViewHolder) holder).bind(statisticalIndicatorItem);
                break;
            case GAME_ANNOUNCE:
                GameAnnounceItem gameAnnounceItem = (GameAnnounceItem) item;
                ((AnnounceViewHolder) holder).bind(gameAnnounceItem);
                break;
            case HEADER:
                HeaderItem headerItem = (HeaderItem) item;
                ((HeaderViewHolder) holder).bind(headerItem);
                break;
            case DOTS_HEADER:
                DotsHeaderItem dotsHeaderItem = (DotsHeaderItem) item;
                ((DotsHeaderViewHolder) holder).bind(dotsHeaderItem);
                break;
            case EVENT:
                EventItem eventItem = (EventItem) item;
                ((EventViewHolder) holder).bind(eventItem);
                break;
            case EVENTS_PAIR:
                EventsPairItem eventsPairItem = (EventsPairItem) item;
                // An events pair directly after a dots header is bound with false. For example,
                // with [DOTS_HEADER, EVENTS_PAIR, EVENTS_PAIR], position 1 gets false and position
                // 2 gets true.
                boolean isFirstInDotHeader = position > 0 && mItems.get(position - 1).getType() == ItemType.DOTS_HEADER;
                ((EventsPairViewHolder) holder).bind(eventsPairItem, !isFirstInDotHeader);
                break;
            case GOALS_SUMMARY:
                GoalsSummaryItem goalsSummaryItem = (GoalsSummaryItem) item;
                ((GoalsSummaryViewHolder) holder).bind(goalsSummaryItem);
                break;
            case TEAM_NEWS:
                TeamNewsItem teamNewsItem = (TeamNewsItem) item;
                // Same rule as the events pair, but for a team news row directly after a HEADER.
                boolean isFirstInGroup = position > 0 && mItems.get(position - 1).getType() == ItemType.HEADER;
                ((TeamNewsViewHolder) holder).bind(teamNewsItem, !isFirstInGroup);
                break;
            case TRANSLATION_STATE:
                TranslationStateItem translationStateEventItem = (TranslationStateItem) item;
                ((TranslationStateViewHolder) holder).bind(translationStateEventItem, showTranslationItemDivider(position));
                break;
            case TRANSLATION_COMMENT:
                TranslationCommentItem translationCommentEventItem = (TranslationCommentItem) item;
                ((TranslationCommentViewHolder) holder).bind(translationCommentEventItem,showTranslationItemDivider(position));
                break;
            case TRANSLATION_EVENT:
                TranslationEventItem translationEventItem = (TranslationEventItem) item;
                ((TranslationEventViewHolder) holder).bind(translationEventItem,showTranslationItemDivider(position));
                break;
            default:
                throw new Impossibru();
        }
    }

    /**
     * Returns false for position 1 or for a row right after a HEADER, and true otherwise. Position
     * 0 gives true. For example, [HEADER, TRANSLATION_EVENT, TRANSLATION_EVENT] gives false at 1
     * and true at 2. Position 1 is also where DividerDecoration adds top padding to translation
     * rows.
     */
    private boolean showTranslationItemDivider(int position) {
        boolean isFirstInGroup = position > 0 && mItems.get(position - 1).getType() == ItemType.HEADER;
        return !isFirstInGroup && position != 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position).toInt();
    }

    private ItemType getItemType(int position) {
        return mItems.get(position).getType();
    }

    /**
     * getAdapterPosition can be negative, or beyond the list when the holder is stale. The range
     * check drops such clicks. Only team news rows are forwarded; other types are ignored.
     */
    private void onItemClick(@NonNull RecyclerView.ViewHolder viewHolder) {
        Objects.requireNonNull(viewHolder, "viewHolder is marked non-null but is null");
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        Item item = mItems.get(position);
        switch (item.getType()) {
            case TEAM_NEWS:
                TeamNewsItem teamNewsItem = (TeamNewsItem) item;
                onTeamNewsClick(teamNewsItem);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the listener into a local once and ignores the click when none is set.
     */
    private void onTeamNewsClick(@NonNull TeamNewsItem teamNewsItem) {
        Objects.requireNonNull(teamNewsItem, "teamNewsItem is marked non-null but is null");
        ClickListener clickListener = mClickListener;
        if (clickListener != null) {
            clickListener.onTeamNewsItemClick(teamNewsItem);
        }
    }
}
