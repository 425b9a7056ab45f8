/*
 * Value that holds either the fetched teams or the fetch error; Lombok's @Data adds getters,
 * equals and hashCode, and toString is written out here.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import java.util.List;

import lombok.Data;

@Data
final class CustomizationSelectorTeamsResult {
	private final List teams;
	private final Throwable error;

	public CustomizationSelectorTeamsResult(List teams, Throwable error) {
		this.teams = teams;
		this.error = error;
	}

	@Override
	public String toString() {
		return "TeamsNotification(teams=" + getTeams() + ", error=" + getError() + ")";
	}
}
