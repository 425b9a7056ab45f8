package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The answer to a sign-in through a social network.
 */
@Data
public final class SocialAuth implements Serializable {
    private boolean signedIn;
    private Customer customer;
    private String error;
}
