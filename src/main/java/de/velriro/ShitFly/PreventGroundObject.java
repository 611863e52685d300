/*
 * Models a scrolling obstacle that starts moving once the fly touches down, stops just above the
 * bottom edge, parks above the top after leaving to the left, and tests collisions against the fly
 * with a convex outline. Scrollable supplies position, velocity, size and rotation; update moves
 * the object and then places the outline, so collides sees the latest pose.
 */
package de.velriro.ShitFly;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;

public class PreventGroundObject extends Scrollable {

    private Polygon polygon;
    private boolean fallingDown;

    public PreventGroundObject(float x, float y, int width, int height,
                               float scrollSpeedX, float scrollSpeedY, float rotation) {
        super(x, y, width, height, scrollSpeedX, scrollSpeedY, rotation);

        // Eight vertices as fractions of width and half the height, so before rotation the outline
        // spans about 4% to 96% of the width and 2.6% to 19% of the height; the extra 180 degrees
        // in update turns it about the box centre.
        polygon = new Polygon(new float[]{
                width * 0.9626f, height * 0.3725f / 2f,
                width * 0.9601f, height * 0.2549f / 2f,
                width * 0.8651f, height * 0.1424f / 2f,
                width * 0.67260003f, height * 0.0524f / 2f,
                width * 0.34750003f, height * 0.0524f / 2f,
                width * 0.13260001f, height * 0.1474f / 2f,
                width * 0.042599976f, height * 0.2549f / 2f,
                width * 0.04009998f, height * 0.3774f / 2f});
        fallingDown = false;
    }

    @Override
    public void update(Fly fly, float delta) {
        if (fly.touchDown() && fly.isAlive()) {
            fallingDown = true;
            position.add(velocity.cpy().scl(delta));
        }
        // Once started, a step with the fly off the ground moves it left at 150 units per second;
        // velocity.x is cleared after each move, so the push lasts that step only.
        if (fallingDown && fly.isAlive() && !fly.touchDown()) {
            velocity.x = -150;
        }
        if (fallingDown && fly.isAlive()) {
            position.add(velocity.cpy().scl(delta));
            velocity.x = 0;
        }

        // Keeps the object 5 units above the bottom edge, e.g. gameHeight 284.4 and height 20 give
        // a maximum y of 259.4.
        if (this.position.y > GameScreen.gameHeight - this.height - 5) {
            this.position.y = GameScreen.gameHeight - this.height - 5;
        }
        // Past x = −40 it stops and is parked at (37, −40), the same spot onRestart uses.
        if (this.position.x < -40) {
            fallingDown = false;
            this.position.x = 37;
            this.position.y = -40;
        }

        // Update the polygon's position
        polygon.setPosition((this.position.x + 1), this.position.y);
        polygon.setOrigin(width / 2, height / 2);
        polygon.setRotation(rotation + 180);
    }

    @Override
    public void reset(float newX) {
        // Call the reset method in the superclass (Scrollable)
        super.reset(newX);
        fallingDown = false;
    }

    public void onRestart(float x, float scrollSpeed) {
        fallingDown = false;
        velocity.x = 0;
        velocity.y = 230;
        position.x = 37;
        position.y = -40;
    }

    /**
     * Cheap x test first: polygons are compared only when this object's left edge lies left of the
     * fly's right edge, and overlap with either of the fly's two outlines counts as a hit.
     */
    public boolean collides(Fly fly) {

        if (position.x < fly.position.x + fly.width) {
            return (Intersector.overlapConvexPolygons(polygon, fly.polygon1) ||
                    Intersector.overlapConvexPolygons(polygon, fly.polygon2));
        }

        return false;
    }
}
