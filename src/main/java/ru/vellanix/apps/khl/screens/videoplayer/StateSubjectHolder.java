package ru.vellanix.apps.khl.screens.videoplayer;

import x9.i_2;

final class StateSubjectHolder {
	/**
	 * This is mutable static state. Each holder starts from whatever value it holds at
	 * construction time.
	 */
	static String initialValue = "";
	private final i_2 subject;
	public StateSubjectHolder() {
		this.subject = i_2.n(initialValue);
	}

	public i_2 getSubject() {
		return subject;
	}

	public void reset() {}
}
