/*
 * Static helpers that turn a match event into team feed categories and convert between category
 * objects, their ids and their names, plus a factory for a blank FunState builder. Each helper
 * takes raw Sets and returns a new set without changing its input. Parameters marked @NonNull are
 * checked explicitly, and a null throws NullPointerException naming the parameter.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.collection.ArraySet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import lombok.NonNull;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Team;

public abstract class FunModelHelper {

    /**
     * Value type. Two categories are equal only when both id and name match, and hashCode mixes
     * the same two fields, so duplicates collapse in hash-based and array-based sets.
     */
    static class TeamFeedCategory {
        private final String name;
        private final int id;

        public TeamFeedCategory(String name, int id) {
            this.name = name;
            this.id = id;
        }

        /**
         * equals calls this on the other object, so a subclass that overrides it can refuse
         * equality in both directions.
         */
        protected boolean canEqual(Object other) {
            return other instanceof TeamFeedCategory;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof TeamFeedCategory)) {
                return false;
            }
            TeamFeedCategory other = (TeamFeedCategory) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (getId() != other.getId()) {
                return false;
            }
            String thisName = getName();
            String otherName = other.getName();
            if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: id 7 with a null name gives (7 + 59) * 59 + 43 = 3937.
            int result = getId() + 59;
            String name = getName();
            return result * 59 + (name == null ? 43 : name.hashCode());
        }

        @Override
        public String toString() {
            return "FunModelHelper.TeamFeedCategory(name=" + getName() + ", id=" + getId() + ")";
        }
    }

    /**
     * Collects each category's id, boxed as Integer, into an ArraySet, so two categories that
     * share an id but differ in name give one entry.
     */
    static Set idsOf(@NonNull Set categories) {
        if (categories == null) {
            throw new NullPointerException("categories is marked non-null but is null");
        }
        Set result = new ArraySet(categories.size());
        Iterator<TeamFeedCategory> it = categories.iterator();
        while (it.hasNext()) {
            TeamFeedCategory category = it.next();
            result.add(Integer.valueOf(category.getId()));
        }
        return result;
    }

    static Set namesOf(@NonNull Set categories) {
        if (categories == null) {
            throw new NullPointerException("categories is marked non-null but is null");
        }
        // LinkedHashSet keeps input order, so names come out in the order the categories were
        // iterated; duplicate names collapse to one.
        Set names = new LinkedHashSet(categories.size());
        for (TeamFeedCategory category : (Set<TeamFeedCategory>) categories) {
            names.add(category.name);
        }
        return names;
    }

    /**
     * The result follows the order of allCategories, not of names. A name with no matching
     * category is skipped, and two categories with the same name are both kept because their ids
     * differ. Example: categories {A, B} and names {"B", "X"} give {B}.
     */
    static Set filterByNames(@NonNull Set allCategories, @NonNull Set names) {
        if (allCategories == null) {
            throw new NullPointerException("allCategories is marked non-null but is null");
        }
        if (names == null) {
            throw new NullPointerException("names is marked non-null but is null");
        }
        Set selected = new LinkedHashSet(names.size());
        for (TeamFeedCategory category : (Set<TeamFeedCategory>) allCategories) {
            if (names.contains(category.name)) {
                selected.add(category);
            }
        }
        return selected;
    }

    static Set teamCategoriesOf(@NonNull Event event) {
        if (event == null) {
            throw new NullPointerException("event is marked non-null but is null");
        }
        // Team A is added before team B so it iterates first; a missing team is skipped, giving
        // zero, one or two categories, and two identical teams collapse to one.
        Set categories = new LinkedHashSet(2);
        Team teamA = event.getTeamA();
        if (teamA != null) {
            categories.add(new TeamFeedCategory(teamA.getName(), teamA.getId()));
        }
        Team teamB = event.getTeamB();
        if (teamB != null) {
            categories.add(new TeamFeedCategory(teamB.getName(), teamB.getId()));
        }
        return categories;
    }

    static FunState.FunStateBuilder emptyState() {
        // hasNextFeedItems starts true so a fresh state reports that more items can be loaded.
        return new FunState.FunStateBuilder().setAllCategories(Collections.EMPTY_SET).setSelectedCategories(Collections.EMPTY_SET).setFeedItems(Collections.EMPTY_LIST).setHasNextFeedItems(true);
    }
}
