/*
 * The upper obstacle heap spins by -150 degrees per unit of delta and carries the scoring flag.
 * Each update chooses its vertical speed from where the fly sits relative to the tracking zones
 * and the screen's midline. It then clamps y between advertisingOffset + 20 and gameHeight -
 * height - 90 and refreshes the two collision polygons. ScrollHandler copies the resulting y to
 * the lower partner.
 */
package de.velriro.ShitFly;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;

public class ShitHeapUp extends Scrollable {
    /**
     * isScored is set by ScrollHandler.collides and cleared only by reset.
     */
    protected boolean isScored = false;
    private Polygon polygon1, polygon2;


    public ShitHeapUp(float x, float y, int width, int height, float scrollSpeedX, float scrollSpeedY, float rotation) {
        super(x, y, width, height, scrollSpeedX, scrollSpeedY, rotation);

        polygon1 = new Polygon(new float[]{width * 0.66760004f, height * 0.1224f,
                width * 0.8851f, height * 0.24f,
                width * 0.9726f, height * 0.365f,
                width * 0.9326f, height * 0.4674f,
                width * 0.8301f, height * 0.6049f,
                width * 0.66260004f, height * 0.725f,
                width * 0.48509997f, height * 0.8949f,
                width * 0.49760002f, height * 0.7975f});

        polygon2 = new Polygon(new float[]{width * 0.49760002f, height * 0.7975f,
                width * 0.3926f, height * 0.69f,
                width * 0.10500002f, height * 0.4975f,
                width * 0.04009998f, height * 0.3725f,
                width * 0.10500002f, height * 0.2449f,
                width * 0.255f, height * 0.1574f,
                width * 0.5025f, height * 0.1175f,
                width * 0.66760004f, height * 0.1224f});
    }

    public void update(Fly fly, float delta) {
        position.add(velocity.cpy().scl(delta));
        rotation -= 150 * delta;

        if (position.x + width < 0) {
            isScrolledLeft = true;
        }

        // The speed is set after this frame's move, so it takes effect next frame. Above the upper
        // zone, y speed is -70. Between the zones, it is +10 in the upper half and -10 in the
        // lower half, drifting the heap toward the midline. Below the lower zone with the fly
        // alive, it is +70. Any other case, including exact boundary values or a dead fly low
        // down, gives 0.
        if (fly.position.y < GameScreen.upperTrackingZone) {
            velocity.y = -70;
        } else if (fly.position.y > GameScreen.upperTrackingZone && fly.position.y < GameScreen.lowerTrackingZone && fly.position.y < GameScreen.gameHeight / 2) {
            velocity.y = 10;
        } else if (fly.position.y > GameScreen.upperTrackingZone && fly.position.y < GameScreen.lowerTrackingZone && fly.position.y > GameScreen.gameHeight / 2) {
            velocity.y = -10;
        } else if (fly.position.y > GameScreen.lowerTrackingZone && fly.isAlive()) {
            velocity.y = 70;
        } else {
            velocity.y = 0;
        }

        if (position.y < GameScreen.advertisingOffset + 20) {
            position.y = GameScreen.advertisingOffset + 20;
        }

        // Clamping after the move keeps even random reset heights on screen. For example, with
        // gameHeight 480 and height 40, y cannot exceed 350.
        if (position.y > GameScreen.gameHeight - height - 90) {
            position.y = GameScreen.gameHeight - height - 90;
        }

        polygon1.setPosition(position.x, position.y);
        polygon1.setOrigin(width / 2, height / 2);
        polygon1.setRotation(rotation + 180);

        polygon2.setPosition(position.x, position.y);
        polygon2.setOrigin(width / 2, height / 2);
        polygon2.setRotation(rotation + 180);
    }

    /**
     * Clearing isScored lets a recycled heap award a point again on its next pass.
     */
    public void reset(float newX) {
        super.reset(newX);
        isScored = false;
    }

    public void onRestart(float x, float scrollSpeed) {
        velocity.x = scrollSpeed;
        reset(x);
    }

    public boolean collides(Fly fly) {
        return position.x < fly.position.x + fly.width &&
                (Intersector.overlapConvexPolygons(polygon1, fly.polygon1) ||
                        Intersector.overlapConvexPolygons(polygon2, fly.polygon1) ||
                        Intersector.overlapConvexPolygons(polygon1, fly.polygon2) ||
                        Intersector.overlapConvexPolygons(polygon2, fly.polygon2));
    }
}
