package app.castplayer;

import org.json.JSONObject;

import ru.vellanix.apps.khl.player.model.entities.Video;

/**
 * Lets a client add its own fields to the custom data of the media info sent to a receiver device.
 */
public interface MediaInfoCustomizer {

    /**
     * Runs before the application marker is written, which replaces any same key.
     */
    void customize(JSONObject userData, Video video);
}
