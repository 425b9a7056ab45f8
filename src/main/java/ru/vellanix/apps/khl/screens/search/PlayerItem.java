/*
 * Value object for one row of the player search list: a row id, the player's id, name, number,
 * optional image and optional team. All fields are final and set only in the constructor. equals
 * and hashCode cover all six fields, while PlayerAdapter identifies rows by id alone, so two items
 * with the same id but a changed name count as the same row yet are not equal.
 */
package ru.vellanix.apps.khl.screens.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.vellanix.apps.khl.model.Team;

final class PlayerItem {

    /**
     * Row identity used by PlayerAdapter for stable ids and row matching; it is separate from
     * playerId.
     */
    private final long id;
    @NonNull
    private final int playerId;
    @NonNull
    private final String name;
    private final int number;
    @Nullable
    private final String image;
    /**
     * Null when the player has no team; PlayerFilter drops such players under any team filter, and
     * the view holder then shows no team name.
     */
    @Nullable
    private final Team team;

    public PlayerItem(long id, @NonNull int playerId, @NonNull String name, int number, @Nullable String image, @Nullable Team team) {

        this.id = id;
        this.playerId = playerId;
        this.name = name;
        this.number = number;
        this.image = image;
        this.team = team;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getPlayerId() {
        return playerId;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public boolean equals(Object other) {

        if (other == this) {
            return true;
        }

        if (!(other instanceof PlayerItem)) {
            return false;
        }

        PlayerItem otherPlayer = (PlayerItem) other;

        if (this.getId() != otherPlayer.getId()) {
            return false;
        }

        if (this.getPlayerId() != otherPlayer.getPlayerId()) {
            return false;
        }

        if (this.getNumber() != otherPlayer.getNumber()) {
            return false;
        }

        String name = this.getName();
        String otherName = otherPlayer.getName();
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }

        String image = this.getImage();
        String otherImage = otherPlayer.getImage();
        if (image == null ? otherImage != null : !image.equals(otherImage)) {
            return false;
        }

        Team team = this.getTeam();
        Team otherTeam = otherPlayer.getTeam();
        if (team == null ? otherTeam != null : !team.equals(otherTeam)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        long id = this.getId();
        // Folds the 64-bit id into 32 bits by XOR of its two halves; e.g. id (1L << 32) | 5 gives
        // 1 ^ 5 = 4.
        result = (result * 59) + (int) (id ^ (id >>> 32));
        result = (result * 59) + this.getPlayerId();
        result = (result * 59) + this.getNumber();
        String name = this.getName();
        // A null field adds 43, matching the null-safe checks in equals.
        result = (result * 59) + (name == null ? 43 : name.hashCode());
        String image = this.getImage();
        result = (result * 59) + (image == null ? 43 : image.hashCode());
        Team team = this.getTeam();
        result = (result * 59) + (team == null ? 43 : team.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PlayerItem(id=" + this.getId() + ", playerId=" + this.getPlayerId() + ", name=" + this.getName() + ", number=" + this.getNumber() + ", image=" + this.getImage() + ", team=" + this.getTeam() + ")";
    }



}
