/*
 * Receives notice when a child fragment becomes visible or hidden.
 */
package ru.vellanix.apps.khl.screens;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {

    void onChildVisibilityChanged(Fragment fragment, boolean visible);
}
