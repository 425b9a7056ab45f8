package ru.vellanix.apps.khl.router;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reaches the current activity through a retained, UI-less fragment, so the same holder follows
 * the activity across recreation.
 */
public final class ActivityHolder {

    // Ключ - хранимая активити, чтобы не заставлять пользователей чистить его
    private static final Map<FragmentActivity, WeakReference<Fragment>> CACHE = new WeakHashMap<>();
    private static final String FRAGMENT_TAG = ActivityHolder.class.getCanonicalName() + ".retainFragment";

    private final Fragment mFragment;
    private WeakReference<FragmentActivity> mLastKnownActivity;

    public ActivityHolder(FragmentActivity activity) {
        // The added fragment becomes visible to findFragmentByTag only after its commit runs.
        // Until then CACHE hands out that same fragment, so a second holder does not add another
        // one.
        synchronized(CACHE) {
            final WeakReference<Fragment> ref = CACHE.get(activity);
            Fragment fragment = ref == null ? null : ref.get();
            if(fragment == null) {
                fragment = getFragment(activity);
                CACHE.put(activity, new WeakReference<>(fragment));
            }
            mFragment = fragment;
            mLastKnownActivity = new WeakReference<>(activity);
        }
    }

    private static Fragment getFragment(FragmentActivity activity) { // Возвращаемый фрагмент может быть detach, стоит проверить isDetached(), если он нужен
        Fragment result;
        final FragmentManager fm = activity.getSupportFragmentManager();
        if ((result = fm.findFragmentByTag(FRAGMENT_TAG)) == null) {
            result = new Fragment();
            // Retained so the fragment survives configuration changes and reattaches to the
            // recreated activity.
            result.setRetainInstance(true);
            // Allowing state loss lets a holder be created even after the activity has saved its
            // state.
            fm.beginTransaction().add(result, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return result;
    }

    /**
     * If the fragment's attached to some activity at the moment, it'll return it. Otherwise returns last activity that was attached.
     * Doesn't check if it's been finishing or destroyed.
     */
    public FragmentActivity getActivity() {
        // Null while the fragment is detached, for example between recreations.
        final FragmentActivity current = mFragment.getActivity();

        if (current == null) {
            // May itself be null once the last activity has been collected.
            return mLastKnownActivity.get();
        }

        if (mLastKnownActivity.get() != current) { // Обновляем WeakReference
            mLastKnownActivity = new WeakReference<>(current);
        }
        return current;
    }
}
