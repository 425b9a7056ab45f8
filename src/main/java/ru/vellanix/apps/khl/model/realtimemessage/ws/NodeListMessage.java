/*
 * Realtime message of type NODE_LIST holding a delay value and an array of Server entries. The
 * constructor stores the array reference as given, without copying it.
 */
package ru.vellanix.apps.khl.model.realtimemessage.ws;

import lombok.EqualsAndHashCode;
import lombok.Value;

import ru.vellanix.apps.khl.model.realtimemessage.RealtimeMessage;
import ru.vellanix.apps.khl.model.realtimemessage.RealtimeMessageType;

@Value
@EqualsAndHashCode(callSuper = false)
public class NodeListMessage extends RealtimeMessage {

    private static final long serialVersionUID = -8427913865246785870L;

    private int delay;
    private Server[] servers;

    public NodeListMessage(String id, int delay, Server[] servers) {
        super(id, RealtimeMessageType.NODE_LIST);
        this.delay = delay;
        this.servers = servers;
    }

}
