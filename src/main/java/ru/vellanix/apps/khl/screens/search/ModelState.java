/*
 * Holds one snapshot of the player search screen: whether a search is running, the current result
 * list, the last error and the teams shown as the filter. No setters exist, so a change is made by
 * copying through toBuilder, setting fields on the builder and calling build. equals and hashCode
 * cover all four fields, so two snapshots with equal fields compare equal.
 */
package ru.vellanix.apps.khl.screens.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class ModelState {

    /**
     * True while a load or search is running; the presenter sets it false once a result or an
     * error is stored.
     */
    @NonNull
    private boolean inProgress;
    /**
     * Filtered results to show; null means no search has finished yet, which the presenter tests
     * in applyFilter to decide whether to search again.
     */
    @Nullable
    private List playerItems;
    /**
     * Last load or search failure; a new search and a successful result both reset it to null.
     */
    @Nullable
    private Throwable error;
    /**
     * Team objects matching the selected team ids; the presenter sets it to null after a load
     * error.
     */
    @Nullable
    private List filterTeams;

    ModelState(@NonNull boolean inProgress, @Nullable List playerItems, @Nullable Throwable error, @Nullable List filterTeams) {

        this.inProgress = inProgress;
        this.playerItems = playerItems;
        this.error = error;
        this.filterTeams = filterTeams;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @Nullable
    public List getFilterTeams() {
        return filterTeams;
    }

    @Nullable
    public List getPlayerItems() {
        return playerItems;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Copies every field into a fresh builder, so changing one field keeps the other three; the
     * list and Throwable references are passed over as they are.
     */
    public ModelStateBuilder toBuilder() {
        return new ModelStateBuilder()
                .setInProgress(this.inProgress)
                .setPlayerItems(this.playerItems)
                .setError(this.error)
                .setFilterTeams(this.filterTeams);
    }

    @Override
    public boolean equals(Object other) {

        if (other == this) {
            return true;
        }

        if (!(other instanceof ModelState)) {
            return false;
        }

        ModelState otherState = (ModelState) other;
        if (this.isInProgress() != otherState.isInProgress()) {
            return false;
        }

        List items = this.getPlayerItems();
        List otherItems = otherState.getPlayerItems();

        // Null-safe comparison: two nulls match, one null never matches, otherwise List.equals
        // compares element by element.
        if (items == null ? otherItems != null : !items.equals(otherItems)) {
            return false;
        }

        Throwable error = this.getError();
        Throwable otherError = otherState.getError();
        if (error == null ? otherError != null : !error.equals(otherError)) {
            return false;
        }

        List filterTeams = this.getFilterTeams();
        List otherFilterTeams = otherState.getFilterTeams();
        if (filterTeams == null ? otherFilterTeams != null : !filterTeams.equals(otherFilterTeams)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Follows the field order of equals, with 79 for true, 97 for false and 43 for each null
        // field, so states that are equal under equals hash the same.
        result = (result * 59) + (this.isInProgress() ? 79 : 97);
        List items = this.getPlayerItems();
        result = (result * 59) + (items == null ? 43 : items.hashCode());
        Throwable error = this.getError();
        result = (result * 59) + (error == null ? 43 : error.hashCode());
        List otherFilterTeams = this.getFilterTeams();
        result = (result * 59) + (otherFilterTeams == null ? 43 : otherFilterTeams.hashCode());

        return result;
    }

    @Override
    public String toString() {
        return "ModelStateNotification(isInProgress=" + this.isInProgress() + ", playerItems=" + this.getPlayerItems() + ", error=" + this.getError() + ", filterTeams=" + this.getFilterTeams() + ")";
    }

    /**
     * Fields start at false and null, so new ModelStateBuilder().build() gives an idle state with
     * no items, error or filter teams.
     */
    public static class ModelStateBuilder {


        private boolean inProgress;
        private List playerItems;
        private Throwable error;
        private List filterTeams;

        ModelStateBuilder() {
        }

        public ModelState build() {
            return new ModelState(this.inProgress, this.playerItems, this.error, this.filterTeams);
        }

        public ModelStateBuilder setError(@Nullable Throwable error) {
            this.error = error;
            return this;
        }

        public ModelStateBuilder setFilterTeams(@Nullable List filterTeams) {
            this.filterTeams = filterTeams;
            return this;
        }

        public ModelStateBuilder setInProgress(@NonNull boolean inProgress) {
            this.inProgress = inProgress;
            return this;
        }

        public ModelStateBuilder setPlayerItems(@Nullable List playerItems) {
            this.playerItems = playerItems;
            return this;
        }

        public String toString() {
            return "ModelStateNotification.ModelStateNotificationBuilder(isInProgress=" + this.inProgress + ", playerItems=" + this.playerItems + ", error=" + this.error + ", filterTeams=" + this.filterTeams + ")";
        }
    }
}
