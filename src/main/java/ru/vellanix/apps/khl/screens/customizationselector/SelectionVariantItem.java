/*
 * Describes one selectable row with title, logo and selection flag; Lombok generates its getters
 * and an equality that includes the base Item fields.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import ru.vellanix.apps.khl.R;
import image.ImageLoader;

@lombok.Getter
@lombok.EqualsAndHashCode(callSuper = true)
final class SelectionVariantItem extends Item {

    /**
     * The logo for the default no-team variant, taken from a bundled drawable.
     */
    public static final String DEFAULT_LOGO_IMAGE_URI = ImageLoader.getResourceUri(R.drawable.khl_menu_logo).toString();

    private final String title;
    private final String imageUrl;
    private boolean isSelected;

    public SelectionVariantItem(long id, String title, String imageUrl, boolean isSelected) {
        super(id, ItemType.SELECTION_VARIANT);
        this.title = title;
        this.imageUrl = imageUrl;
        this.isSelected = isSelected;
    }
}
