// Stand-in for Play Games' Achievement: one achievement's id, state, type and current steps.
package com.google.android.gms.games.achievement;

public class Achievement {
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;
	private final String id;
	private final int state;
	private final int type;
	private final int currentSteps;

	public Achievement(String id, int state, int type, int currentSteps) {
		this.id = id;
		this.state = state;
		this.type = type;
		this.currentSteps = currentSteps;
	}

	public String getAchievementId() {
		return id;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	/**
	 * Any type returns stored steps here; Play Games gives them for incremental only.
	 */
	public int getCurrentSteps() {
		return currentSteps;
	}
}
