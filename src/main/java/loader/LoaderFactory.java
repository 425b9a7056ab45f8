package loader;

import androidx.fragment.app.h_2;

public abstract class LoaderFactory {
    public static PageLoader create(h_2 fragment) {
        // Every call returns a new EmptyLoader, whatever fragment is given.
        return new EmptyLoader();
    }
}
