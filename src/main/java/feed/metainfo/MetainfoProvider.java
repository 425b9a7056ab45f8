package feed.metainfo;

import x9.i_2;

public interface MetainfoProvider {
    /**
     * In the shown implementation the argument is the base metainfo URL, before the ptda query is
     * added.
     */
    i_2 getMetainfo(String str);
}
