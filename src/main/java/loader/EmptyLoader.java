package loader;

import java.util.Collections;
import java.util.List;

import rx.Single;

class EmptyLoader implements PageLoader {

    @Override public Single load(List pageIds) {
        // Gives an empty list for every request, whatever ids are passed.
        return Single.just(Collections.emptyList());
    }

    @Override public void reset() {
    }

    @Override public void start() {
        // No pages, so there is nothing to load.
    }
}
