/*
 * Runs the libGDX game lifecycle. The constructor stores platform hooks and fetches asset
 * singletons. create sets up crash handling, rendering objects and game-state singletons, then
 * shows the splash screen, which showGameScreen later swaps for the main screen. Ad requests keep
 * one shared callback, answered at once or after the platform flow, with success reported on the
 * render thread. Pause schedules reminders and bonuses, and create and resume cancel them.
 */
package app.core2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.qs.game.batch.CpuPolygonSpriteBatch;
import com.qs.game.loader.MiniTextureAtlasLoader;
import com.qs.game.loader.MiniTextureLoader;
import com.qs.game.util.CrashHandler;

import java.util.ArrayList;
import java.util.List;

import app.platform.AnalyticsBridge;
import app.platform.AdDisplay;
import app.platform.NotificationScheduler;
import app.platform.PlatformBridge;

import app.asset.AtlasRegistry;
import app.asset.CarModelAssets;
import app.asset.FontStyles;
import app.asset.ParticleAssets;
import app.asset.ShaderAssets;
import app.asset.SpineAssets;

import app.screen2.MainScreen;
import app.screen2.SplashScreen;

import app.track.CountingPreferences;
import app.track.TrackPath;

import app.base2.ScreenListener;

import game.progress.AdController;
import game.progress.DataStore;
import game.progress.GameProgress;
import game.progress.SyncManager;

public class MainGame extends Game {

    /**
     * Static and set by each constructor call, so the newest MainGame's bridge is the one every
     * instance sees.
     */
    public static PlatformBridge platform;

    private NotificationScheduler eventLogger;
    public AdDisplay options;
    public AnalyticsBridge reporter;
    /**
     * Callback from the latest ad request; onAdSuccess and notifyAdFinished need a request to have
     * set it first.
     */
    private ScreenListener adCallback;

    public MainScreen gameScreen;
    public SplashScreen splashScreen;

    public PolygonSpriteBatch spriteBatch;
    public SkeletonRenderer skeletonRenderer;
    public AssetManager assetManager;

    public AtlasRegistry settings;
    public AdController adController;
    public DataStore dataStore;
    public FontStyles economy;
    public GameProgress billing;
    public SyncManager saveStore;
    public SpineAssets session;
    public ShaderAssets profile;
    public ParticleAssets localeList;
    public CarModelAssets progress;
    public TrackPath soundManager;
    public CountingPreferences musicManager;
    public List tasks;
    /**
     * Both vectors are filled in initResources by comparing the screen size with a 720 by 1200
     * reference.
     */
    public Vector2 viewScale;
    public Vector2 viewScaleInverse;

    public boolean lowEndMode;
    public boolean adShown;
    public boolean interstitialReady;
    public String adSuffix;

    public MainGame(PlatformBridge platform,
                    NotificationScheduler eventLogger, AdDisplay options, AnalyticsBridge reporter) {
        this.settings = AtlasRegistry.getInstance();
        this.economy = FontStyles.getInstance();
        this.session = SpineAssets.getInstance();
        this.profile = ShaderAssets.getInstance();
        this.localeList = ParticleAssets.getInstance();
        this.progress = CarModelAssets.getInstance();

        this.lowEndMode = false;
        this.adShown = false;
        this.interstitialReady = false;
        this.adSuffix = "";

        MainGame.platform = platform;
        this.eventLogger = eventLogger;
        this.options = options;
        this.reporter = reporter;
    }

    private void resetAdSuffix() {
        this.adSuffix = "";
    }

