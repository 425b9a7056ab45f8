/*
 * Immutable realtime message holding one event update: the event id, a cache id read from the JSON
 * key "cachedid", and the update payload, with its type fixed to EVENT.
 */
package ru.vellanix.apps.khl.model.realtimemessage;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public class EventUpdateMessage extends RealtimeMessage {

    private static final long serialVersionUID = -8427913865246785870L;

    private long eventId;
    @SerializedName("cachedid") private String cacheId;
    private EventUpdateData data;

    /**
     * The int eventId is widened to the long field.
     */
    public EventUpdateMessage(String id, int eventId, String cacheId, EventUpdateData data) {
        super(id, RealtimeMessageType.EVENT);
        this.eventId = eventId;
        this.cacheId = cacheId;
        this.data = data;
    }

}
