/*
 * Immutable feed filter made of team ids, a date and item types. Lombok derives equals, hashCode
 * and toString from all three fields, and the given Set and Date references are stored as passed.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.Date;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
final class FilterSettings {

	private final Set teamIds;
	private final Date date;
	private final Set types;

	public FilterSettings(Set teamIds, Date date, Set types) {
		this.teamIds = teamIds;
		this.date = date;
		this.types = types;
	}

	public Date getDate() {
		return date;
	}

	public Set getTeamIds() {
		return teamIds;
	}

	public Set getTypes() {
		return types;
	}

}
