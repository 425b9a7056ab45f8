/*
 * Supplies page loaders; each call returns a new EmptyLoader, whose load yields an empty list.
 */
package loader;

import androidx.fragment.app.FragmentActivity;

public abstract class LoaderFactory {
    public static PageLoader create(FragmentActivity fragment) {
        return new EmptyLoader();
    }
}
