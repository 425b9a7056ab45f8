package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The API wraps every player in an object with one "player" key.
 */
@Data
public final class PlayerHolder implements Serializable {
    private Player player;

    public static Player unwrap(PlayerHolder holder) {
        return holder.getPlayer();
    }
}
