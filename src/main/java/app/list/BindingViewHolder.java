/*
 * ViewHolder that inflates its item view through a ViewBindingFactory and keeps the binding, whose
 * root becomes the holder's item view.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class BindingViewHolder<B extends ViewBinding> extends BaseViewHolder {
    protected final B binding;

    private BindingViewHolder(final B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public BindingViewHolder(final ViewBindingFactory bindingFactory, final ViewGroup parent) {
        // The factory is called with attachToParent false, and its result is cast unchecked to B.
        this((B) bindingFactory.create(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public interface ViewBindingFactory {
        ViewBinding create(LayoutInflater inflater, ViewGroup root, boolean attachToParent);
    }
}
