// Stand-in for Play services' GoogleApiClient: a connected flag plus this player's games data, kept in memory.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	private volatile boolean connected = false;
	// The player's data; guard every use with synchronized (client).
	public final Map<String, Long> bestScores = new HashMap<String, Long>();
	public final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();
	public final Set<String> unlockedAchievements = new LinkedHashSet<String>();

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
