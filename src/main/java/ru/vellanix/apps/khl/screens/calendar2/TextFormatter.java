/*
 * Formats strings using one reused StringBuilder and a US-locale Formatter.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.Formatter;
import java.util.Locale;

public final class TextFormatter {

	private final StringBuilder buffer = new StringBuilder();
	private final Formatter formatter = new Formatter(buffer, Locale.US);


	public TextFormatter() {
	}


	@SuppressWarnings("resource")
	public String format(String format, Object... args) {
		// Clearing the shared buffer first makes each call return only its own output. Because of
		// that shared buffer, one instance must not serve two threads at once.
		buffer.setLength(0);
		return formatter.format(format, args).toString();
	}
}
