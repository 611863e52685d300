/*
 * Presses the buttons of the LEADERBOARD window, the Sign Out dialog and the Sign In prompt at
 * their middles on the screen, so each click goes through the Stage as a real tap would. The
 * mocked resolver answers isSignedInMB with false unless a test stubs it, and the tests check
 * which resolver calls follow and what happens to the signInOnStart preference.
 */
package de.velriro.ShitFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Color;
import org.junit.Test;

/**
 * The LEADERBOARD window, the sign-out dialog and the sign-in prompt, pressed on the screen.
 */
public class WindowsTest extends GameTestBase {

    @Test
    public void leaderboardSignedInShowsTheBoardAndOpensTheSignOutDialog() {
        // Stubbed before startGame, so the game counts as signed in from the first frame.
        when(resolver.isSignedInMB()).thenReturn(true);
        startGame();
        crash();
        assertEquals(Color.GREEN, button("LEADERBOARD", "Sign Out").getColor());
        press("LEADERBOARD", "Show");
        verify(resolver).showLeaderboardMB();
        press("LEADERBOARD", "Sign Out");
        assertTrue(window("Sign Out").isVisible());
        assertFalse(window("LEADERBOARD").isVisible());
    }

    @Test
    public void leaderboardSignedOutSignsInAndTurnsSignInOnStartOn() {
        startGame();
        GameScreen.setSignInOnStart(false);
        crash();
        // button throws an AssertionError when no such button exists, so this line checks the
        // Offline label is shown.
        button("LEADERBOARD", "Offline");
        assertEquals(Color.RED, button("LEADERBOARD", "Sign In").getColor());
        press("LEADERBOARD", "Sign In");
        // Two logins: one on startup while signInOnStart was still true, one from this press.
        verify(resolver, times(2)).loginMB();
        assertTrue(GameScreen.getSignInOnStart());
    }

    @Test
    public void signOutDialogNoOnlyClosesAndYesSignsOut() {
        when(resolver.isSignedInMB()).thenReturn(true);
        startGame();
        crash();
        press("LEADERBOARD", "Sign Out");
        // NO only hides the dialog: no logout, the preference stays true, and one frame later the
        // LEADERBOARD window is shown again.
        press("Sign Out", "NO");
        assertFalse(window("Sign Out").isVisible());
        verify(resolver, never()).logoutMB();
        assertTrue(GameScreen.getSignInOnStart());
        frames(1);
        assertTrue(window("LEADERBOARD").isVisible());

        press("LEADERBOARD", "Sign Out");
        press("Sign Out", "YES");
        verify(resolver).logoutMB();
        assertFalse(GameScreen.getSignInOnStart());
        assertFalse(window("Sign Out").isVisible());
    }

    @Test
    public void signInPromptYesSignsInAndTurnsSignInOnStartOn() {
        // Written before startGame so the stored false is read at startup and the prompt is shown
        // instead of logging in.
        prefs().putBoolean("signInOnStart", false).flush();
        startGame();
        assertTrue(window("Sign In").isVisible());
        verify(resolver, never()).loginMB();
        press("Sign In", "YES");
        verify(resolver).loginMB();
        assertTrue(GameScreen.getSignInOnStart());
        assertFalse(window("Sign In").isVisible());
    }

    @Test
    public void signInPromptNoStaysOffline() {
        prefs().putBoolean("signInOnStart", false).flush();
        startGame();
        // NO must leave the stored false as it is and hide the prompt without logging in.
        press("Sign In", "NO");
        verify(resolver, never()).loginMB();
        assertFalse(GameScreen.getSignInOnStart());
        assertFalse(window("Sign In").isVisible());
    }
}