    private void initResources() {
        assetManager = new AssetManager();
        // A small screen (width up to 480 or height up to 800), Android below version 21, or no GL
        // 2.0 context switches to low-end mode. The texture and atlas loaders are then replaced
        // before anything is queued, so every load goes through them.
        if (Gdx.graphics.getWidth() <= 480 || Gdx.graphics.getHeight() <= 800 || (Gdx.app.getType().equals(Application.ApplicationType.Android) && Gdx.app.getVersion() < 21) || Gdx.gl20 == null) {
            lowEndMode = true;
            assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver()));
            assetManager.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(assetManager.getFileHandleResolver()));
        }

        this.musicManager = CountingPreferences.getInstance();
        this.adController = AdController.getInstance();
        // adController, dataStore and billing receive this instance as their host right after
        // lookup.
        this.adController.attach(this);
        this.dataStore = DataStore.getInstance();
        this.dataStore.attach(this);
        this.billing = GameProgress.getInstance();
        this.billing.setHost(this);
        this.saveStore = SyncManager.getInstance();
        this.soundManager = TrackPath.getInstance();
        this.tasks = new ArrayList();

        skeletonRenderer = new SkeletonRenderer();
        spriteBatch = new CpuPolygonSpriteBatch();

        viewScale = new Vector2();
        viewScaleInverse = new Vector2();

        // For a 1080 by 1920 screen, fx is 1.5 and fy is 1.6, so viewScale becomes (1, 0.9375) and
        // the candidate inverse becomes (1.0667, 1).
        final float fx = Gdx.graphics.getWidth() / 720.0F;
        final float fy = Gdx.graphics.getHeight() / 1200.0F;
        if (fx>fy) {
            viewScale.set(fy/fx, 1f);
            viewScaleInverse.set(1f, fx/fy);
        } else {
            viewScale.set(1f, fx/fy);
            viewScaleInverse.set(fy/fx, 1f);
        }
        // viewScaleInverse ends as the per-axis mean of both vectors, (1.0333, 0.96875) in that
        // example, rather than a reciprocal.
        viewScaleInverse.set((viewScale.x + viewScaleInverse.x) / 2, (viewScale.y + viewScaleInverse.y) / 2);
    }

    /**
     * Runs on the render thread through postAdSuccess; with an empty adSuffix, the logged event
     * name is just Ad.
     */
    private void onAdSuccess() {
        adCallback.onHide();
        reporter.logEvent("Ad" + adSuffix, "ad_success", "1");
    }

    /**
     * Schedules offline and regular reminders, plus bonuses from the player's score and float
     * value; pause calls it before the screen pauses.
     */
    private void reportSession() {
        eventLogger.scheduleOfflineReminder();
        eventLogger.scheduleReminder();
        eventLogger.scheduleBonuses(billing.getPlayerScore(), billing.getPlayerFloat());
    }

    private void installCrashHandler() {
        // Replaces the JVM-wide default handler, so uncaught exceptions on any thread without its
        // own handler reach CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    private void showSplash() {
        this.setScreen(splashScreen = new SplashScreen(this));
    }

    @Override
    public void create() {
        resetAdSuffix();
        installCrashHandler();
        // Must run before showSplash, so the batch, renderer and asset manager exist when
        // SplashScreen is built. cancelAll afterwards clears reminders left from the last pause,
        // as resume also does.
        initResources();
        showSplash();
        eventLogger.cancelAll();
    }

    public void notifyAdFinished() {
        adCallback.onShow();
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first. Each resource is then disposed and nulled,
        // so a second call skips it.
        super.dispose();
        if (gameScreen != null) {
            gameScreen.dispose();
            gameScreen = null;
        }
        if (splashScreen != null) {
            splashScreen.dispose();
            splashScreen = null;
        }
        if (spriteBatch != null) {
            spriteBatch.dispose();
            spriteBatch = null;
        }
        if (assetManager != null) {
            assetManager.dispose();
            assetManager = null;
        }
    }

    /**
     * When platform.isSoundOn is false, the callback's onDispose runs at once; otherwise the game
     * is paused and adShown marks the pending ad.
     */
    public void requestAd(ScreenListener adCallback) {
        this.adCallback = adCallback;
        if (platform.isSoundOn()) {
            platform.pauseGame();
            adShown = true;
        } else {
            adCallback.onDispose();
        }
    }

    /**
     * Same shape as requestAd, but gated on isMusicOn; it resumes the game, and falls back to
     * navigateBack.
     */
    public void requestRewardAd(ScreenListener adCallback) {
        this.adCallback = adCallback;
        if (platform.isMusicOn()) {
            platform.resumeGame();
            adShown = true;
        } else {
            adCallback.navigateBack();
        }
    }

    public void showGameScreen() {
        // setScreen hides the splash screen before it is disposed, and nulling it keeps dispose
        // from disposing it twice.
        this.setScreen(gameScreen = new MainScreen(this));
        if (splashScreen != null) {
            splashScreen.dispose();
        }
        splashScreen = null;
    }

    public void postAdSuccess() {
        // Defers onAdSuccess to the render thread, so this may be called from another thread.
        Gdx.app.postRunnable(() -> onAdSuccess());
    }

    @Override
    public void pause() {
        reportSession();
        super.pause();
    }

	@Override
	public void render() {
		super.render();
	}

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
        eventLogger.cancelAll();
    }

}
