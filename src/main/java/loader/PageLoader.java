package loader;

import java.util.List;

import rx.Single;

/**
 * Source of pages for a list of ids, with a reset hook.
 */
public interface PageLoader {
    Single load(List pageIds);
    void reset();

    /**
     * Begins loading on its own, without a caller waiting for a page.
     */
    void start();
}
