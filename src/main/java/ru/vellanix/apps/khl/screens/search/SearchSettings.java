package ru.vellanix.apps.khl.screens.search;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import x9.e_2;

public interface SearchSettings {

    /**
     * Means no team filter is set. The presenter compares it by identity.
     */
    public static final Set NO_TEAMS = Collections.emptySet();

    public @NonNull
    x9.a_2 clearTeams();

    public @NonNull
    x9.a_2 saveTeams(@NonNull Set teamIds);

    public @NonNull
    e_2 observeTeams();

}
