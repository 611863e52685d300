package de.velriro.ShitFly;

import com.badlogic.gdx.Game;

/**
 * The libGDX Game: loads the shared assets, then shows the one GameScreen. The host hands in the
 * sign-in and leaderboard service that GameScreen calls.
 */
public class SFGame extends Game {
    public ActionResolver actionResolver;

    public SFGame(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        // GameRenderer copies the regions when it is built, so the assets must be loaded first.
        AssetLoader.load();
        setScreen(new GameScreen(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        getScreen().dispose();
        AssetLoader.dispose();
    }
}
