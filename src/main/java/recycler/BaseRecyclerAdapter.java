package recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.list.BaseViewHolder;

/**
 * A list adapter whose rows are BaseViewHolders and whose whole content is replaced at once.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract void setItems(List items);
}
