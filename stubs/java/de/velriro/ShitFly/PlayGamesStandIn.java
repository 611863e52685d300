package de.velriro.ShitFly;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the Google Play Games sign-in and leaderboard service, which can't be had here. It
 * keeps the session and the best submitted score in memory only.
 */
public class PlayGamesStandIn implements ActionResolver {
    private boolean signedIn = false;
    private int bestScore = 0;

    @Override
    public boolean isSignedInMB() {
        return signedIn;
    }

    @Override
    public void loginMB() {
        signedIn = true;
    }

    @Override
    public void logoutMB() {
        signedIn = false;
    }

    @Override
    public void submitScoreMB(int score) {
        // Like the real service, a score counts only while signed in.
        if (signedIn && score > bestScore) {
            bestScore = score;
        }
    }

    @Override
    public void getTopScoreMB() {
        if (signedIn) {
            GameWorld.worldScore = bestScore;
            GameScreen.setWorldScore(bestScore);
        }
    }

    @Override
    public void showLeaderboardMB() {
        Gdx.app.log("Leaderboard", "Best score: " + bestScore);
    }
}
