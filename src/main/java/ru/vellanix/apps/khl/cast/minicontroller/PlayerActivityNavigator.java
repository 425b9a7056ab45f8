/*
 * Opens PlayerActivity from the held activity, using an explicit intent built with the application
 * context.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import android.app.Activity;
import android.content.Intent;

import ru.vellanix.apps.khl.screens.videoplayer.PlayerActivity;

final class PlayerActivityNavigator implements PlayerNavigator {

    /**
     * Kept for the navigator's lifetime, so the presenter holding this navigator also references
     * the activity.
     */
    private Activity activity;

    public PlayerActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openPlayer() {
        final Intent intent = new Intent(activity.getApplication(), PlayerActivity.class);
        activity.startActivity(intent);
    }
}
