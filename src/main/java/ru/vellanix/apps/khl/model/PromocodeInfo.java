package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The answer to a promo code check for a game's paid video.
 */
@Data
public final class PromocodeInfo implements Serializable {
    private boolean access;
    private String playerUrl;
}
