/*
 * Each instance holds a Single that emits the static initialValue as it stood when that instance
 * was built.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import rx.Single;

final class StateSubjectHolder {
	static final String NO_SOURCE = "";

	static String initialValue = NO_SOURCE;
	private final Single<String> subject;
	public StateSubjectHolder() {
		this.subject = Single.just(initialValue);
	}

	public Single<String> getSubject() {
		return subject;
	}

	public void reset() {}
}
