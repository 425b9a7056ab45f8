/*
 * Ties a fragment-result listener to a fragment's started state. The listener is registered on
 * ON_START and cleared on ON_STOP, and the lifecycle observer removes itself on ON_DESTROY, so
 * nothing stays registered after the fragment is destroyed.
 */
package ru.vellanix.apps.khl.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class FragmentResult {
    /**
     * Selects which FragmentManager holds the request key: the fragment's parent manager or its
     * child manager.
     */
    public enum ManagerType {
        PARENT_FRAGMENT_MANAGER,
        CHILD_FRAGMENT_MANAGER
    }

    private static FragmentManager getManager( Fragment fragment,  ManagerType type) {
        switch (type) {
            case PARENT_FRAGMENT_MANAGER:
                return fragment.getParentFragmentManager();
            case CHILD_FRAGMENT_MANAGER:
                return fragment.getChildFragmentManager();
        }

        // Reached only for a ManagerType constant the switch does not list; throwing keeps the
        // method from ever returning null.
        throw new UnexpectedEnumValueError();
    }

    /**
     * The manager is looked up again on each event rather than captured once. owner is passed to
     * setFragmentResultListener, which also scopes the listener to that owner's lifecycle.
     */
    public static void observeResult( Fragment fragment,
                                     final  ManagerType type,
                                     final  String requestKey,
                                    final  LifecycleOwner owner,
                                     final  FragmentResultListener listener) {
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged( LifecycleOwner source,
                           Lifecycle.Event event) {
                switch (event) {
                    case ON_START:
                        getManager(fragment, type).setFragmentResultListener(requestKey, owner, listener);
                        break;
                    case ON_STOP:
                        getManager(fragment, type).clearFragmentResultListener(requestKey);
                        break;
                    case ON_DESTROY:
                        // source is the fragment's lifecycle, so the observer unregisters itself
                        // after the last event it handles.
                        source.getLifecycle().removeObserver(this);
                        break;
                }
            }
        };

        fragment.getLifecycle().addObserver(observer);
    }
}
