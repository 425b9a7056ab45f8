/*
 * Tracks, for each entry type, the newest timestamp seen and the ids seen at that timestamp, and
 * reports whether a batch brought an entry at least as new as every one known before. Every access
 * to the map runs under a single lock.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UpdateTracker {

	/**
	 * Guards lastSeen and every ItemState inside it.
	 */
	private final Object lock = new Object();
	private final Map<FeedEntry.EntryType, ItemState> lastSeen;

	UpdateTracker() {
		final int itemCapacity = FeedEntry.EntryType.values().length;
		lastSeen = new HashMap<>(itemCapacity);
	}

	private void clear() {
		synchronized (lock) {
			lastSeen.clear();
		}
	}

	/**
	 * An empty map gives Long.MIN_VALUE, so the first entry ever registered always counts as a
	 * change.
	 */
	private static long maxTimestamp(Map<FeedEntry.EntryType, ItemState> states) {

		long max;
		max = Long.MIN_VALUE;
		for (final ItemState s : states.values()) {
			if (s.timestamp > max) {
				max = s.timestamp;
			}
		}
		return max;
	}

	private static boolean isUnseen(FeedEntry entry, ItemState state) {
		boolean result = state == null
		                 || entry.getTime() >= state.timestamp && !state.seenIds.contains(entry.getId());
		return result;
	}

	boolean registerItems(List<FeedEntry> items) {

		// Null or empty input forgets all state, so the next batch is treated as new.
		if (items == null || items.isEmpty()) {
			clear();
			return false;
		}

		boolean changed;
		synchronized (lock) {

			long max = maxTimestamp(lastSeen);

			changed = false;
			for (final FeedEntry e : items) {
				// look up the state for this entry type
				ItemState s = lastSeen.get(e.getType());

				// skip entries that are older or already seen
				boolean unseen = isUnseen(e, s);
				// Example: NEWS at 100 with ids [5]; entry (100, 5) is skipped, (100, 6) adds id 6
				// and already counts as a change because 100 is not below the max, and (120, 7)
				// resets the ids to [7] at 120. Since the timestamp moves as each entry is
				// handled, older entries later in the same list are skipped.
				if (unseen) {

					// register seen entries
					final long time = e.getTime();
					if (s == null) {
						s = new ItemState();
						lastSeen.put(e.getType(), s);
					}
					else if (s.timestamp != time) {
						s.seenIds.clear();
					}
					s.seenIds.add(e.getId());
					s.timestamp = time;

					// an entry at least as new as all known ones counts as a change
					if (max <= time) {
						max = time;
						changed = true;
					}
				}
			}
		}
		return changed;
	}

	void reset() {
		clear();
	}

	private static final class ItemState {

		private long timestamp;
		private List<Long> seenIds = new ArrayList<>();
	}
}
