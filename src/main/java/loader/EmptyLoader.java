package loader;

import java.util.Collections;
import java.util.List;

import x9.i_2;

class EmptyLoader implements PageLoader {

    @Override public i_2 load(List pageIds) {
        // Gives an empty list for every request, whatever ids are passed.
        return i_2.n(Collections.emptyList());
    }

    @Override public void reset() {
    }
}
