package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The plain answer of calls that only report success.
 */
@Data
public final class Verify implements Serializable {
    private boolean success;
    private String error;
}
