/*
 * Kinds of realtime message, each bound by Gson to its lowercase wire name.
 */
package ru.vellanix.apps.khl.model.realtimemessage;

import com.google.gson.annotations.SerializedName;

public enum RealtimeMessageType {

    @SerializedName("node_list") NODE_LIST,
    @SerializedName("event") EVENT
}
