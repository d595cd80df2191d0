package com.tormevia.ZBHelpers;

// For controller and view class interaction with Android API
public interface IActivityRequestHandler {
    // Show or hide ads
    void showAds(ShowAds show);

    // Sing-in to Google Play
    void loginGPGS();

    // Achievement methods
    void getAchievementsGPGS(); // Displays the achievements
    /**
     * Achievements are identified by id strings, not numbers.
     */
    void unlockAchievementGPGS(String achievementId);

    // Check achievement
    boolean isAchievementUnlockedGPGS(String achievementId);

    // Leaderboard msthods
    void submitScoreGPGS(String leaderboardId, int score);
    void getLeaderboardGPGS(String leaderboardId); // Displays the leaderboard
    void getAllLeaderboardsGPGS();   // Displays all leaderboards
    void getPlayerSearchGPGS();   // Displays player search

    // Scores and achievement progress
    int getHighScoreGPGS(String leaderboardId);
    /**
     * increment is passed along with the achievement id.
     */
    void incrementAchievementGPGS(String achievementId, int increment);
    int getAchievementIncrementGPGS(String achievementId);

    // Getting sign-in status
    boolean getSignedInGPGS();
    /**
     * Takes no arguments and returns nothing.
     */
    void preloadScoresAndAchievements();

    // GA service
    void changeScreenNameGA(String screen);

    // Rating the game
    void rateGame();
}
