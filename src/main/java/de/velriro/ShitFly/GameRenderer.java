/*
 * Draws each frame of the game from the objects held by GameWorld and its scroller, using a y-down
 * camera sized to the game area. The constructor caches references to the world objects and
 * AssetLoader regions once, so the world must already have built them and AssetLoader.load() must
 * have run. render() clears the screen, then inside one SpriteBatch draws the background, the
 * heaps, the fly, the ground obstacle, the falling heap and the text. Later draws cover earlier
 * ones.
 */
package de.velriro.ShitFly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class GameRenderer {

    private GameWorld myWorld;
    private OrthographicCamera cam;
    private ShapeRenderer shapeRenderer;

    private SpriteBatch batcher;


    /**
     * These are references to the scroller's objects, so position changes show up each frame; if
     * the scroller replaced an object in its fields, this renderer would keep drawing the old one.
     */
    private Fly fly;
    private ScrollHandler scroller;
    private Background backGround1, backGround2;
    private PreventGroundObject preventGroundObject;
    private ShitHeapUp shitHeapUp1, shitHeapUp2, shitHeapUp3;
    private ShitHeapDown shitHeapDown1, shitHeapDown2, shitHeapDown3;
    private ShitHeapDead shitHeapDead1;



    private TextureRegion shitHeap, shitHeapWithEyes, puempel, flyMid, bg;

    private Animation<TextureRegion> flyAnimation;

    public GameRenderer(GameWorld world) {

        myWorld = world;
         cam = new OrthographicCamera();
        // Passing true puts (0,0) at the top left, matching the flipped regions and negative font
        // scale.
        cam.setToOrtho(true, GameScreen.gameWidth, GameScreen.gameHeight);

        batcher = new SpriteBatch();
        // The camera never moves, so the projection is set only once here.
        batcher.setProjectionMatrix(cam.combined);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);

        // initGameObjects needs myWorld set above. initAssets copies null if AssetLoader.load()
        // has not run, and drawing would then fail.
        initGameObjects();
        initAssets();
    }

    private void initGameObjects() {

        fly = myWorld.getFly();
        scroller = myWorld.getScroller();
        backGround1 = scroller.backGround1;
        backGround2 = scroller.backGround2;
        shitHeapUp1 = scroller.shitHeapUp1;
        shitHeapDown1 = scroller.shitHeapDown1;
        shitHeapUp2 = scroller.shitHeapUp2;
        shitHeapDown2 = scroller.shitHeapDown2;
        shitHeapUp3 = scroller.shitHeapUp3;
        shitHeapDown3 = scroller.shitHeapDown3;
        shitHeapDead1 = scroller.shitHeapDead1;
        preventGroundObject = scroller.preventGroundObject;

    }

    private void initAssets() {
        bg = AssetLoader.bg;
        flyAnimation = AssetLoader.flyAnimation;
        flyMid = AssetLoader.fly;
        shitHeap = AssetLoader.shitHeap;
        shitHeapWithEyes = AssetLoader.shitHeapWithEyes;
        puempel = AssetLoader.puempel;
    }

    private void drawBackGround() {
        // Each copy is drawn at its own position and size; the scroller's placement decides
        // whether they line up.
        batcher.draw(bg, backGround1.position.x, backGround1.position.y,
                backGround1.width, backGround1.height);
        batcher.draw(bg, backGround2.position.x, backGround2.position.y,
                backGround2.width, backGround2.height);
    }

    private void drawShitHeaps() {
        // All six heaps share one region, each rotated about its own centre by its own rotation.
        batcher.draw(shitHeap, shitHeapUp1.position.x, shitHeapUp1.position.y,
                shitHeapUp1.width / 2, shitHeapUp1.height / 2,
                shitHeapUp1.width, shitHeapUp1.height, 1, 1, shitHeapUp1.rotation);
        batcher.draw(shitHeap, shitHeapDown1.position.x, shitHeapDown1.position.y,
                shitHeapDown1.width / 2, shitHeapDown1.height / 2,
                shitHeapDown1.width, shitHeapDown1.height, 1, 1, shitHeapDown1.rotation);
        batcher.draw(shitHeap, shitHeapUp2.position.x, shitHeapUp2.position.y,
                shitHeapUp2.width / 2, shitHeapUp2.height / 2,
                shitHeapUp2.width, shitHeapUp2.height, 1, 1, shitHeapUp2.rotation);
        batcher.draw(shitHeap, shitHeapDown2.position.x, shitHeapDown2.position.y,
                shitHeapDown2.width / 2, shitHeapDown2.height / 2,
                shitHeapDown2.width, shitHeapDown2.height, 1, 1, shitHeapDown2.rotation);
        batcher.draw(shitHeap, shitHeapUp3.position.x, shitHeapUp3.position.y,
                shitHeapUp3.width / 2, shitHeapUp3.height / 2,
                shitHeapUp3.width, shitHeapUp3.height, 1, 1, shitHeapUp3.rotation);
        batcher.draw(shitHeap, shitHeapDown3.position.x, shitHeapDown3.position.y,
                shitHeapDown3.width / 2, shitHeapDown3.height / 2,
                shitHeapDown3.width, shitHeapDown3.height, 1, 1, shitHeapDown3.rotation);
    }


    /**
     * runTime picks the fly animation frame.
     */
    public void render(float runTime) {

        // Fill the entire screen with black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Begin SpriteBatch
        batcher.begin();
        // With blending off, the background's alpha is ignored and it is drawn opaque. Blending is
        // turned back on before sprites that need transparency.
        batcher.disableBlending();
        drawBackGround();
        batcher.enableBlending();
        drawShitHeaps();




        // Fly
        if (fly.shouldntFlap()) {
            // A still frame is used while the fly falls faster than 70 or is dead; both branches
            // rotate about its centre.
            batcher.draw(flyMid, fly.position.x, fly.position.y,
                    fly.width / 2.0f, fly.height / 2.0f, fly.width, fly.height,
                    1, 1, fly.rotation);
        } else {

            // At runTime 0.13, 0.13/0.06 gives index 2 (flyUp). At 0.45 the index is 7, which
            // wraps modulo 6 to 1 (fly) on the way back.
            batcher.draw(flyAnimation.getKeyFrame(runTime), fly.position.x, fly.position.y,
                    fly.width / 2.0f, fly.height / 2.0f, fly.width, fly.height,
                    1, 1, fly.rotation);
        }

        // Ground obstacle
            batcher.draw(puempel, preventGroundObject.position.x, preventGroundObject.position.y,
                    preventGroundObject.width / 2, preventGroundObject.height / 2,
                    preventGroundObject.width, preventGroundObject.height,
                    1, 1, preventGroundObject.rotation);

        // Deadly shitHeap
        if (shitHeapDead1.position.y< GameScreen.gameHeight-36) {

            // The plain region is used while the heap is above gameHeight-36, the fly's bottom
            // limit; from there down, the version with eyes is drawn.
            batcher.draw(shitHeap, shitHeapDead1.position.x, shitHeapDead1.position.y,
                    shitHeapDead1.width / 2, shitHeapDead1.height / 2,
                    shitHeapDead1.width, shitHeapDead1.height, 1, 1, shitHeapDead1.rotation);
        }else {

            batcher.draw(shitHeapWithEyes, shitHeapDead1.position.x, shitHeapDead1.position.y,
                    shitHeapDead1.width / 2, shitHeapDead1.height / 2,
                    shitHeapDead1.width, shitHeapDead1.height, 1, 1, shitHeapDead1.rotation);
        }

        // World Score
        if (myWorld.isReady()) {
            // In the ready state, only this prompt is drawn and no score.
            AssetLoader.font.draw(batcher, "Tap to start", 35, 100);
        } else {

            if (myWorld.isGameOver()) {
                // Labels sit 9 and 29 units below GameScreen.advertisingOffset, on the same rows
                // as their numbers.
                AssetLoader.font.draw(batcher, "My Score:", 1, GameScreen.advertisingOffset+9);
                AssetLoader.font.draw(batcher, "World Score:", 1, GameScreen.advertisingOffset+29);

                String worldScore = "" + GameWorld.worldScore;
                String myScore = "" + GameScreen.getHighScore();
                // A world score of 0 is shown as dashes instead of the number.
                if (GameWorld.worldScore == 0) {
                    worldScore = "-------";
                }
                // Each character shifts the start 3 units left so numbers end near the same x:
                // "125" gives 90 - (9 - 1) = 82.
                AssetLoader.font.draw(batcher, myScore, 90 - (myScore.length() * 3 - 1), GameScreen.advertisingOffset+9);
                AssetLoader.font.draw(batcher, worldScore, 120 - (worldScore.length() * 3 - 1), GameScreen.advertisingOffset+29);


                // The game-over banner and retry prompt sit 30 and 60 units below mid-height.
                AssetLoader.fontBig.draw(batcher, "S H I T", 35, GameScreen.gameHeight / 2.0f + 30);
                AssetLoader.font.draw(batcher, "Tap to try again", 20, GameScreen.gameHeight / 2.0f + 60);

            }

                // The running score is drawn in every state except ready, game over included, with
                // the same alignment rule: "7" starts at 130 - 2 = 128.
                String playScore = "" + GameWorld.myScore;
                AssetLoader.font.draw(batcher, playScore, 130 - (playScore.length() * 3 - 1), GameScreen.advertisingOffset+9);

        }

        // end() flushes the remaining queued draws to the screen.
        batcher.end();
    }
}
