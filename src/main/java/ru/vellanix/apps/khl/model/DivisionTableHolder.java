/*
 * Pairs one division's key and name with its array of team standings.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One division's standings.
 */
@Data
public final class DivisionTableHolder implements Serializable {
    private String key;
    private String name;
    private Team[] table;
}
