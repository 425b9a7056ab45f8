/*
 * Base type for club screen tabs, each receiving the loaded Team.
 */
package app.club.screens;

import androidx.fragment.app.Fragment;

import ru.vellanix.apps.khl.model.Team;

public abstract class ClubTabFragment extends Fragment {

    public abstract void setTeam(final Team team);
}
