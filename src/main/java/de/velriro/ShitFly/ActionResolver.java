/*
 * Declares a sign-in check plus five void operations, one taking an int score, for a
 * platform-specific implementation.
 */
package de.velriro.ShitFly;

public interface ActionResolver {
    public boolean isSignedInMB();

    public void loginMB();

    public void logoutMB();

    public void submitScoreMB(int score);

    public void getTopScoreMB();

    public void showLeaderboardMB();
}
