/*
 * Opens the full player screen from the mini controller by launching the player activity.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import android.app.Activity;
import android.content.Intent;

import ru.vellanix.apps.khl.screens.player2.PlayerActivity;

final class CastMiniControllerRouter implements CastMiniControllerContract.Router {

    private Activity mActivity;

    public CastMiniControllerRouter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void openExtendedCastController() {
        // The intent is built with the application context but started from the activity, so it
        // opens in that activity's task.
        Intent intent = new Intent(mActivity.getApplication(), PlayerActivity.class);
        mActivity.startActivity(intent);
    }
}
