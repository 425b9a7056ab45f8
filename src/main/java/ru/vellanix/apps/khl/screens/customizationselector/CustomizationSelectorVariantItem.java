/*
 * Selectable selector row with a title, an image URL and a selected flag; equals and hashCode also
 * include the base id and type.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import image.ImageLoader;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import ru.vellanix.apps.khl.R;

@EqualsAndHashCode(callSuper = true)
@Getter
final class CustomizationSelectorVariantItem extends CustomizationSelectorItem {
    /**
     * Resource URI of the bundled default icon, computed once when the class loads.
     */
    public static final String DEFAULT_IMAGE_URL = ImageLoader.getResourceUri(R.drawable.default_player_icon).toString();

    private final String title;
    private final String imageUrl;
    private boolean selected;

    public CustomizationSelectorVariantItem(long id, String title, String imageUrl, boolean selected) {
        super(id, CustomizationSelectorItemType.SELECTION_VARIANT);
        this.title = title;
        this.imageUrl = imageUrl;
        this.selected = selected;
    }
}
