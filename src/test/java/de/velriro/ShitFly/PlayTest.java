/*
 * Plays the real game end to end through GameTestBase: each test starts SFGame, taps through its
 * input multiplexer, renders frames of 1/60 s and checks the world, the mocked sounds and fonts,
 * the preferences and the mocked ActionResolver. Sounds and fonts are Mockito mocks, so what is
 * played or drawn is verified by the call and its text. Preferences sit in a fresh temporary
 * folder, so each test starts with no stored high score or sign-in choice.
 */
package de.velriro.ShitFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import org.junit.Test;

/**
 * The game from the start to the game-over screen, played through taps.
 */
public class PlayTest extends GameTestBase {

    @Test
    public void startShowsReadyScreenAndSignsInOnFirstFrame() {
        // Startup is expected to leave the game on the ready screen with the first Stage actor
        // shown, call loginMB once and keep both windows hidden.
        startGame();
        frames(3);
        assertTrue(world().isReady());
        assertTrue(stage().getActors().get(0).isVisible());
        verify(AssetLoader.font, atLeastOnce()).draw(any(Batch.class), eq("Tap to start"), anyFloat(), anyFloat());
        // The preferences start empty, so a true here and a present highScore key mean the game
        // wrote its own defaults.
        assertTrue(prefs().getBoolean("signInOnStart"));
        assertTrue(prefs().contains("highScore"));
        verify(resolver).loginMB();
        assertFalse(window("Sign In").isVisible());
        assertFalse(window("LEADERBOARD").isVisible());
    }

    @Test
    public void sliderSetsTheStartHeight() {
        // The point is given y down, so y 140 of 640 lies near the top of the screen.
        startGame();
        // Near the top of the slider: the fly goes near the top of the world.
        tap(320, 140);
        frames(1);
        assertTrue(world().isReady());
        assertTrue(GameScreen.sliderValue < 20);
        // Tolerance 0: the fly's y must equal the slider value cut to a whole number, so a value
        // of 12.7 puts the fly at 12.
        assertEquals((int) GameScreen.sliderValue, world().getFly().position.y, 0);
    }

    @Test
    public void tapsStartTheRunAndFlapAgainstGravity() {
        // In the world y grows downward: a flap makes y smaller and a fall makes it larger.
        startGame();
        Fly fly = world().getFly();
        float start = fly.position.y;
        // The first tap both starts the run and flaps, which is why two taps give exactly two flap
        // sounds.
        tapField();
        frames(10);
        assertFalse(world().isReady());
        assertTrue(fly.position.y < start);
        frames(30);
        float fallen = fly.position.y;
        assertTrue(fallen > start);
        tapField();
        frames(5);
        assertTrue(fly.position.y < fallen);
        verify(AssetLoader.flap, times(2)).play();
        assertTrue(world().getScroller().backGround1.position.x < 0);
        // Pair 1 starts at x 180, so a smaller x shows the pairs scrolled left along with the
        // background.
        assertTrue(world().getScroller().shitHeapUp1.position.x < 180);
    }

    @Test
    public void passingAPairScoresAPoint() {
        // playUntilScore stops as soon as the score reaches 1, so exactly one coin sound is
        // expected, and the next frame draws "1".
        startGame();
        playUntilScore(1);
        assertTrue(world().getFly().isAlive());
        verify(AssetLoader.coin).play();
        frames(1);
        verify(AssetLoader.font, atLeastOnce()).draw(any(Batch.class), eq("1"), anyFloat(), anyFloat());
    }

    @Test
    public void restingFlyBringsDownTheGroundObjectAndTheHeapFallsOnTheDead() {
        // Expected order: the fly rests on the floor, five frames later the ground object has
        // risen above -40 while the dead heap still waits at -32, then the fly dies and the heap
        // falls.
        startGame();
        tapField();
        Fly fly = world().getFly();
        ScrollHandler scroller = world().getScroller();
        framesUntil(fly::touchDown, 120);
        frames(5);
        assertTrue(scroller.preventGroundObject.position.y > -40);
        assertEquals(-32, scroller.shitHeapDead1.position.y, 0);
        framesUntil(() -> !fly.isAlive(), 120);
        // Exact float equality: the heap must come to rest exactly on the floor line at gameHeight
        // - 36, not pass it.
        framesUntil(() -> scroller.shitHeapDead1.position.y == GameScreen.gameHeight - 36, 120);
    }

    @Test
    public void crashStoresTheHighScoreSubmitsOnceAndShowsGameOver() {
        // Scoring one point then falling must store 1 as high score, play the dead sound, submit 1
        // once, ask for the top score twice and open the LEADERBOARD window.
        startGame();
        playUntilScore(1);
        framesUntil(world()::isGameOver, 300);
        frames(10);
        assertEquals(1, GameScreen.getHighScore());
        verify(AssetLoader.dead).play();
        verify(resolver).submitScoreMB(1);
        verify(resolver, times(2)).getTopScoreMB();
        assertTrue(window("LEADERBOARD").isVisible());
        verify(AssetLoader.font, atLeastOnce()).draw(any(Batch.class), eq("My Score:"), anyFloat(), anyFloat());
        verify(AssetLoader.font, atLeastOnce()).draw(any(Batch.class), eq("-------"), anyFloat(), anyFloat());
        verify(AssetLoader.fontBig, atLeastOnce()).draw(any(Batch.class), eq("S H I T"), anyFloat(), anyFloat());
        verify(AssetLoader.font, atLeastOnce()).draw(any(Batch.class), eq("Tap to try again"), anyFloat(), anyFloat());
    }

    @Test
    public void restartIsRefusedUntilTheDeadFlyHasRested() {
        // The tap right after the crash comes too early, so the game must stay over.
        startGame();
        crash();
        tapField();
        assertTrue(world().isGameOver());
        // Death counts as update 0: the 60th update after it is still too early.
        frames(60);
        tapField();
        assertTrue(world().isGameOver());
        frames(1);
        tapField();
        // The 61st update makes the tap count, and the restart resets the score to 0 and pair 1 to
        // x 180.
        assertTrue(world().isReady());
        assertEquals(0, GameWorld.myScore);
        assertEquals(180, world().getScroller().shitHeapUp1.position.x, 0);
    }

    @Test
    public void preferencesSurviveARestartOfTheGame() {
        // The temporary folder outlives game.dispose, so startBackend followed by startGame reads
        // the same preferences back.
        startGame();
        GameScreen.setHighScore(7);
        GameScreen.setWorldScore(9);
        GameScreen.setSignInOnStart(false);
        game.dispose();
        startBackend();
        startGame();
        assertEquals(7, GameScreen.getHighScore());
        assertEquals(9, prefs().getInteger("worldScore"));
        // With signInOnStart stored false, the restarted game shows the Sign In prompt instead of
        // calling loginMB.
        assertTrue(window("Sign In").isVisible());
        verify(resolver, never()).loginMB();
    }

    @Test
    public void resumeReloadsTheAssetsAndClosingReleasesThem() {
        // libGDX sets a texture's handle to 0 when it is disposed, so 0 after game.dispose shows
        // the texture loaded by resume was released.
        startGame();
        Texture first = AssetLoader.texture;
        game.resume();
        Texture reloaded = AssetLoader.texture;
        assertNotSame(first, reloaded);
        game.dispose();
        assertEquals(0, reloaded.getTextureObjectHandle());
    }
}
