/*
 * Drives the game's scrolling scene: two background strips, three pairs of spinning obstacle
 * heaps, a falling dead heap and a ground object. In each pair, a lower heap is held SHIT_DIST
 * below an upper heap. Each frame, update moves every piece and re-pins each lower heap to its
 * upper partner. It then recycles at most one background and one heap pair that has scrolled off
 * the left edge, placing it behind the piece that precedes it. collides awards points as upper
 * heaps pass the fly and reports any overlap. onRestart rebuilds the starting horizontal layout.
 */
package de.velriro.ShitFly;

import java.util.Random;

public class ScrollHandler {
    protected Background backGround1, backGround2;
    protected ShitHeapDown shitHeapDown1, shitHeapDown2, shitHeapDown3;
    protected ShitHeapUp shitHeapUp1, shitHeapUp2, shitHeapUp3;
    protected ShitHeapDead shitHeapDead1;
    protected PreventGroundObject preventGroundObject;
    /**
     * Velocities are in units per unit of delta; the heaps' negative x speed moves them left, for
     * example by 40 when delta is 0.5.
     */
    public static final int SCROLL_SPEED = -100;
    public static final int SCROLL_SHIT_SPEED = -80;
    /**
     * SHIT_GAP is the horizontal space between one upper heap's right edge and the next heap's
     * left edge; SHIT_DIST is the vertical offset from an upper heap to its lower partner.
     */
    public static final int SHIT_GAP = 60;
    public static final int SHIT_DIST = 80;
    /**
     * SHIT_SIZE is used as both width and height for every heap and is read only when the heaps
     * are constructed.
     */
    public static int SHIT_SIZE = 40;
    private Random r;

    public ScrollHandler(GameWorld gameWorld, Fly fly) {
        backGround1 = new Background(0, GameScreen.advertisingOffset, 1024, ((int) GameScreen.gameHeight - (int)GameScreen.advertisingOffset), SCROLL_SPEED, 0, 0);
        backGround2 = new Background(backGround1.getTailX(), GameScreen.advertisingOffset, 1024, ((int) GameScreen.gameHeight - (int)GameScreen.advertisingOffset), SCROLL_SPEED, 0, 0);
        // setting up shit obstacles
        shitHeapUp1 = new ShitHeapUp(180, 100, SHIT_SIZE, SHIT_SIZE, SCROLL_SHIT_SPEED, 0, -45);
        shitHeapDown1 = new ShitHeapDown(180, shitHeapUp1.position.y + SHIT_DIST, SHIT_SIZE, SHIT_SIZE, SCROLL_SHIT_SPEED, 0, 45);
        shitHeapUp2 = new ShitHeapUp(shitHeapUp1.getTailX() + SHIT_GAP, 120, SHIT_SIZE, SHIT_SIZE, SCROLL_SHIT_SPEED, 0, -35);
        shitHeapDown2 = new ShitHeapDown(shitHeapUp1.getTailX() + SHIT_GAP, shitHeapUp2.position.y + SHIT_DIST, SHIT_SIZE, SHIT_SIZE, SCROLL_SHIT_SPEED, 0, 15);
        shitHeapUp3 = new ShitHeapUp(shitHeapUp2.getTailX() + SHIT_GAP, 80, SHIT_SIZE, SHIT_SIZE, SCROLL_SHIT_SPEED, 0, -10);
        shitHeapDown3 = new ShitHeapDown(shitHeapUp2.getTailX() + SHIT_GAP, shitHeapUp3.position.y + SHIT_DIST, SHIT_SIZE, SHIT_SIZE, SCROLL_SHIT_SPEED, 0, 10);
        // The dead heap starts above the screen with no x speed and a y speed of 600;
        // ShitHeapDead.update moves it only once the fly is dead and low.
        shitHeapDead1 = new ShitHeapDead(fly.position.x + 1, -32, 32, 32, 0, 600, 0);
        preventGroundObject = new PreventGroundObject(fly.position.x + 5, -40, 25, 40, 0, 230, 0);
    }

