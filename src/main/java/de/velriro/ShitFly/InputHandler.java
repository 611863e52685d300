package de.velriro.ShitFly;

import com.badlogic.gdx.InputAdapter;

/**
 * Turns a tap anywhere that the Stage did not take into a game action, by the world's state.
 */
public class InputHandler extends InputAdapter {
    protected GameWorld world;

    // A tap counts wherever it lands, so the screen-to-world scale is not needed.
    public InputHandler(GameWorld world, float scaleFactorX, float scaleFactorY) {
        this.world = world;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (world.isReady()) {
            world.running();
        }
        if (world.isGameOver()) {
            // GameWorld itself refuses a restart that comes too early.
            world.restart();
        } else {
            world.getFly().onClick();
        }
        return true;
    }
}
