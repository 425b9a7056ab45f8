/*
 * Plain view holder that inflates the static description layout; the adapter binds nothing to it.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.view.ViewGroup;

import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.R;

final class CustomizationSelectorDescriptionHolder extends BaseViewHolder {
    public CustomizationSelectorDescriptionHolder(ViewGroup parent) {
        super(R.layout.customization_selector_info, parent);
    }
}
