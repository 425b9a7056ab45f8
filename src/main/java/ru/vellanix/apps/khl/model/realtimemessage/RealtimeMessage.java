package ru.vellanix.apps.khl.model.realtimemessage;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * A message of the realtime channel; "type" tells which subclass carries it.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class RealtimeMessage implements Serializable {
    private String id;
    private RealtimeMessageType type;
}
