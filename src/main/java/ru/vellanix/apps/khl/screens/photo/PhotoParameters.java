/*
 * Holds the arguments for the photo screen: a PhotoItem array and the id of the item to open
 * first. Instances are built only through Builder, which turns either gallery photos or tweet
 * media items into PhotoItem. Gallery photos get their numeric id as a string, with their src as
 * the source. Tweet media use the image URL as both id and source, so the start id for tweets is a
 * URL. Lombok generates equals and hashCode from both fields.
 */
package ru.vellanix.apps.khl.screens.photo;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import arguments.ArgumentsUtils;

@EqualsAndHashCode
public final class PhotoParameters extends ArgumentsUtils {

    private static final long serialVersionUID = 7054956400028384565L;
    private final PhotoItem[] mItems;
    private final String mId;

    private PhotoParameters(PhotoItem[] items, String id) {
        mItems = items;
        mId = id;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    PhotoItem[] getItems() {
        return mItems;
    }

    String getId() {
        return mId;
    }

    public static Builder builder(Photogallery.Photo... photo) {
        return new Builder(photo);
    }

    public static Builder builder(List<TweetItemData.MediaItem> photo) {
        return new Builder(photo);
    }

    public static class Builder {

        private PhotoItem[] mItems;
        private String mId;

        private Builder(Photogallery.Photo... photo) {
            List<PhotoItem> items = new ArrayList<>(photo.length);
            for(int i = 0; i < photo.length; ++i) {
                Photogallery.Photo p = photo[i];
                // A photo with id 42 becomes an item with id "42", paired with that photo's src.
                PhotoItem item = new PhotoItem(String.valueOf(p.getId()), p.getSrc());
                items.add(item);
            }
            mItems = items.toArray(new PhotoItem[items.size()]);
        }

        private Builder(List<TweetItemData.MediaItem> photo) {
            List<PhotoItem> items = new ArrayList<>(photo.size());
            for(int i = 0; i < photo.size(); ++i) {
                String src = photo.get(i).imageUrl;
                // The URL is both the id and the source, which is what lets setStartItem pick a
                // tweet item by its imageUrl.
                PhotoItem item = new PhotoItem(src, src);
                items.add(item);
            }
            mItems = items.toArray(new PhotoItem[items.size()]);
        }

        public Builder setStartItem(TweetItemData.MediaItem mediaItem){
            // Only matches items built by the List constructor, whose ids are URLs; gallery items
            // have numeric string ids.
            mId = mediaItem.imageUrl;
            return this;
        }

        public Builder setStartItemId(String id) {
            mId = id;
            return this;
        }

        /**
         * If neither start setter was called, the id passed here is null.
         */
        public PhotoParameters build() {
            return new PhotoParameters(mItems, mId);
        }
    }
}
