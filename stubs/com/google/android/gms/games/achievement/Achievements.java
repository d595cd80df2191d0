// Stand-in for Play Games' achievements service: unlocks and steps are kept in the client and logged;
// which achievements are incremental is declared globally with declareIncremental.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {
	private static final String TAG = "Achievements";
	// Incremental achievement id -> total steps; any other id is a plain achievement.
	private static final Map<String, Integer> incrementalTotals = new LinkedHashMap<String, Integer>();

	public static class LoadAchievementsResult implements Result {
		private final Status status;
		private final AchievementBuffer achievements;

		public LoadAchievementsResult(Status status, AchievementBuffer achievements) {
			this.status = status;
			this.achievements = achievements;
		}

		public Status getStatus() {
			return status;
		}

		public AchievementBuffer getAchievements() {
			return achievements;
		}

		public void release() {
		}
	}

	/**
	 * This test hook has no Play Games counterpart. Step totals live in one static map shared by
	 * every instance, instead of coming from the game's configuration.
	 */
	public static void declareIncremental(String achievementId, int totalSteps) {
		synchronized (incrementalTotals) {
			incrementalTotals.put(achievementId, totalSteps);
		}
	}

	private static Integer totalSteps(String achievementId) {
		synchronized (incrementalTotals) {
			return incrementalTotals.get(achievementId);
		}
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	// Ignored while signed out.
	public void unlock(GoogleApiClient client, String achievementId) {
		if (!client.isConnected())
			return;
		Log.d(TAG, "unlocked " + achievementId);
		synchronized (client) {
			client.unlockedAchievements.add(achievementId);
		}
	}

	// Ignored while signed out and for plain achievements.
	public void increment(GoogleApiClient client, String achievementId, int steps) {
		Integer total = totalSteps(achievementId);
		if (!client.isConnected() || total == null)
			return;
		synchronized (client) {
			Integer current = client.achievementSteps.get(achievementId);
			int now = Math.min(total, (current == null ? 0 : current) + steps);
			client.achievementSteps.put(achievementId, now);
			Log.d(TAG, "incremented " + achievementId + ": " + now + " of " + total);
			if (now >= total)
				client.unlockedAchievements.add(achievementId);
		}
	}

	/**
	 * Lists only declared incremental achievements and unlocked plain ones, so a locked plain
	 * achievement never appears. Play Games, by contrast, loads every achievement of the game.
	 */
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		List<Achievement> list = new ArrayList<Achievement>();
		if (!client.isConnected())
			return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(
					new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED), new AchievementBuffer(list)));
		Map<String, Integer> totals;
		synchronized (incrementalTotals) {
			totals = new LinkedHashMap<String, Integer>(incrementalTotals);
		}
		synchronized (client) {
			for (String id : totals.keySet()) {
				Integer steps = client.achievementSteps.get(id);
				int state = client.unlockedAchievements.contains(id) ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED;
				list.add(new Achievement(id, state, Achievement.TYPE_INCREMENTAL, steps == null ? 0 : steps));
			}
			for (String id : client.unlockedAchievements) {
				if (!totals.containsKey(id))
					list.add(new Achievement(id, Achievement.STATE_UNLOCKED, Achievement.TYPE_STANDARD, 0));
			}
		}
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(
				new Status(GamesStatusCodes.STATUS_OK), new AchievementBuffer(list)));
	}
}
