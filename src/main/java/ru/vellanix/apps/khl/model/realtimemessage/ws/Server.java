package ru.vellanix.apps.khl.model.realtimemessage.ws;

import A4.c_2;

import java.io.Serializable;

import lombok.Value;

/**
 * Serializable because NodeListMessage holds an array of these.
 */
@Value
public class Server implements Serializable {
    private static final long serialVersionUID = 1811235087160587145L;

    private String ip;
    @c_2("w") private long weight;
}
