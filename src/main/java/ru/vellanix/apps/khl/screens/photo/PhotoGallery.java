/*
 * Describes a photo gallery to open: an array of photo items plus the id of the photo to show
 * first. Each static factory turns one kind of source into PhotoItems and returns a builder. The
 * builder's optional with-methods pick the selected id before build creates the gallery. The class
 * extends ArgumentsUtils, and the photo screen reads it back from the intent extras through
 * ArgumentsUtils.
 */
package ru.vellanix.apps.khl.screens.photo;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.utils.ListUtils;

import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import posts.ItemHolder;
import arguments.ArgumentsUtils;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Getters are package-private, and equality compares photos and id but ignores the superclass.
 */
@Getter(AccessLevel.PACKAGE)
@EqualsAndHashCode(callSuper = false)
public final class PhotoGallery extends ArgumentsUtils {

    private final PhotoItem[] photos;
    private final String id;

    private PhotoGallery(PhotoItem[] photos, String id) {
        this.photos = photos;
        this.id = id;
    }

    public static PhotoGalleryBuilder ofPhotos(Photogallery.Photo... photos) {
        final int photosCount = photos.length;

        List<PhotoItem> photoItems = new ArrayList<>(photosCount);
        for (int i = 0; i < photosCount; i++) {
            Photogallery.Photo item = photos[i];
            // The numeric photo id becomes a string, so a photo with id 42 gets id "42" and uses
            // its src as the url.
            photoItems.add(new PhotoItem(String.valueOf(item.getId()), item.getSrc()));
        }

        return new PhotoGalleryBuilder(photoItems, null);
    }

    public static PhotoGalleryBuilder fromItemDtos(List<TweetItemData.MediaItem> itemDtos) {
        List<PhotoItem> photoItems = ListUtils.mapList(itemDtos, it ->
                new PhotoItem(((TweetItemData.MediaItem) it).imageUrl, ((TweetItemData.MediaItem) it).imageUrl));
        return new PhotoGalleryBuilder(photoItems, null);
    }

    public static PhotoGalleryBuilder fromPhotoDtos(List<ItemHolder.ItemHolderType> photoDtos) {
        List<PhotoItem> photoItems = ListUtils.mapList(photoDtos, it ->
                new PhotoItem(((ItemHolder.ItemHolderType) it).value, ((ItemHolder.ItemHolderType) it).value));
        return new PhotoGalleryBuilder(photoItems, null);
    }

    public static class PhotoGalleryBuilder {

        private String id;
        private PhotoItem[] photos;

        private PhotoGalleryBuilder(List<PhotoItem> photos, String id) {
            // The list is copied into a new array here, so later changes to the list do not reach
            // the gallery.
            this.photos = photos.toArray(new PhotoItem[photos.size()]);
            this.id = id;
        }

        public PhotoGallery build() {
            PhotoItem[] photos = this.photos;
            String id = this.id;
            return new PhotoGallery(photos, id);
        }

        public PhotoGalleryBuilder withItemDto(TweetItemData.MediaItem id) {
            this.id = id.imageUrl;
            return this;
        }

        public PhotoGalleryBuilder withPhotoDto(ItemHolder.ItemHolderType id) {
            this.id = id.value;
            return this;
        }

        public PhotoGalleryBuilder withId(String selectedId) {
            this.id = selectedId;
            return this;
        }
    }
}
