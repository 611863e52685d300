package de.velriro.ShitFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the real SFGame on libGDX's headless backend: a 360x640 screen, a mocked GL, fresh
 * preferences per test, and taps sent through the game's own input processor.
 */
public abstract class GameTestBase {
    @Rule
    public TemporaryFolder prefsFolder = new TemporaryFolder();

    protected ActionResolver resolver;
    protected SFGame game;

    @Before
    public void startBackend() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No loop of its own: each test drives the frames.
        config.updatesPerSecond = -1;
        // Headless preferences live under the home folder, so point it at the temporary one.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(prefsFolder.getRoot().toPath()).toString();
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
            String name = invocation.getMethod().getName();
            // Shaders compile and programs link; they report no attributes or uniforms.
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = invocation.getArgument(1);
                ((IntBuffer) invocation.getArgument(2)).put(0,
                        pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            return invocation.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(invocation);
        });
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 360;
            }

            @Override
            public int getHeight() {
                return 640;
            }
        };
        // The headless input drops the processor, so keep it for the taps.
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
        resolver = mock(ActionResolver.class);
    }

    /** Builds and starts the game as the desktop start does, then renders its first frame. */
    protected void startGame() {
        game = new SFGame(resolver);
        game.create();
        AssetLoader.flap = mock(Sound.class);
        AssetLoader.coin = mock(Sound.class);
        AssetLoader.dead = mock(Sound.class);
        AssetLoader.font = mock(BitmapFont.class);
        AssetLoader.fontBig = mock(BitmapFont.class);
        frames(1);
    }

    protected Preferences prefs() {
        return Gdx.app.getPreferences("Mad Bluebottle");
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.getScreen().render(1 / 60f);
        }
    }

    protected void framesUntil(BooleanSupplier done, int most) {
        for (int i = 0; i < most && !done.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue("not reached in " + most + " frames", done.getAsBoolean());
    }

    /** Plays as a person would: a tap whenever the fly sinks low in the next pair's gap. */
    protected void playUntilScore(int score) {
        tapField();
        ScrollHandler scroller = world().getScroller();
        for (int i = 0; i < 600 && GameWorld.myScore < score; i++) {
            ShitHeapUp next = !scroller.shitHeapUp1.isScored ? scroller.shitHeapUp1
                    : !scroller.shitHeapUp2.isScored ? scroller.shitHeapUp2 : scroller.shitHeapUp3;
            if (world().getFly().position.y > next.position.y + 52) {
                tapField();
            }
            frames(1);
        }
        assertEquals(score, GameWorld.myScore);
    }

    /** Starts a run and lets the fly fall until the game-over screen shows. */
    protected void crash() {
        tapField();
        framesUntil(world()::isGameOver, 300);
    }

    private InputMultiplexer input() {
        return (InputMultiplexer) Gdx.input.getInputProcessor();
    }

    protected GameWorld world() {
        return ((InputHandler) input().getProcessors().get(1)).world;
    }

    /** A click at a screen point, y down, as the desktop backend hands it on. */
    protected void tap(float x, float y) {
        input().touchDown((int) x, (int) y, 0, 0);
        input().touchUp((int) x, (int) y, 0, 0);
    }

    /** A tap on the open play field, away from the slider and the windows. */
    protected void tapField() {
        tap(20, 620);
    }

    protected Stage stage() {
        return (Stage) input().getProcessors().get(0);
    }

    protected Window window(String title) {
        for (Actor actor : stage().getActors()) {
            if (actor instanceof Window && ((Window) actor).getTitleLabel().textEquals(title)) {
                return (Window) actor;
            }
        }
        throw new AssertionError("no window " + title);
    }

    protected TextButton button(String windowTitle, String text) {
        for (Actor actor : window(windowTitle).getChildren()) {
            if (actor instanceof Group) {
                for (Actor child : ((Group) actor).getChildren()) {
                    if (child instanceof TextButton && ((TextButton) child).getText().toString().equals(text)) {
                        return (TextButton) child;
                    }
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks the middle of a button at its place on the screen. */
    protected void press(String windowTitle, String text) {
        TextButton button = button(windowTitle, text);
        Vector2 at = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
        tap(at.x, 640 - at.y);
    }
}
