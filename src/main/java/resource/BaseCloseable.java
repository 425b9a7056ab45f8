/*
 * Abstract type that is both Closeable and AutoCloseable, leaving close to subclasses.
 */
package resource;

import java.io.Closeable;

abstract class BaseCloseable implements Closeable, AutoCloseable {}
