/*
 * Host and port of the MQTT message broker the API names.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

@Data
public final class MqttBroker implements Serializable {
    private String host;
    private int port;
}
