/*
 * Loads every texture region, the fly animation, three sounds and two fonts into static fields in
 * load(), so any class can read them afterwards, and dispose() releases the underlying textures,
 * sounds and fonts. load() must run before any reader, since GameRenderer copies these fields once
 * in its constructor. Regions are flipped vertically and fonts get a negative y scale because the
 * renderer's camera puts y = 0 at the top.
 */
package de.velriro.ShitFly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {
    public static Texture texture, backgroundTexture, buttonTexture;
    public static TextureRegion flyDown, fly, flyUp, bg, shitHeap, shitHeapWithEyes, playButtonUp, playButtonDown, puempel;
    public static Animation<TextureRegion> flyAnimation;
    public static Sound dead, flap, coin;
    public static Preferences prefs;

    public static BitmapFont font, shadow, fontBig;

    public static void load() {

        texture = new Texture(Gdx.files.internal("objects.png"));
        backgroundTexture = new Texture(Gdx.files.internal("background.png"));
        buttonTexture = new Texture(Gdx.files.internal("button.png"));
        // Only the objects texture gets Nearest filtering, which keeps pixel edges sharp when
        // scaled; the background and button textures keep the default filter.
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        playButtonDown = new TextureRegion(buttonTexture, 29, 83, 29, 16);
        // Without the vertical flip, regions would appear upside down under the y-down camera.
        playButtonDown.flip(false, true);
        bg = new TextureRegion(backgroundTexture,0,0,1024,256);
        bg.flip(false, true);

        flyDown = new TextureRegion(texture, 64, 0, 64, 64);
        flyDown.flip(false, true);
        fly = new TextureRegion(texture, 0, 0, 64, 64);
        fly.flip(false, true);
        flyUp = new TextureRegion(texture, 128, 0, 64, 64);
        flyUp.flip(false, true);
        // flyDown appears at both ends of the array. LOOP_PINGPONG plays the four 0.06 s frames
        // forward and then backward.
        TextureRegion[] flyFrames = {flyDown, fly, flyUp, flyDown};
        flyAnimation = new Animation<TextureRegion>(0.06f, flyFrames);
        flyAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        shitHeap = new TextureRegion(texture, 0, 64, 64, 64);
        shitHeap.flip(false, true);
        shitHeapWithEyes = new TextureRegion(texture, 64, 64, 64, 64);
        shitHeapWithEyes.flip(false, true);
        puempel = new TextureRegion(texture, 192, 0, 64, 128);
        puempel.flip(false, true);

        dead = Gdx.audio.newSound(Gdx.files.internal("dead.wav"));
        flap = Gdx.audio.newSound(Gdx.files.internal("flap.wav"));
        coin = Gdx.audio.newSound(Gdx.files.internal("coin.wav"));

        font = new BitmapFont(Gdx.files.internal("text.fnt"));
        // The negative y scale flips glyphs for the y-down camera. fontBig reads the same font
        // file at a larger scale.
        font.getData().setScale(.3f, -.3f);
        fontBig = new BitmapFont(Gdx.files.internal("text.fnt"));
        fontBig.getData().setScale(.5f, -.5f);
    }

    /**
     * Call only after load(); before that the fields are null and the first dispose call throws a
     * NullPointerException.
     */
    public static void dispose() {
        texture.dispose();
        backgroundTexture.dispose();
        buttonTexture.dispose();
        dead.dispose();
        flap.dispose();
        coin.dispose();
        font.dispose();
        fontBig.dispose();
    }
}
