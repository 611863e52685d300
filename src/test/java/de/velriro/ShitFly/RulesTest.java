/*
 * Checks the game's rules by calling Fly, ScrollHandler and ShitHeapUp directly with fixed time
 * steps, outside of the frame loop, after a normal startGame. The values tested are the fall speed
 * cap, the floor and top limits, how a pair is recycled, the heap's clamps and keeping the high
 * score.
 */
package de.velriro.ShitFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules that play rests on: the fly's physics, pair recycling, the steering of the upper
 * heap, and the high score.
 */
public class RulesTest extends GameTestBase {

    @Test
    public void flyFallsAtMostTwoHundredAndStaysBetweenTopAndFloor() {
        startGame();
        Fly fly = world().getFly();
        // After 15 steps of 0.05 s the fall has hit its cap, so one more step moves exactly 200 *
        // 0.05 = 10.
        fly.onRestart(40);
        for (int i = 0; i < 15; i++) {
            fly.update(.05f);
        }
        float before = fly.position.y;
        fly.update(.05f);
        assertEquals(200 * .05f, fly.position.y - before, 0.001);

        for (int i = 0; i < 120; i++) {
            fly.update(1 / 60f);
        }
        // After 120 frames the fly stays one capped step past the floor line: gameHeight - 36 +
        // 200/60, about 3.33 below it.
        assertEquals(GameScreen.gameHeight - 36 + 200 / 60f, fly.position.y, 0.001);

        for (int i = 0; i < 120; i++) {
            fly.onClick();
            fly.update(1 / 60f);
        }
        // Flapping every frame must not carry the fly more than one step of 140/60, about 2.33,
        // above advertisingOffset + 5.
        assertTrue(fly.position.y >= GameScreen.advertisingOffset + 5 - 140 / 60f);
    }

    @Test
    public void pairLeavingTheScreenGoesBehindThePairAheadUnscored() {
        startGame();
        Fly fly = world().getFly();
        ScrollHandler scroller = world().getScroller();
        // Pair 1 is pushed off the left edge and marked scored to check that recycling clears the
        // mark.
        scroller.shitHeapUp1.position.x = -50;
        scroller.shitHeapDown1.position.x = -50;
        scroller.shitHeapUp1.isScored = true;
        scroller.update(fly, 1 / 60f);
        // A recycled pair goes SHIT_GAP behind the tail of the last pair, here pair 3; its lower
        // heap shares x and sits SHIT_DIST below.
        assertEquals(scroller.shitHeapUp3.getTailX() + ScrollHandler.SHIT_GAP, scroller.shitHeapUp1.position.x, 0);
        assertEquals(scroller.shitHeapUp1.position.x, scroller.shitHeapDown1.position.x, 0);
        assertEquals(scroller.shitHeapUp1.position.y + ScrollHandler.SHIT_DIST, scroller.shitHeapDown1.position.y, 0);
        assertFalse(scroller.shitHeapUp1.isScored);

        // Pair 1 is now last in line, so pair 2 must go behind it, not behind pair 3.
        scroller.shitHeapUp2.position.x = -50;
        scroller.update(fly, 1 / 60f);
        assertEquals(scroller.shitHeapUp1.getTailX() + ScrollHandler.SHIT_GAP, scroller.shitHeapUp2.position.x, 0);
    }

    @Test
    public void upperHeapFollowsTheFlysZoneWithinItsClamps() {
        startGame();
        Fly fly = world().getFly();
        ShitHeapUp heap = world().getScroller().shitHeapUp1;
        float top = GameScreen.advertisingOffset + 20;
        float bottom = GameScreen.gameHeight - heap.height - 90;

        // With the fly above the upper zone, 120 updates push the heap to its top clamp,
        // advertisingOffset + 20.
        fly.position.y = GameScreen.upperTrackingZone - 10;
        for (int i = 0; i < 120; i++) {
            heap.update(fly, 1 / 60f);
        }
        assertEquals(top, heap.position.y, 0);

        // Upper half between the zones: it drifts down at 10.
        fly.position.y = GameScreen.gameHeight / 2 - 20;
        for (int i = 0; i < 61; i++) {
            heap.update(fly, 1 / 60f);
        }
        assertEquals(top + 10, heap.position.y, 0.01);

        // With the fly below the lower zone, 180 updates push the heap to its bottom clamp,
        // gameHeight - height - 90.
        fly.position.y = GameScreen.lowerTrackingZone + 10;
        for (int i = 0; i < 180; i++) {
            heap.update(fly, 1 / 60f);
        }
        assertEquals(bottom, heap.position.y, 0);
    }

    @Test
    public void crashWithALowerScoreKeepsTheHighScore() {
        startGame();
        // crash() taps once and falls, and a run ending below the stored 5 must leave 5 in place.
        GameScreen.setHighScore(5);
        crash();
        assertEquals(5, GameScreen.getHighScore());
    }
}
