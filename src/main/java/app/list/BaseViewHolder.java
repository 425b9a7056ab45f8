/*
 * ViewHolder base that either wraps a given item view or inflates one from a layout resource with
 * the parent's context; findView() looks up children within that item view.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(int resource, ViewGroup parent) {
        super(createItemView(resource, parent));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    private static View createItemView(int resource, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies the layout params.
        View view = inflater.inflate(resource, parent, false);
        return view;
    }

    protected final View findView(int id) {
        return this.itemView.findViewById(id);
    }
}
