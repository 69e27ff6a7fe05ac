package com.elrolia.idlecar;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.desktop.DesktopLauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Test helper: runs MainGame as the desktop start joins it, under libGDX's headless backend with a
 * stand-in GL20. The test thread is the render thread: frames() runs posted runnables and renders.
 */
public class GameHarness {

    private static HeadlessApplication application;

    private static MainGame running;

    public MainGame game;

    private final SizedGraphics graphics;

    private final TouchInput input = new TouchInput();

    public GameHarness() {
        this(720, 1200, prefs -> {
        });
    }

    public GameHarness(int width, int height) {
        this(width, height, prefs -> {
        });
    }

    /**
     * @param saved writes a saved game into the "idle_dmc" preferences before the game starts
     */
    public GameHarness(int width, int height, Consumer<Preferences> saved) {
        if (application == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative rate: the backend's own thread creates and disposes the empty listener
            // and ends, leaving Gdx.app, files and audio in place.
            config.updatesPerSecond = -1;
            application = new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        // One application per JVM, so every start sees the preferences object the game's saver
        // keeps; a game still running from an earlier start is quit first, as a phone would.
        Gdx.app = application;
        if (running != null) {
            running.pause();
            running.dispose();
        }
        Gdx.gl = Gdx.gl20 = standInGL20();
        Gdx.graphics = graphics = new SizedGraphics(width, height);
        Gdx.input = input;
        Preferences prefs = Gdx.app.getPreferences("idle_dmc");
        // Each start is a fresh install unless the test writes a saved game.
        prefs.clear();
        saved.accept(prefs);
        prefs.flush();
        game = running = DesktopLauncher.createGame();
        game.create();
        game.resize(width, height);
    }

    /**
     * Starts the game and plays frames until the game screen shows.
     */
    public static GameHarness startToGameScreen() {
        return startToGameScreen(prefs -> {
        });
    }

    public static GameHarness startToGameScreen(Consumer<Preferences> saved) {
        GameHarness harness = new GameHarness(720, 1200, saved);
        harness.untilGameScreen();
        return harness;
    }

    /**
     * A saved game whose player has finished the new-player guide.
     */
    public static void guideDone(Preferences prefs) {
        prefs.putInteger("playerGuideId", 4);
        prefs.putBoolean("playerGuideFinish", true);
        prefs.putInteger("carGuideId", 19);
        prefs.putBoolean("carGuideFinish", true);
    }

    /**
     * Quits the game as the desktop window's close does (pause, then dispose) and starts it again
     * on the same saved game, up to the game screen.
     */
    public void restart() {
        game.pause();
        game.dispose();
        game = running = DesktopLauncher.createGame();
        game.create();
        game.resize(graphics.getWidth(), graphics.getHeight());
        untilGameScreen();
    }

    public void untilGameScreen() {
        until(() -> game.gameScreen != null && game.getScreen() == game.gameScreen);
    }

    /**
     * The stage shown in a layer of the game screen: 0 game, 1 function screen, 2 popup, 3 tip,
     * 4 logic overlay; null while the layer is empty.
     */
    public BaseStage layer(int index) {
        return ((BaseStage[]) field(game.gameScreen, "stageList"))[index];
    }

    /**
     * A private field of one of the game's objects, read as the object holds it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /**
     * The first actor of a type on a stage, searching groups depth first.
     */
    public static <T extends Actor> T find(Stage stage, Class<T> type) {
        T actor = find(stage.getRoot(), type);
        if (actor == null) {
            throw new AssertionError("no " + type.getSimpleName() + " on " + stage.getClass().getSimpleName());
        }
        return actor;
    }

    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            ((HeadlessApplication) Gdx.app).executeRunnables();
            game.render();
        }
    }

    /**
     * Plays frames until the condition holds; fails after a minute. Frames are spaced a little,
     * since loading finishes on worker threads.
     */
    public void until(BooleanSupplier condition) {
        until(condition, () -> frames(1));
    }

    static void until(BooleanSupplier condition, Runnable frame) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within a minute");
            }
            frame.run();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Seconds of game time that each frame lasts.
     */
    public void setFrameTime(float seconds) {
        graphics.delta = seconds;
    }

    public void tap(Actor actor) {
        Vector2 p = screenCenter(actor);
        touchDown(p.x, p.y);
        frames(1);
        touchUp(p.x, p.y);
        frames(1);
    }

    /**
     * Drags from the centre of one actor to the centre of another in a few steps.
     */
    public void drag(Actor from, Actor to) {
        Vector2 a = screenCenter(from);
        Vector2 b = screenCenter(to);
        touchDown(a.x, a.y);
        frames(1);
        for (int i = 1; i <= 5; i++) {
            input.processor().touchDragged((int) (a.x + (b.x - a.x) * i / 5), (int) (a.y + (b.y - a.y) * i / 5), 0);
            frames(1);
        }
        touchUp(b.x, b.y);
        frames(1);
    }

    public void touchDown(float x, float y) {
        input.processor().touchDown((int) x, (int) y, 0, 0);
    }

    public void touchUp(float x, float y) {
        input.processor().touchUp((int) x, (int) y, 0, 0);
    }

    public void keyDown(int keycode) {
        input.processor().keyDown(keycode);
        frames(1);
    }

    public Vector2 screenCenter(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(p);
    }

    /**
     * A GL20 whose ids are non-zero and whose compile, link and framebuffer checks pass; every
     * other call does nothing and answers zero.
     */
    public static GL20 standInGL20() {
        int[] ids = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                return ++ids[0];
            }
            switch (name) {
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int pname = (Integer) args[1];
                    ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glGetIntegerv":
                    ((IntBuffer) args[1]).put(0, 16);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetShaderInfoLog":
                case "glGetProgramInfoLog":
                case "glGetString":
                    return "";
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            return null;
        });
    }

    static class SizedGraphics extends MockGraphics {
        private final int width;
        private final int height;
        float delta = 1 / 60f;

        SizedGraphics(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getBackBufferWidth() {
            return width;
        }

        @Override
        public int getBackBufferHeight() {
            return height;
        }

        @Override
        public float getDeltaTime() {
            return delta;
        }

        @Override
        public GL20 getGL20() {
            return Gdx.gl20;
        }
    }

    static class TouchInput extends MockInput {
        private InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        InputProcessor processor() {
            return processor;
        }
    }
}
