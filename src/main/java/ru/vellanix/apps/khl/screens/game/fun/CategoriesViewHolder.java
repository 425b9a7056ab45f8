/*
 * Shows the category chooser as one list row. The row is a ChoiceGroupLayout built in code with
 * horizontal padding. bind pushes an item's tag sets into it and keeps the selection locally. Each
 * toggle builds a new set from that selection, stores it and hands it to the CategoriesListener,
 * so repeated toggles add up until the next bind.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.collection.ArraySet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import ru.vellanix.apps.khl.R;

final class CategoriesViewHolder extends RecyclerView.ViewHolder {

    interface CategoriesListener {
        void onCategoriesChanged(Set categories);
    }

    private final CategoriesListener callback;
    private final ChoiceGroupLayout categoriesView;
    private final ChoiceGroupLayout.OnChoiceChangeListener listener = new ChoiceGroupLayout.OnChoiceChangeListener() {
        @Override
        public void onChoiceDeselected(String choice) {
            // A fresh set is built so the set taken from the bound item is not modified, and the
            // listener gets its own instance.
            Set modifiedCategories = new ArraySet(selectedCategories);
            modifiedCategories.remove(choice);
            selectedCategories = modifiedCategories;
            callback.onCategoriesChanged(modifiedCategories);
        }

        @Override
        public void onChoiceSelected(String choice) {
            // Sized for one more entry; selecting a choice already present leaves the size
            // unchanged.
            Set modifiedCategories = new ArraySet(selectedCategories.size() + 1);
            modifiedCategories.addAll(selectedCategories);
            modifiedCategories.add(choice);
            selectedCategories = modifiedCategories;
            callback.onCategoriesChanged(modifiedCategories);
        }
    };
    private Set selectedCategories;

    CategoriesViewHolder(ViewGroup parent, CategoriesListener callback) {
        super(createView(parent));
        this.callback = callback;
        this.categoriesView = (ChoiceGroupLayout) itemView;
        categoriesView.setListener(listener);
    }

    private static View createView(ViewGroup parent) {
        ChoiceGroupLayout categoriesView = new ChoiceGroupLayout(parent.getContext());
        int margin = (int) parent.getResources().getDimension(R.dimen.item_margin_horizontal_narrow);
        categoriesView.setPadding(margin, 0, margin, 0);

        return categoriesView;
    }

    /**
     * Must run before any toggle, because the listener copies selectedCategories, which is null
     * until this sets it.
     */
    void bind(CategoriesItem item) {
        categoriesView.setTags(item.getAllCategories());
        categoriesView.setSelectedTags(item.getSelectedCategories());
        selectedCategories = item.getSelectedCategories();
    }
}
