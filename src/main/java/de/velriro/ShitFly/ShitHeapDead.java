/*
 * A heap that drops only after the fly dies: it moves while the fly is dead and below
 * lowerTrackingZone, and its y is capped at gameHeight - 36, where it comes to rest.
 */
package de.velriro.ShitFly;

public class ShitHeapDead extends Scrollable {
    public ShitHeapDead(float x, float y, int width, int height, float scrollSpeedX, float scrollSpeedY, float rotation) {
        super(x, y, width, height, scrollSpeedX, scrollSpeedY, rotation);
    }

    public void update(Fly fly, float delta) {
        // Both conditions must hold, so the heap stays still while the fly is alive anywhere on
        // screen.
        if (fly.position.y > GameScreen.lowerTrackingZone && !fly.isAlive()) {
            position.add(velocity.cpy().scl(delta));
        }

        if (position.y > GameScreen.gameHeight - 36) {
            position.y = GameScreen.gameHeight - 36;
        }
    }

    public void reset(float newX) {
        super.reset(newX);
    }

    public void onRestart(float x, float scrollSpeed) {
        velocity.x = scrollSpeed;
        reset(x);
    }

    public void setY(float positionY) {
        position.y = positionY;
    }

    public void setX(float positionX) { position.x = positionX; }
}
