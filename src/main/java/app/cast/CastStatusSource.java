/*
 * Cast status contract: two boolean event streams and a direct connection check.
 */
package app.cast;

import rx.Observable;

public interface CastStatusSource {

    Observable getStatusStream();

    Observable getCurrentStatusStream();

    boolean isCastConnected();
}