    public void update(final Fly fly, float delta) {
        r = new Random();

        // While touchDown is true, the backgrounds are stopped. On any other frame, onRestart with
        // SCROLL_SPEED is called before update, so scrolling resumes as soon as touchDown turns
        // false.
        if (fly.touchDown()) {
            backGround1.stop();
            backGround2.stop();
        } else {
            backGround1.onRestart(0, SCROLL_SPEED);
            backGround1.update(fly, delta);
            backGround2.onRestart(0, SCROLL_SPEED);
            backGround2.update(fly, delta);
        }

        // update shit
        shitHeapUp1.update(fly, delta);
        shitHeapDown1.position.y = shitHeapUp1.position.y + SHIT_DIST;
        shitHeapDown1.update(fly, delta);
        shitHeapUp2.update(fly, delta);
        shitHeapDown2.position.y = shitHeapUp2.position.y + SHIT_DIST;
        shitHeapDown2.update(fly, delta);
        shitHeapUp3.update(fly, delta);
        shitHeapDown3.position.y = shitHeapUp3.position.y + SHIT_DIST;
        shitHeapDown3.update(fly, delta);

        preventGroundObject.update(fly, delta);
        shitHeapDead1.update(fly, delta);


        // The else-if recycles at most one background per frame, placing it at the other strip's
        // right edge so the two tile seamlessly.
        if (backGround1.isScrolledLeft) {
            backGround1.reset(backGround2.getTailX());
        } else if (backGround2.isScrolledLeft) {
            backGround2.reset(backGround1.getTailX());
        }

        // Recycling keeps the cycle order 1, 2, 3: pair 1 goes behind heap 3, pair 2 behind heap 1
        // and pair 3 behind heap 2. If heap 3's tail is at 500, pair 1 moves to x 560. The new y
        // is a random value from 0 to 139, which ShitHeapUp.update then clamps; the lower heap is
        // placed 80 below it.
        if (shitHeapUp1.isScrolledLeft) {
            shitHeapUp1.reset(shitHeapUp3.getTailX() + SHIT_GAP);
            shitHeapUp1.position.y = r.nextInt(140);
            shitHeapDown1.reset(shitHeapUp3.getTailX() + SHIT_GAP);
            shitHeapDown1.position.y = shitHeapUp1.position.y + SHIT_DIST;
        } else if (shitHeapUp2.isScrolledLeft) {
            shitHeapUp2.reset(shitHeapUp1.getTailX() + SHIT_GAP);
            shitHeapUp2.position.y = r.nextInt(140);
            shitHeapDown2.reset(shitHeapUp1.getTailX() + SHIT_GAP);
            shitHeapDown2.position.y = shitHeapUp2.position.y + SHIT_DIST;
        } else if (shitHeapUp3.isScrolledLeft) {
            shitHeapUp3.reset(shitHeapUp2.getTailX() + SHIT_GAP);
            shitHeapUp3.position.y = r.nextInt(140);
            shitHeapDown3.reset(shitHeapUp2.getTailX() + SHIT_GAP);
            shitHeapDown3.position.y = shitHeapUp3.position.y + SHIT_DIST;
        }
    }

    /**
     * Stopping zeroes only horizontal speed, so upper heaps keep tracking vertically. The dead
     * heap is not listed here; its x speed is 0 from construction.
     */
    public void stop() {
        backGround1.stop();
        backGround2.stop();
        shitHeapUp1.stop();
        shitHeapUp2.stop();
        shitHeapUp3.stop();
        shitHeapDown1.stop();
        shitHeapDown2.stop();
        shitHeapDown3.stop();
        preventGroundObject.stop();
    }

    /**
     * The else-if awards at most one point per call. A heap scores once its right edge passes the
     * fly's right edge, and isScored keeps it from scoring again until reset clears the flag. Only
     * upper heaps score.
     */
    public boolean collides(Fly fly) {
        if (!shitHeapUp1.isScored && shitHeapUp1.position.x + shitHeapUp1.width < fly.position.x + fly.width) {
            GameWorld.myScore++;
            shitHeapUp1.isScored = true;
            AssetLoader.coin.play();
        } else if (!shitHeapUp2.isScored && shitHeapUp2.position.x + shitHeapUp2.width < fly.position.x + fly.width) {
            GameWorld.myScore++;
            shitHeapUp2.isScored = true;
            AssetLoader.coin.play();
        } else if (!shitHeapUp3.isScored && shitHeapUp3.position.x + shitHeapUp3.width < fly.position.x + fly.width) {
            GameWorld.myScore++;
            shitHeapUp3.isScored = true;
            AssetLoader.coin.play();
        }

        // Evaluation short-circuits at the first hit; the dead heap is never tested for collision.
        return shitHeapUp1.collides(fly)
                || shitHeapUp2.collides(fly)
                || shitHeapUp3.collides(fly)
                || shitHeapDown1.collides(fly)
                || shitHeapDown2.collides(fly)
                || shitHeapDown3.collides(fly)
                || preventGroundObject.collides(fly);
    }

    /**
     * Only x positions are restored, to 180, 280 and 380. Each upper heap keeps its current y, so
     * every lower heap's y is re-derived from it. Each tail is read after the earlier heap has
     * been restarted, so the spacing uses the new positions.
     */
    public void onRestart() {
        backGround1.onRestart(0, SCROLL_SPEED);
        backGround2.onRestart(backGround1.getTailX(), SCROLL_SPEED);
        shitHeapUp1.onRestart(180, SCROLL_SHIT_SPEED);
        shitHeapDown1.onRestart(180, SCROLL_SHIT_SPEED);
        shitHeapDown1.position.y = shitHeapUp1.position.y + SHIT_DIST;
        shitHeapUp2.onRestart(shitHeapUp1.getTailX() + SHIT_GAP, SCROLL_SHIT_SPEED);
        shitHeapDown2.onRestart(shitHeapUp1.getTailX() + SHIT_GAP, SCROLL_SHIT_SPEED);
        shitHeapDown2.position.y = shitHeapUp2.position.y + SHIT_DIST;
        shitHeapUp3.onRestart(shitHeapUp2.getTailX() + SHIT_GAP, SCROLL_SHIT_SPEED);
        shitHeapDown3.onRestart(shitHeapUp2.getTailX() + SHIT_GAP, SCROLL_SHIT_SPEED);
        shitHeapDown3.position.y = shitHeapUp3.position.y + SHIT_DIST;
        // The dead heap is moved back above the screen directly, since it has no horizontal scroll
        // to restart.
        shitHeapDead1.setX(34);
        shitHeapDead1.setY(-40);
        preventGroundObject.onRestart(0, 0);
    }
}
