package de.velriro.ShitFly;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a portrait window with the 9:16 shape that GameScreen's sizes assume.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(360, 640);
        new Lwjgl3Application(new SFGame(new PlayGamesStandIn()), config);
    }
}
