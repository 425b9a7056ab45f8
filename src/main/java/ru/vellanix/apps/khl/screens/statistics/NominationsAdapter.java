/*
 * Lists leader nominations in a RecyclerView, with one NominationHolder per nomination. Every
 * holder it creates receives the same player-holder cache and position map given to the
 * constructor, so those objects are shared across all rows.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.LeadersNomination;

class NominationsAdapter extends RecyclerView.Adapter<NominationHolder> {

    private List<LeadersNomination> mNominations;
    private final List<PlayerHolder> mPlayerHoldersCache;
    private Map<String, Integer> mPositionsCache;

    NominationsAdapter(List<PlayerHolder> holderCache, Map<String, Integer> positionCache) {
        mPlayerHoldersCache = holderCache;
        mPositionsCache = positionCache;
    }

    @Override
    public NominationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.nomination, parent, false);
        return new NominationHolder(view, mPlayerHoldersCache, mPositionsCache);
    }

    @Override
    public void onBindViewHolder(NominationHolder holder, int position) {
        holder.bind(mNominations.get(position));
    }

    @Override
    public int getItemCount() {
        // Shows no rows until setData has supplied a list; a null list also counts as zero rows.
        return mNominations == null ? 0: mNominations.size();
    }

    public void setData(List<LeadersNomination> nominations) {
        // The list is kept as given and the whole data set is redrawn, with no per-item change
        // events.
        mNominations = nominations;
        notifyDataSetChanged();
    }
}
