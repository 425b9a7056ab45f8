/*
 * Keeps up to a fixed number of entries in an LRU cache and stamps each value with
 * SystemClock.elapsedRealtime() when it is put, so a lookup can drop values older than the
 * configured lifetime. Expiry is checked only in get, so size and snapshot still count expired
 * entries until they are read or pushed out, and put returns the previous value even if it had
 * expired.
 */
package ru.vellanix.apps.khl.utils.cache;

import android.os.SystemClock;

import androidx.collection.LruCache;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.NonNull;

public final class ClockLruCache<K, V> {

	private final LruCache<K, ValueHolder<V>> mCache;
	private final long mItemLifetimeMs;

	public ClockLruCache(final int maxSize, final long itemLifetimeMs) {
		mCache = new LruCache<>(maxSize);
		mItemLifetimeMs = itemLifetimeMs;
	}

	public V get(@NonNull final K key) {
		final ValueHolder<V> valueHolder;

		if ((valueHolder = mCache.get(key)) == null) {
			return null;
		}

		// An entry expires only when it is strictly older than the lifetime. With a lifetime of
		// 1000 ms and a put at 5000, a get at 6000 still returns the value, while a get at 6001
		// removes it and returns null.
		if ((SystemClock.elapsedRealtime() - valueHolder.timestamp) > mItemLifetimeMs) {
			mCache.remove(key);
			return null;
		}

		return valueHolder.value;
	}

	public V put(@NonNull final K key, @NonNull final V value) {
		final ValueHolder<V> prevValueHolder;
		return (prevValueHolder = mCache.put(key, new ValueHolder<>(SystemClock.elapsedRealtime(), value))) == null ? null : prevValueHolder.value;
	}

	public V remove(@NonNull K key) {
		final ValueHolder<V> removedValueHolder;
		return (removedValueHolder = mCache.remove(key)) == null ? null : removedValueHolder.value;
	}

	public void evictAll() {
		mCache.evictAll();
	}

	public int size() {
		return mCache.size();
	}

	public Map<K, V> snapshot() {
		final Map<K, ValueHolder<V>> snapshot = mCache.snapshot();
		final Map<K, V> shortSnapshot = new LinkedHashMap<>(snapshot.size());
		for (Map.Entry<K, ValueHolder<V>> e : snapshot.entrySet()) {
			shortSnapshot.put(e.getKey(), e.getValue().value);
		}
		return shortSnapshot;
	}

	private static final class ValueHolder<T> {

		private final long timestamp;
		private final T value;

		public ValueHolder(long timestamp, T value) {
			this.timestamp = timestamp;
			this.value = value;
		}
	}
}
