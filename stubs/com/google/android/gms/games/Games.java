// Stand-in for Play Games' Games: entry points to the in-memory players, leaderboards and achievements services.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
	public static final PlayersApi Players = new PlayersApi();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();

	public static class PlayersApi {
		public Intent getPlayerSearchIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.PLAYER_SEARCH");
		}
	}
}
