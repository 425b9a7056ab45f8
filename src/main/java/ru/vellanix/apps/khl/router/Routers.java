package ru.vellanix.apps.khl.router;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.utils.Impossibru;

public final class Routers {

    private Routers() {
        throw new Impossibru();
    }

    /** You must call it when activity or fragment is alive. */
    public static MainRouter getMainRouter(FragmentActivity activity) {
        // Each call builds a new router; creating one per screen is cheap because the retained
        // fragment is cached per activity.
        return KhlRouter.getInstance(activity);
    }
}
