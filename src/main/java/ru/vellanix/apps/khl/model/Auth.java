/*
 * Serializable sign-in result flags with an optional error message; accessors are generated by
 * Lombok.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

@Data
public final class Auth implements Serializable {

    private boolean signedOut;
    private boolean signedIn;
    private String error;

}
