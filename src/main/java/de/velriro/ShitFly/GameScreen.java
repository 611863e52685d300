/*
 * Sets up the play screen. It derives a world height from a fixed 160-unit width, keeps a settings
 * store for scores and the sign-in choice, and lays a Scene2D stage with a height slider and three
 * dialog windows over the game drawing. Each frame, render advances the world, draws it, then acts
 * and draws the stage, and reads the world's state to show or hide the slider and windows.
 * Sign-in, sign-out and leaderboard actions go through the game's action resolver, while button
 * listeners write the sign-in choice back to the store. GameWorld reads the static height and
 * sliderValue, so the constructor must run first.
 */
package de.velriro.ShitFly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class GameScreen implements Screen {
    public static float gameHeight;
    public static float gameWidth;
    public static float groundZone;
    public static float lowerTrackingZone;
    public static float upperTrackingZone;
    public static float advertisingOffset;
    private static Preferences prefs;
    /**
     * Game-space value the slider stands for; GameWorld reads it while ready to place the fly.
     */
    public static float sliderValue;
    /**
     * True until the first render frame has run the one-time sign-in check.
     */
    private boolean startFlag = true;
    private GameWorld world;
    private GameRenderer renderer;
    private Stage stage;
    private Skin skin;

    private TextButton signOut;
    private TextButton leaderBoard;
    private TextButton yesLogout;
    private TextButton noExit;
    private TextButton yesLogin;
    private TextButton noStayOffline;
    private Label signOutWarning;
    private Label signInWarning;
    private Slider slider;
    private Window winLeaderboard;
    private Window winSignOut;
    private Window winOnStart;
    private SFGame game;

    // This will be our timer, we'll use it for animations
    private float runTime;

    public GameScreen(SFGame game) {

        this.game = game;

        // Get device width
        float screenWidth = Gdx.graphics.getWidth();
        // With a 1080x1920 screen the scale is 1080/160 = 6.75 pixels per unit, giving gameHeight
        // 284.4, advertisingOffset 10.4, groundZone 284.4 − 3×14.2 = 241.8, lowerTrackingZone
        // 209.8 and upperTrackingZone 10.4 + 42.7 = 53.0.
        float screenHeight = Gdx.graphics.getHeight();
        //Initialize width of game world to be 160 pixels
        gameWidth = 160;

        //initialize height to maintain original aspect ratio
        gameHeight = screenHeight / (screenWidth / gameWidth);

        // To be suitable for the advertising area on the mobile screen
        advertisingOffset = 70 / (screenWidth / gameWidth);

        //ground area
        groundZone = gameHeight - (gameHeight / 20) * 3;

        //fly tracking zone
        lowerTrackingZone = groundZone - 32;

        //upper zone
        upperTrackingZone = advertisingOffset + ((gameHeight / 20) * 3);


        // Initialize prefs
        prefs = Gdx.app.getPreferences("Mad Bluebottle");
        // Defaults are written only for missing keys, so stored values survive restarts; these
        // puts are not flushed here and reach disk with the next flush from one of the setters
        // below.
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
        }
        if (!prefs.contains("worldScore")) {
            prefs.putInteger("worldScore", 0);
        }
        if (!prefs.contains("signInOnStart")) {
            prefs.putBoolean("signInOnStart", true);
        }

        // Initialize Scene2DUI
        skin = new Skin(Gdx.files.internal("uiskin.json"));

        // Initialize stage
        stage = new Stage();

        // Initialize buttons
        signOut = new TextButton("Sign Out", skin);
        leaderBoard = new TextButton("Show", skin);
        yesLogout = new TextButton("YES", skin);
        noExit = new TextButton("NO", skin);
        yesLogin = new TextButton("YES", skin);
        noStayOffline = new TextButton("NO", skin);

        signOutWarning = new Label("!!! Warning !!! \n If you are OFFLINE, your Score will not be saved in Google Play Games. \n Really Sign Out ?", skin);
        signInWarning = new Label("!!! Warning !!! \n You are OFFLINE ! Your Score will not be saved in Google Play Games. \n Please Sign In !", skin);
        // Vertical slider from 0 to gameHeight − 32 in steps of one, the same 32 as the fly's
        // height in GameWorld.
        slider = new Slider(0, gameHeight - 32, 1, true, skin);
        slider.setPosition(screenWidth - 80, screenHeight / 8);
        slider.setColor(1,1,1,0.9f);
        slider.setWidth(80);
        slider.setHeight(screenHeight * 4 / 6);

        slider.setValue(gameHeight / 4);
        // Inverts the slider so its top end gives small values: with gameHeight 284.4 the initial
        // value 71.1 yields sliderValue 284.4 − 32 − 71.1 = 181.3.
        sliderValue = gameHeight - 32 - slider.getValue();

        stage.addActor(slider);

        // Add everything to be rendered on the stage
        stage.addActor(buildOnStartWindowLayer());
        stage.addActor(buildSignOutWindowLayer());
        stage.addActor(buildLeaderboardWindowLayer());


        //set listeners
        slider.addListener(new ChangeListener() {
                               @Override
                               public void changed(ChangeEvent event, Actor actor) {
                                   sliderValue = gameHeight - 32 - slider.getValue();
                               }
                           }
        );
        // Initialize our game world and renderer
        world = new GameWorld();
        renderer = new GameRenderer(world);

        InputMultiplexer multiplexer = new InputMultiplexer();
        // The stage is added first so the multiplexer offers touches to the UI widgets before the
        // InputHandler, which gets the pixel-per-unit scales, equal on both axes since gameHeight
        // is derived from the width scale.
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(new InputHandler(world, screenWidth / gameWidth, screenHeight / gameHeight));
        Gdx.input.setInputProcessor(multiplexer);

    }

    @Override
    public void render(float delta) {
        // Add to the overall game time
        runTime += delta;

        // Let's update our world first
        world.update(delta);

        // And draw everything
        renderer.render(runTime);

        // Update actions and draw to the stage
        stage.act(delta);
        // Drawn after the renderer so the slider and windows appear over the game.
        stage.draw();

        // Runs on the first frame only: clears the score, then either signs in automatically per
        // the stored choice or shows the sign-in prompt, and requests the top score.
        if (startFlag) {
            winOnStart.setVisible(false);
            GameWorld.myScore = 0;
            if (!prefs.contains("signInOnStart")) {
                game.actionResolver.loginMB();
            } else {
                if (getSignInOnStart()) {
                    game.actionResolver.loginMB();
                } else {
                    winOnStart.setVisible(true);
                }
                game.actionResolver.getTopScoreMB();
            }
            startFlag = false;
        }

        // The slider is shown only while the world waits for a start, so the start height can be
        // chosen only before a round, and the game-over windows are hidden then.
        if (world.isReady()) {
            slider.setVisible(true);
            winLeaderboard.setVisible(false);
            winSignOut.setVisible(false);
        } else {
            slider.setVisible(false);
        }

        // WAIT lasts one frame here: the score is submitted and the world moves to GAMEOVER, so
        // submission happens once per death.
        if (world.isWaiting()) {
            game.actionResolver.getTopScoreMB();
            game.actionResolver.submitScoreMB(GameWorld.myScore);
            world.setGameOver();
        }

        if ((world.isWaiting() || world.isGameOver())) {

            // The leaderboard window reopens only if neither window is showing, so an open
            // sign-out confirmation is not covered by it.
            if (!winLeaderboard.isVisible() && !winSignOut.isVisible()) {
                winLeaderboard.setVisible(true);
            }
            // Labels and colours are refreshed every game-over frame, so they follow sign-in
            // changes made while the window is open.
            if (game.actionResolver.isSignedInMB()) {
                signOut.setText("Sign Out");
                signOut.setColor(Color.GREEN);
                leaderBoard.setText("Show");
                leaderBoard.setColor(Color.GREEN);
            } else {
                signOut.setText("Sign In");
                signOut.setColor(Color.RED);
                leaderBoard.setText("Offline");
                leaderBoard.setColor(0.5f,0,0,0.2f);
            }
        }

    }

    /**
     * Builds the game-over window: the first button opens a sign-out confirmation when signed in,
     * or signs in and stores that choice; the second opens the leaderboard. Sizes use integer
     * pixel maths, e.g. 1080/3 = 360.
     */
    private Table buildLeaderboardWindowLayer() {
        winLeaderboard = new Window("LEADERBOARD", skin);

        Table tbl = new Table();
        // add buttons to the window
        tbl.add(signOut).size(Gdx.graphics.getWidth() / 3, 63).padBottom(0);

        signOut.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (game.actionResolver.isSignedInMB()) {
                    winSignOut.setVisible(true);
                    winLeaderboard.setVisible(false);
                } else {
                    game.actionResolver.loginMB();
                    setSignInOnStart(true);
                }
            }
        });

        tbl.row();

        tbl.add(leaderBoard).size(Gdx.graphics.getWidth() / 3, 60);
        leaderBoard.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.actionResolver.showLeaderboardMB();
            }
        });

        tbl.row();
        winLeaderboard.add(tbl).pad(5, 5, 5, 5);

        winLeaderboard.setColor(0, 1, 0, 0.8f);
        winLeaderboard.pack();
        // Centred on the stage, then raised 20 pixels.
        winLeaderboard.setPosition(stage.getWidth() / 2 - winLeaderboard.getWidth() / 2,
                stage.getHeight() / 2 - winLeaderboard.getHeight() / 2 + 20);

        return winLeaderboard;
    }

    /**
     * Builds the sign-out confirmation; YES logs out if signed in and stores the choice to stay
     * offline at start, NO only closes it. The warning wraps within 4/5 of the screen width, e.g.
     * 1080/5×4 = 864 pixels.
     */
    private Table buildSignOutWindowLayer() {

        winSignOut = new Window("Sign Out", skin);

        Table signOutTable = new Table();

        signOutWarning.setWrap(true);
        signOutWarning.setAlignment(Align.center);
        signOutTable.add(signOutWarning).width(Gdx.graphics.getWidth() / 5 * 4).colspan(2);
        signOutTable.row();
        signOutTable.add(yesLogout).size(Gdx.graphics.getWidth() / 3, 80);
        yesLogout.setText("YES");
        yesLogout.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (game.actionResolver.isSignedInMB()) {
                    game.actionResolver.logoutMB();
                }
                // Stored even when already offline, so the next start shows the sign-in prompt
                // instead of signing in automatically.
                setSignInOnStart(false);
                winSignOut.setVisible(false);
            }
        });

        signOutTable.add(noExit).size(Gdx.graphics.getWidth() / 3, 80);
        noExit.setText("NO");

        noExit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                winSignOut.setVisible(false);
            }
        });
        winSignOut.add(signOutTable).pad(5, 5, 5, 5);

        winSignOut.setColor(0.1f, 0.9f, 0.1f, 0.8f);
        winSignOut.pack();
        winSignOut.setPosition(stage.getWidth() / 2 - winSignOut.getWidth() / 2,
                stage.getHeight() / 2 - winSignOut.getHeight() / 2);

        return winSignOut;
    }

    /**
     * Builds the start prompt that render shows when the stored choice is to stay offline; either
     * answer hides it and stores that answer for the next start.
     */
    private Table buildOnStartWindowLayer() {

        winOnStart = new Window("Sign In", skin);

        Table onStartTable = new Table();

        signInWarning.setWrap(true);
        signInWarning.setAlignment(Align.center);
        onStartTable.add(signInWarning).width(Gdx.graphics.getWidth() / 5 * 4).colspan(2);
        onStartTable.row();
        onStartTable.add(yesLogin).size(Gdx.graphics.getWidth() / 3, 80);
        yesLogin.setText("YES");
        yesLogin.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.actionResolver.loginMB();
                winOnStart.setVisible(false);
                setSignInOnStart(true);
            }
        });

        onStartTable.add(noStayOffline).size(Gdx.graphics.getWidth() / 3, 80);
        noStayOffline.setText("NO");

        noStayOffline.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                winOnStart.setVisible(false);
                setSignInOnStart(false);
            }
        });
        winOnStart.add(onStartTable).pad(5, 5, 5, 5);

        winOnStart.setColor(0.1f, 0.9f, 0.1f, 0.8f);
        winOnStart.pack();
        winOnStart.setPosition(stage.getWidth() / 2 - winOnStart.getWidth() / 2,
                stage.getHeight() / 2 - winOnStart.getHeight() / 2);

        return winOnStart;
    }

    /**
     * These static accessors use the prefs set in the constructor, so a GameScreen must exist
     * before any call; each setter flushes so the value is written at once.
     */
    public static void setHighScore(int val) {
        prefs.putInteger("highScore", val);
        prefs.flush();
    }

    public static int getHighScore() {
        return prefs.getInteger("highScore");
    }

    public static void setWorldScore(int val) {
        prefs.putInteger("worldScore", val);
        prefs.flush();
    }

    public static void setSignInOnStart(boolean val) {
        prefs.putBoolean("signInOnStart", val);
        prefs.flush();
    }

    public static boolean getSignInOnStart() {
        return prefs.getBoolean("signInOnStart");
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        AssetLoader.load();
    }

    @Override
    public void dispose() {
        // Never forget to dispose of your objects if they have that method.
        stage.dispose();
        skin.dispose();
    }
}
