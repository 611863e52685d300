/*
 * Base moving rectangle: each update advances position by velocity times delta, and isScrolledLeft
 * becomes true once the right edge passes x 0. reset moves the piece to a new x, clears that flag
 * and picks a random rotation from 0 to 359; getTailX gives the right edge that ScrollHandler uses
 * to chain pieces.
 */
package de.velriro.ShitFly;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Scrollable {
    protected Vector2 position;
    protected Vector2 velocity;
    protected int width;
    protected int height;
    protected boolean isScrolledLeft;
    protected float rotation;
    private Random r;

    public Scrollable(float x, float y, int width, int height, float scrollSpeedX, float scrollspeedY, float rotation) {
        position = new Vector2(x, y);
        velocity = new Vector2(scrollSpeedX, scrollspeedY);
        this.width = width;
        this.height = height;
        isScrolledLeft = false;
        this.rotation = rotation;
        r = new Random();
    }

    public void update(Fly fly, float delta) {
        // cpy keeps the stored velocity unscaled; velocity (-80, 0) with delta 0.5 moves x by -40.
        position.add(velocity.cpy().scl(delta));

        // The flag stays true until reset clears it, so ScrollHandler can pick up the piece on a
        // later frame.
        if (position.x + width < 0) {
            isScrolledLeft = true;
        }
    }

    public void reset(float newX) {
        position.x = newX;
        isScrolledLeft = false;
        rotation = r.nextInt(360);
    }

    public void stop() {
        velocity.x = 0;
    }

    public float getTailX() {
        return position.x + width;
    }
}
