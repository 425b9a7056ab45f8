/*
 * Feeds a vertical list with one row per leaders nomination. setNominations swaps the whole list
 * and redraws every row, and each holder gets the same card pool and saved-page map, so all rows'
 * pagers reuse player cards and restore their selected pages.
 */
package statistics;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import ru.vellanix.apps.khl.model.LeadersNomination;

class NominationAdapter extends RecyclerView.Adapter<NominationViewHolder> {

    private List nominations;
    private final List recycledHolders;
    private Map savedPages;

    NominationAdapter(List recycledHolders, Map savedPages) {
        this.recycledHolders = recycledHolders;
        this.savedPages = savedPages;
    }

    public void bindNomination(NominationViewHolder holder, int i) {
        holder.bind((LeadersNomination) this.nominations.get(i));
    }

    public NominationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NominationViewHolder(viewGroup, this.recycledHolders, this.savedPages);
    }

    public void setNominations(List nominations) {
        this.nominations = nominations;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        // Until setNominations runs the list is null, and the adapter shows no rows.
        return this.nominations == null ? 0 : this.nominations.size();
    }

    @Override
    public void onBindViewHolder(NominationViewHolder holder, int position) {
        bindNomination(holder, position);
    }
}
