/*
 * Immutable snapshot of the feed's loaded state: the items, whether more pages exist, whether an
 * update is running, the active filter, and separate errors for refresh and for paginated loading.
 * New snapshots come from a Builder, either a fresh one or a copy made by toBuilder. Lombok
 * equality compares contents, while isSameAs compares the object fields by reference.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.List;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode
@ToString
final class ItemsDataNotification {

	private final List items;
	private final boolean hasNext;
	private final boolean isUpdating;
	private final FilterSettings filter;
	private final Throwable updateError;
	private final Throwable paginatedLoadError;

	ItemsDataNotification(
		List items,
		boolean hasNext,
		boolean isUpdating,
		FilterSettings filter,
		Throwable updateError,
		Throwable paginatedLoadError) {

		super();
		this.items = items;
		this.hasNext = hasNext;
		this.isUpdating = isUpdating;
		this.filter = filter;
		this.updateError = updateError;
		this.paginatedLoadError = paginatedLoadError;
	}

	public static Builder builder() {
		return new Builder();
	}

	public FilterSettings getFilter() {
		return filter;
	}

	public List getItems() {
		return items;
	}

	public Throwable getPaginatedLoadError() {
		return paginatedLoadError;
	}

	public Throwable getUpdateError() {
		return updateError;
	}

	/**
	 * A cheap identity test that compares the flags by value and the items, filter and both errors
	 * by reference. Two snapshots holding equal but separate lists are equal under equals, yet not
	 * the same here; null gives false.
	 */
	boolean isSameAs(ItemsDataNotification other) {

		// check same refs
		if (this == other) {
			return true;
		}

		if (other == null) {
			return false;
		}

		// compare instances
		final boolean result = this.hasNext == other.hasNext
			&& this.isUpdating == other.isUpdating
			&& this.items == other.items
			&& this.filter == other.filter
			&& this.updateError == other.updateError
			&& this.paginatedLoadError == other.paginatedLoadError;
		return result;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public boolean isUpdatingState() {
		return isUpdating;
	}

	/**
	 * Copies all six fields into a new Builder; the list, filter and errors are shared, not
	 * cloned.
	 */
	public Builder toBuilder() {
		return new Builder()
			.setItems(items)
			.setHasNext(hasNext)
			.setUpdating(isUpdating)
			.setFilter(filter)
			.setUpdateError(updateError)
			.setPaginatedLoadError(paginatedLoadError);
	}

	/**
	 * Fields default to null and false, so build() on a fresh builder gives no items, no filter,
	 * no errors and both flags false.
	 */
	@NoArgsConstructor(access = AccessLevel.PACKAGE)
	public static class Builder {

		private List items;
		private boolean hasNext;
		private boolean updating;
		private FilterSettings filter;
		private Throwable updateError;
		private Throwable paginatedLoadError;

		public ItemsDataNotification build() {
			return new ItemsDataNotification(
				items,
				hasNext,
				updating,
				filter,
				updateError,
				paginatedLoadError);
		}

		public Builder setFilter(FilterSettings filter) {
			this.filter = filter;
			return this;
		}

		public Builder setHasNext(boolean hasNext) {
			this.hasNext = hasNext;
			return this;
		}

		public Builder setUpdating(boolean updating) {
			this.updating = updating;
			return this;
		}

		public Builder setItems(List items) {
			this.items = items;
			return this;
		}

		public Builder setPaginatedLoadError(Throwable paginatedLoadError) {
			this.paginatedLoadError = paginatedLoadError;
			return this;
		}

		public Builder setUpdateError(Throwable updateError) {
			this.updateError = updateError;
			return this;
		}

		@Override
		public String toString() {
			return "ItemsDataNotification.Builder("
				+ "items=" + items
				+ ", hasNext=" + hasNext
				+ ", isUpdating=" + updating
				+ ", filter=" + filter
				+ ", updateError=" + updateError
				+ ", paginatedLoadError=" + paginatedLoadError
				+ ")";
		}
	}
}
