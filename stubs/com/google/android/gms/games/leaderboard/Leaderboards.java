// Stand-in for Play Games' leaderboards service: keeps the player's best score per leaderboard in the client;
// each submitted score is logged.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

public class Leaderboards {
	private static final String TAG = "Leaderboards";

	public static class LoadPlayerScoreResult implements Result {
		private final Status status;
		private final LeaderboardScore score;

		public LoadPlayerScoreResult(Status status, LeaderboardScore score) {
			this.status = status;
			this.score = score;
		}

		public Status getStatus() {
			return status;
		}

		public LeaderboardScore getScore() {
			return score;
		}

		public void release() {
		}
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS");
	}

	// Ignored while signed out; otherwise a higher score replaces the best one.
	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if (!client.isConnected())
			return;
		Log.d(TAG, "submitted score " + score + " to " + leaderboardId);
		synchronized (client) {
			Long best = client.bestScores.get(leaderboardId);
			// Higher always counts as better here, whatever sort order the leaderboard is set to.
			if (best == null || score > best)
				client.bestScores.put(leaderboardId, score);
		}
	}

	/**
	 * timeSpan and collection are ignored, so one best score per leaderboard stands for every span
	 * and collection.
	 */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int timeSpan, int collection) {
		if (!client.isConnected())
			return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult(
					new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED), null));
		Long best;
		synchronized (client) {
			best = client.bestScores.get(leaderboardId);
		}
		LeaderboardScore score = (best == null) ? null : new LeaderboardScore(best);
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult(
				new Status(GamesStatusCodes.STATUS_OK), score));
	}
}
