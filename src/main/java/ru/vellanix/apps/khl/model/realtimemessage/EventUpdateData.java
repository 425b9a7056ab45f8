package ru.vellanix.apps.khl.model.realtimemessage;

import java.io.Serializable;

import lombok.Value;

/**
 * An event update in both languages of the app.
 */
@Value
public class EventUpdateData implements Serializable {
    LocalizedEventUpdateData ru;
    LocalizedEventUpdateData en;
}
