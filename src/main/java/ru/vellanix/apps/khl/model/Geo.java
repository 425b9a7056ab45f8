/*
 * Holds an arena's latitude and longitude as read from the API.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Where an arena stands.
 */
@Data
public final class Geo implements Serializable {
    private double latitude;
    private double longitude;
}
