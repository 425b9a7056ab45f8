/*
 * Contract for saving, clearing and watching the set of team ids that filters player search, with
 * NO_TEAMS as the shared empty selection.
 */
package ru.vellanix.apps.khl.screens.search;

import rx.Completable;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import rx.Observable;

public interface SearchSettings {

    public static final Set NO_TEAMS = Collections.emptySet();

    public @NonNull
    Completable clearTeams();

    public @NonNull
    Completable saveTeams(@NonNull Set teamIds);

    public @NonNull
    Observable observeTeams();

}
