/*
 * Shows the playoff bracket for one conference as stage headers, each followed by its pair rows,
 * and a header click toggles whether its pairs are collapsed. setData finds the playoff stages for
 * the tournament and keeps only those classified as the chosen conference or as finals. It
 * flattens them in reverse array order into header and pair items. Click listeners and hardware
 * layers are added to child views as they attach to the window and removed as they detach, through
 * the listener registered in onAttachedToRecyclerView. Collapsing only flips flags, so the item
 * count never changes.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.widgets.playoff.EventStateChecker;

final class PlayoffTablesAdapter
        extends AbsTableAdapter<PlayoffTablesAdapter.InternalViewHolder>
        implements RecyclerView.OnChildAttachStateChangeListener, EventStateChecker {

    /**
     * These are the results of getStageConferenceOrFinal; STAGE_UNDEFINED stages are never shown.
     */
    private static final int STAGE_UNDEFINED = 0;
    private static final int STAGE_WEST = 1;
    private static final int STAGE_EAST = 2;
    private static final int STAGE_FINAL = 3;

    private final List<PlayoffTablesItem> mData = new ArrayList<>();
    /**
     * The constructor replaces this default. If it passes null, neither conference test matches
     * and only final stages are listed.
     */
    private Conference mConference = Conference.EAST;

    PlayoffTablesAdapter(Conference conference) {
        mConference = conference;
    }

    @Override
    public void setData(Season season, Tournament tournament, int highlightedTeamId) {
        // When the season has no stages, or none has the tournament's id, the previous items stay
        // unchanged.
        final StageTable[] stagesTable = season.getStages();
        if (stagesTable == null) {
            return;
        }
        for (StageTable stageTable : stagesTable) {
            if (stageTable.getId() == tournament.getId()) {
                setData(stageTable.getPlayoff());
                break;
            }
        }
    }

    public void setData(PlayoffStage[] stages) {
        mData.clear();
        // Walks the stages from last to first, so the last array entry is listed at the top.
        for (int i = stages.length - 1; i >= 0; --i) {
            PlayoffStage stage = stages[i];
            int conferenceOrFinal = getStageConferenceOrFinal(stage);
            final boolean addStage = (mConference == Conference.EAST && conferenceOrFinal == STAGE_EAST)
                    || (mConference == Conference.WEST && conferenceOrFinal == STAGE_WEST)
                    || conferenceOrFinal == STAGE_FINAL;
            if (addStage) {
                // Each kept stage adds a title item and then one item per pair, all tagged with
                // the stage title and whether the stage is a final.
                mData.add(new PlayoffTablesItem(stage.getTitle(), conferenceOrFinal == STAGE_FINAL));
                final PlayoffPair[] pairs = stage.getPairs();
                for (PlayoffPair pair : pairs) {
                    mData.add(new PlayoffTablesItem(stage.getTitle(), pair, conferenceOrFinal == STAGE_FINAL));
                }
            }
        }
        // Expands the first group. Its single header notification is covered by the full refresh
        // that follows.
        if (mData.size() > 0) {
            setCollapsedFrom(0, false, false);
        }
        notifyDataSetChanged();
    }

    // Applies the collapsed state to the header at start and to the pair items that follow it
    private void setCollapsedFrom(int start, boolean collapsed, boolean notifyDataSetChanged) {
        // The header is always notified, but pair rows only when the flag asks, so callers that
        // follow with a full refresh can skip them. The loop stops at the first item that is not
        // type 1, which is the next header.
        mData.get(start).collapsed = collapsed;
        notifyItemChanged(start);
        for (int i = start + 1; i < mData.size(); ++i) {
            PlayoffTablesItem data = mData.get(i);
            if (data.type != 1) {
                break;
            }
            data.collapsed = collapsed;
            if (notifyDataSetChanged) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The view uses a hardware layer only while it is attached, and the layer is cleared on
        // detach.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Header click listeners are wired only while attached, so detached headers hold no
        // listener.
        if (view instanceof PlayoffExpandableHeaderView) {
            view.setOnClickListener(mToggleButtonOnClickListener);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if (view instanceof PlayoffExpandableHeaderView) {
            view.setOnClickListener(null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public InternalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 is a header and type 1 a pair row; any other type gets an empty placeholder view.
        if (viewType == 0) {
            view = new PlayoffExpandableHeaderView(parent.getContext());
        } else if (viewType == 1) {
            view = new PlayoffExpandablePairView(parent.getContext());
        } else {
            // Undefined
            view = new View(parent.getContext());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        final InternalViewHolder holder = new InternalViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull InternalViewHolder holder,
                                 int position) {
        holder.display(mData.get(position), this);
        if (holder.itemView instanceof PlayoffExpandablePairView) {
            final PlayoffExpandablePairView itemView = (PlayoffExpandablePairView) holder.itemView;
            // Styling depends on the distance from the header. The first pair (1) gets no overline
            // background and is not activated, the second (2) gets the overline and is activated,
            // the third (3) gets the overline but is not activated, and so on alternating.
            final int dist = distanceToHeader(position);
            itemView.setCollapsedOverlineBackground(dist > 1);
            itemView.setActivated(dist % 2 == 0);
        }
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).id;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected static class InternalViewHolder extends RecyclerView.ViewHolder implements PlayoffTablesItem.Display {
        public InternalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void display(
                PlayoffTablesItem playoffTablesItem,
                EventStateChecker eventStateChecker) {
            // Delegates to the row view only when it implements Display, so placeholder views stay
            // empty.
            if (itemView instanceof PlayoffTablesItem.Display) {
                final PlayoffTablesItem.Display display = (PlayoffTablesItem.Display) itemView;
                display.display(playoffTablesItem, eventStateChecker);
            }
        }
    }

    private static int getAdapterPosition(View view) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Returns -1, which equals RecyclerView.NO_POSITION, when the view's layout params do not
        // come from a RecyclerView.
        return lp instanceof RecyclerView.LayoutParams ? ((RecyclerView.LayoutParams) lp).getViewAdapterPosition() : -1;
    }

    private int distanceToHeader(int startPos) {
        // Counts the steps back to the nearest type-0 item. A header itself gives 0, and 0 is also
        // returned when no header comes before the position.
        for (int distance = 0, position = startPos; position >= 0; --position, ++distance) {
            if (getItemViewType(position) == 0) {
                return distance;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public Event.State getEventState(int adapterPosition) {
        return null;
    }

    private final View.OnClickListener mToggleButtonOnClickListener = (view) -> {
        int adapterPos = getAdapterPosition(view);
        if (adapterPos == RecyclerView.NO_POSITION) {
            return;
        }
        // Inverts the header's flag and applies the same value to its pairs, notifying every
        // changed row.
        final boolean collapsed = !mData.get(adapterPos).collapsed;
        setCollapsedFrom(adapterPos, collapsed, true);
    };

    private static int getStageConferenceOrFinal(PlayoffStage stage) {
        // Only the first pair is inspected, so a stage with no pairs is undefined.
        final PlayoffPair pair = stage.getPairs().length > 0 ? stage.getPairs()[0] : null;
        if (pair == null) {
            return STAGE_UNDEFINED;
        }
        final Conference conferenceA = getConference(pair.getTeamA());
        final Conference conferenceB = getConference(pair.getTeamB());
        if (conferenceA == null && conferenceB == null) {
            return STAGE_UNDEFINED;
        } else if (stage.getLevel() == 0) {
            return STAGE_FINAL;
        } else if (conferenceB != null && conferenceA != null) {
            if (conferenceB != conferenceA) {
                return STAGE_FINAL;
            }
        }
        final Conference conf = conferenceA != null ? conferenceA : conferenceB;
        // Any conference other than EAST maps to STAGE_WEST.
        return conf == Conference.EAST ? STAGE_EAST : STAGE_WEST;
    }

    @Nullable
    private static Conference getConference(@Nullable Team team) {
        // A null team counts as having no conference.
        return team != null ? team.getConferenceKey() : null;
    }
}
