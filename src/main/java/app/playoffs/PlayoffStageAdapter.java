/*
 * Turns the playoff or play-in stages of the current tournament into a flat list of stage headers,
 * each followed by its pairs. Only stages that belong to the configured conference or span both
 * are kept. Stages are listed from the end of the array to the start, and the first listed stage
 * starts expanded. Tapping a header flips the collapsed flag on it and on each pair row below it.
 * While attached to a RecyclerView the adapter listens for child attach events, which is how
 * headers get their click listener and rows a hardware layer.
 */
package app.playoffs;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.playoff.EventStateProvider;
import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.StageType;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;

final class PlayoffStageAdapter extends BaseStandingsAdapter implements RecyclerView.OnChildAttachStateChangeListener, EventStateProvider {

    /**
     * Delegates binding to the item view when it implements the bindable interface, so header and
     * pair views bind themselves; other views are left untouched.
     */
    protected static class StageViewHolder extends RecyclerView.ViewHolder implements StageItem.StageItemBindable {

        public StageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(StageItem item, EventStateProvider stateProvider) {
            if(itemView instanceof StageItem.StageItemBindable) {
                ((StageItem.StageItemBindable)itemView).bind(item, stateProvider);
            }
        }
    }

    private static Conference conferenceOf(Team team) {
        if(team == null) {
            return null;
        }
        return team.getConferenceKey();
    }

    // 0 - unknown, 1 - west, 2 - east, 3 - both conferences
    private static int classifyStage(PlayoffStage stage, StageType stageType) {
        final PlayoffPair firstPair = stage.getPairs().length > 0 ? stage.getPairs()[0] : null;
        if(firstPair == null) {
            return 0;
        }
        final Conference conferenceA = conferenceOf(firstPair.getTeamA());
        final Conference conferenceB = conferenceOf(firstPair.getTeamB());
        if(conferenceA == null && conferenceB == null) {
            return 0;
        }
        if(stageType == StageType.PLAYOFF && stage.getLevel() == 0) {
            return 3;
        }
        if(conferenceB != null && conferenceA != null && conferenceB != conferenceA) {
            return 3;
        }
        if((conferenceA == null ? conferenceB : conferenceA) == Conference.EAST) {
            return 2;
        }
        return 1;
    }

    /**
     * Reads the adapter position from the RecyclerView layout params, giving -1 for views not laid
     * out by a RecyclerView.
     */
    private static int getViewPosition(View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams instanceof RecyclerView.LayoutParams) {
            return ((RecyclerView.LayoutParams)layoutParams).getViewPosition();
        }
        return -1;
    }

    private final List<StageItem> items;
    private Conference conference;
    private final View.OnClickListener clickListener;

    PlayoffStageAdapter(Conference conference) {
        this.items = new ArrayList<>();
        this.conference = Conference.EAST;
        this.clickListener = view -> {
            final int position = getViewPosition(view);
            if(position == -1) {
                return;
            }
            // Flips the tapped header's flag and animates each affected pair row.
            setStageCollapsed(position, !this.items.get(position).collapsed, true);
        };

        this.conference = conference;
    }

    @Override
    public Event.State getEventState(int eventId) {
        // Returns null for every event id; this adapter passes itself to the views as their state
        // provider.
        return null;
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if(view instanceof StageHeaderView) {
            view.setOnClickListener(null);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Hardware layers are set on attach and cleared on detach, so only attached rows hold one.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if(view instanceof StageHeaderView) {
            view.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public void setData(Season season, Tournament tournament, int selectedTeamId) {
        final StageTable[] stages = season.getStages();
        if(stages == null) {
            return;
        }
        for(StageTable stage : stages) {
            // Only the first stage whose id matches the tournament is used. Other stage types
            // leave the list unchanged, as does a season without stages.
            if(stage.getId() == tournament.getId()) {
                if(stage.getType() == StageType.PLAYOFF) {
                    setStages(stage.getPlayoff(), stage.getType());
                } else if(stage.getType() == StageType.PLAYIN) {
                    setStages(stage.getPlayin(), stage.getType());
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).viewType;
    }

    public void bindItem(StageViewHolder holder, int position) {
        holder.bind(this.items.get(position), this);
        if(holder.itemView instanceof CollapsibleStageView) {
            // Example: with a header at 4, the pair at 5 is at distance 1 and gets neither
            // overline nor activation. The pair at 6 is at distance 2 and gets both, and the pair
            // at 7 gets the overline only.
            final int stagePosition = positionInStage(position);
            ((CollapsibleStageView)holder.itemView).setCollapsedOverlineBackground(stagePosition > 1);
            holder.itemView.setActivated(stagePosition % 2 == 0);
        }
    }

    @Override
    public StageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == 0) {
            view = new StageHeaderView(parent.getContext());
        } else if(viewType == 1) {
            view = new CollapsibleStageView(parent.getContext());
        } else {
            view = new View(parent.getContext());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StageViewHolder(view);
    }

    public void setStages(final PlayoffStage[] stages, StageType stageType) {
        this.items.clear();

        // Iterates backwards, so the stage at the end of the array is listed first.
        for(int i = stages.length - 1; i >= 0; --i) {
            final PlayoffStage stage = stages[i];
            final int stageConference = classifyStage(stage, stageType);
            // A stage classified 0 is never listed, whatever the conference.
            if(this.conference == Conference.EAST && stageConference == 2 || this.conference == Conference.WEST && stageConference == 1 || stageConference == 3) {
                this.items.add(new StageItem(stage.getTitle(), stageConference == 3));
                for(PlayoffPair pair : stage.getPairs()) {
                    boolean expanded = stageConference == 3;
                    this.items.add(new StageItem(stage.getTitle(), pair, expanded));
                }
            }
        }

        if(this.items.size() > 0) {
            // Marks the first header and its pairs as not collapsed without per-row notifications,
            // since notifyDataSetChanged below redraws everything.
            setStageCollapsed(0, false, false);
        }

        notifyDataSetChanged();
    }

    private void setStageCollapsed(int pos, boolean collapsed, boolean animate) {
        this.items.get(pos).collapsed = collapsed;
        notifyItemChanged(pos);
        // The walk stops at the first item whose viewType is not 1, so it covers only the run of
        // pair rows directly below pos.
        for(int i = pos + 1; i < this.items.size(); ++i) {
            final StageItem child = this.items.get(i);
            if(child.viewType != 1) {
                break;
            }
            child.collapsed = collapsed;
            if(animate) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registered only while attached, so the attach and detach callbacks run only for children of a RecyclerView using
        // this adapter.
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position) {
        bindItem((StageViewHolder)holder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(this);
    }

    // distance from the stage header above the given position
    private int positionInStage(int position) {
        // Walks back to the nearest header. The header itself gives 0, and a position with no
        // header above also returns 0.
        int i = position;
        int position_ = 0;
        while(i >= 0) {
            if(getItemViewType(i) == 0) {
                return position_;
            }
            ++position_;
            --i;
        }
        return 0;
    }
}
