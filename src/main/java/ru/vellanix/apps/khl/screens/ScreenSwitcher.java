package ru.vellanix.apps.khl.screens;

import androidx.fragment.app.Fragment;

/**
 * A host (an activity) that shows a screen in place of the current one.
 */
public interface ScreenSwitcher {
    void switchScreen(Fragment fragment, boolean addToBackStack);
}
