// Stand-in for Play Games' AchievementBuffer: a list of achievements.
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {
	private final List<Achievement> achievements;

	public AchievementBuffer(List<Achievement> achievements) {
		this.achievements = achievements;
	}

	public int getCount() {
		return achievements.size();
	}

	public Achievement get(int i) {
		return achievements.get(i);
	}

	public void close() {
	}
}
