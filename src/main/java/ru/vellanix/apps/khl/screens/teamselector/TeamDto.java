/*
 * Immutable data for one team in the selector: a numeric id, a non-null title and subtitle, and an
 * optional image, conference and division. ListItemFactory reads the id, conference and division
 * to build and order the rows. A null conference or division puts the team in the unnamed group.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TeamDto {
    private final int id;
    @NonNull
    private final String title;
    @NonNull
    private final String subtitle;
    @Nullable
    private final String image;
    @Nullable
    private final String conference;
    @Nullable
    private final String division;
    private final boolean isActivated;

    public TeamDto(int id, @NonNull String title, @NonNull String subtitle, @Nullable String image,
                   @Nullable String conference, @Nullable String division, boolean isActivated) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.conference = conference;
        this.division = division;
        this.isActivated = isActivated;
    }

    /**
     * This value becomes the team row's list id, as its decimal string.
     */
    public int getId() {
        return id;
    }

    public @NonNull String getTitle() {
        return title;
    }

    public @NonNull String getSubtitle() {
        return subtitle;
    }

    public @Nullable String getImage() {
        return image;
    }

    public @Nullable String getConference() {
        return conference;
    }

    public @Nullable String getDivision() {
        return division;
    }

    public boolean isActivated() {
        return isActivated;
    }
}
