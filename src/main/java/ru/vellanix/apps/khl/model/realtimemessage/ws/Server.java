/*
 * Serializable server entry: an IP string and a weight read from the JSON key "w".
 */
package ru.vellanix.apps.khl.model.realtimemessage.ws;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Value;

@Value
public class Server implements Serializable {
    private static final long serialVersionUID = 1811235087160587145L;

    private String ip;
    @SerializedName("w") private long weight;
}
