package ru.vellanix.apps.khl.model.realtimemessage;

import A4.c_2;

/**
 * GsonFactory dispatches on the same lowercase strings, "event" and "node_list".
 */
public enum RealtimeMessageType {

    @c_2("node_list") NODE_LIST,
    @c_2("event") EVENT
}
