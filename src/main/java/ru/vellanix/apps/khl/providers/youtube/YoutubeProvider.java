package ru.vellanix.apps.khl.providers.youtube;

import ru.vellanix.apps.khl.model.youtube.Item;

import rx.Single;

/**
 * Looks up a YouTube video item by its id.
 */
public interface YoutubeProvider {

    /**
     * Emit errors if video isn't available.
     * */
    Single<Item> video(String id);
}
