package com.tormevia.ZBHelpers;

// For controller and view class interaction with Android API
public interface IActivityRequestHandler {
    // Show or hide ads
    abstract void showAds(ShowAds show);

    // Sing-in to Google Play
    abstract void loginGPGS();

    // Achievement methods
    abstract void getAchievementsGPGS(); // Displays the achievements
    /**
     * Achievements are identified by name strings, not numeric ids.
     */
    abstract void unlockAchievementGPGS(String achievementName);

    // Check achievement
    abstract boolean isAchievementUnlockedGPGS(String achievementName);

    // Leaderboard msthods
    abstract void submitScoreGPGS(String leaderboardName, int score);
    abstract void getLeaderboardGPGS(String leaderboardName); // Displays the leaderboard
    abstract void getAllLeaderboardsGPGS();   // Displays all leaderboards
    abstract void getPlayerSearchGPGS();   // Displays player search

    // Scores and achievement progress
    abstract int getHighScoreGPGS(String leaderboardName);
    /**
     * num is passed along with the achievement name.
     */
    abstract void incrementAchievementGPGS(String achievementName, int num);
    abstract int getAchievementIncrementGPGS(String achievementName);

    // Getting sign-in status
    abstract boolean getSignedInGPGS();
    /**
     * Takes no arguments and returns nothing.
     */
    abstract void preloadScoresAndAchievements();

    // GA service
    abstract void changeScreenNameGA(String screen);

    // Rating the game
    abstract void rateGame();
}
