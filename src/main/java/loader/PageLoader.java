package loader;

import java.util.List;

import x9.i_2;

/**
 * Source of pages for a list of ids, with a reset hook.
 */
public interface PageLoader {
    i_2 load(List pageIds);
    void reset();
}
