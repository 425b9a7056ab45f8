/*
 * Orders teams by division, then by name, using String.compareTo, which is case-sensitive.
 */
package ru.vellanix.apps.khl.utils;

import java.io.Serializable;
import java.util.Comparator;

import ru.vellanix.apps.khl.model.Team;

public class TeamComparator implements Comparator<Team>, Serializable {
	@Override
	public int compare(Team a, Team b) {
		int comparison = compareByDivisionAndName(a, b);
		return comparison;
	}

	public static int compareByDivisionAndName( Team a, Team b) {
		int comparison = compareStrings(a.getDivision(), b.getDivision());
		if (comparison != 0) {
			return comparison;
		}

		comparison = compareStrings(a.getName(), b.getName());
		return comparison;
	}

	/**
	 * Nulls sort after every non-null string, and two nulls or the same reference compare equal.
	 * For example, a team with no division sorts after all teams that have one.
	 */
	private static int compareStrings( String a,  String b) {
		if (a == b) {
			return 0;
		} else if (a == null) {
			return 1;
		} else if (b == null) {
			return -1;
		} else {
			return a.compareTo(b);
		}
	}
}
