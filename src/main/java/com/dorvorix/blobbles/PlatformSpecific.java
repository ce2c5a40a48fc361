/*
 * Methods the game calls for platform services: ads, leaderboards, coin purchases, version string
 * and rating.
 */
package com.dorvorix.blobbles;

public interface PlatformSpecific {
    void showAd();
    String getVersion();
    void showLeaderboard();
    void submitLeaderboardScore(int score);
    void buyCoins();
    void buyDisableAds();
    void callRateIntent();
}
