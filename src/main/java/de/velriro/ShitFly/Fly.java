/*
 * Moves the player's fly: each update adds gravity to velocity and velocity to position, clamps y
 * to a top and bottom limit, counts frames spent at the same height for touchDown, and adjusts a
 * tilt angle. Two polygons tracing its outline are moved and rotated to follow. onClick gives an
 * upward impulse, die starts a fall, and onRestart restores the starting state.
 */
package de.velriro.ShitFly;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

public class Fly {
    protected Vector2 position;
    private Vector2 velocity;
    protected Polygon polygon1, polygon2;
    private Vector2 acceleration;
    /**
     * deltaTicker counts update calls; die() stores it in timeOfDeath.
     */
    protected int width, height, timeOfDeath, deltaTicker;
    private boolean isAlive, touchDown;
    protected float rotation;
    /**
     * Holds the previous frame's integer y and the number of consecutive frames it stayed
     * unchanged.
     */
    private int lastPosition, counterPosition;

    public Fly(float x, float y, int width, int height) {
        this.width = width;
        this.height = height;
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        // Positive y points down, so 460 units/s² of gravity pulls the fly toward the bottom.
        acceleration = new Vector2(0, 460);
        // Points scale with width and height. polygon2 begins where polygon1 ends and ends where
        // polygon1 begins, so together they close one outline.
        polygon1 = new Polygon(new float[]{
                width * .7175f, height * .215f, //27
                width * .625f, height * .2275f, //21
                width * .49760002f, height * .2099f,//13
                width * .385f, height * .25f, //9
                width * .2975f, height * .215f, //8
                width * .26999998f, height * .31f, //4
                width * .17259997f, height * .3574f,//2
                width * .16500002f, height * .465f //1
        });
        polygon2 = new Polygon(new float[]{
                width * .16500002f, height * .465f, //1
                width * .23259997f, height * .5324f,//3
                width * .3251f, height * .515f,// 5
                width * .3926f, height * .5625f,// 7
                width * .5775f, height * .5425f, //12
                width * .73510003f, height * .4125f,//22
                width * .7751f, height * .3025f,//25
                width * .7175f, height * .215f //27
        });
        isAlive = true;
        touchDown = false;
        deltaTicker = 0;
    }

    public void update(float delta) {
        deltaTicker++;

        // cpy() keeps acceleration from being scaled in place; at delta 1/60, velocity.y grows by
        // about 7.67 per frame.
        velocity.add(acceleration.cpy().scl(delta));
        if (velocity.y > 200) {
            velocity.y = 200;
        }
        // Both clamps run before the move below, so after update y can lie up to one step past
        // them; only the top clamp zeroes velocity.
        if (position.y < GameScreen.advertisingOffset+5) {
            position.y = GameScreen.advertisingOffset+5;
            velocity.y = 0;
        }
        if (position.y > GameScreen.gameHeight-36) {
            position.y = GameScreen.gameHeight-36;
        }

        // The clamped y is compared before the move, so resting on a clamp reads as unchanged.
        // More than 10 unchanged comparisons set touchDown.
        if ((int) position.y == lastPosition) {
            counterPosition++;
        } else counterPosition = 0;
        lastPosition = (int) position.y;
        if (counterPosition > 10) {
            touchDown = true;
        } else touchDown = false;

        position.add(velocity.cpy().scl(delta));

        // While dead and falling, this block and the falling block below both apply: -1000 + 480
        // gives -520 degrees per second, about -8.7 per frame at 1/60 s, down to -180.
        if (!isAlive) {
            rotation -= 1000 * delta;
            if (rotation < -180)
                rotation = -180;
        }

        // Rising tilts the nose up by 600 degrees per second, stopping at -15; between 0 and 110
        // the angle is left unchanged.
        if (velocity.y < 0) {
            rotation -= 600 * delta;
            if (rotation < -15)
                rotation = -15;
        }

        if (isFalling()) {
            rotation += 480 * delta;
            if (rotation > 15)
                rotation = 15;
        }

        // The polygons pivot on a fixed (16,16) whatever the size, while the renderer rotates the
        // sprite about its centre.
        polygon1.setPosition(position.x, position.y);
        polygon1.setOrigin(16, 16);
        polygon1.setRotation(rotation + 180);
        polygon2.setPosition(position.x, position.y);
        polygon2.setOrigin(16, 16);
        polygon2.setRotation(rotation + 180);
    }

    /**
     * Replaces rather than adds to the vertical velocity; a dead fly ignores taps and makes no
     * sound.
     */
    public void onClick() {
        if (isAlive) {
            AssetLoader.flap.play();
            velocity.y = -140;
        }
    }

    public boolean isFalling() {
        return velocity.y > 110;
    }

    /**
     * The renderer shows a still frame when this is true.
     */
    public boolean shouldntFlap() {
        return velocity.y > 70 || !isAlive;
    }

    /**
     * Sends the fly downward at 140; a decelerate() call afterwards removes gravity, so it then
     * falls at that constant speed.
     */
    public void die() {
        isAlive = false;
        velocity.y = 140;
        timeOfDeath = deltaTicker;
    }

    public void decelerate() {
        acceleration.y = 0;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public boolean touchDown() {
        return touchDown;
    }

    /**
     * position.x, timeOfDeath and the rest counter keep their values.
     */
    public void onRestart(int y) {
        rotation = 0;
        position.y = y;
        velocity.x = 0;
        velocity.y = 0;
        acceleration.x = 0;
        acceleration.y = 460;
        isAlive = true;
        touchDown = false;
        deltaTicker = 0;
    }

}
