// Stand-in for Play Games' leaderboards, which need Google Play services. It keeps the best score
// per leaderboard id on this device.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

    public static final class Leaderboards {
        public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
        private static final Map<String, Long> best = new HashMap<>();

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            best.merge(leaderboardId, score, Math::max);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public static Long getBestScore(String leaderboardId) {
            return best.get(leaderboardId);
        }
    }
}
