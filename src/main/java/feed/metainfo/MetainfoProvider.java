/*
 * Declares one asynchronous lookup that returns an RxJava Single for a string argument.
 */
package feed.metainfo;

import rx.Single;

public interface MetainfoProvider {
    Single getMetainfo(String str);
}
