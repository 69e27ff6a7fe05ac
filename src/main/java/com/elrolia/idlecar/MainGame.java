/*
 * Libgdx entry point that wires the platform helpers into the game's services, chooses a low-spec
 * texture loading path, computes screen scaling vectors, and moves from a loading screen to the
 * game screen. The constructor stores the ad, notification, purchase and utility helpers and
 * fetches the asset singletons. create() then installs the crash handler, builds the shared
 * services, shows the loading screen and cancels pending notifications, in that order. pause()
 * schedules notifications and resume() cancels them again. The ad methods store an IAdHandle that
 * the matching closed callback later reports to, so each callback depends on an earlier play call.
 */
package com.elrolia.idlecar;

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
import com.elrolia.idlecar.common.assets.FontAssets;
import com.elrolia.idlecar.common.assets.ImageAssets;
import com.elrolia.idlecar.common.assets.ModelAssets;
import com.elrolia.idlecar.common.assets.ParticleAssets;
import com.elrolia.idlecar.common.assets.ShaderAssets;
import com.elrolia.idlecar.common.assets.SoundAssets;
import com.elrolia.idlecar.common.assets.SpineAssets;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.common.data_manager.AssetsService;
import com.elrolia.idlecar.common.data_manager.DataManager;
import com.elrolia.idlecar.common.data_manager.DataService;
import com.elrolia.idlecar.common.data_manager.SoundService;
import com.elrolia.idlecar.common.data_worker.DataSaver;
import com.elrolia.idlecar.common.data_worker.RouteCalculator;
import com.elrolia.idlecar.helper.DoodleHelper;
import com.elrolia.idlecar.helper.NotificationHelper;
import com.elrolia.idlecar.helper.PurchaseHelper;
import com.elrolia.idlecar.helper.UtilHelper;
import com.elrolia.idlecar.screen.GameScreen;
import com.elrolia.idlecar.screen.LoadingScreen;
import com.elrolia.idlecar.stage.IAdHandle;

import java.util.ArrayList;
import java.util.List;

public class MainGame extends Game {

    //自定义服务
    public AssetsService assets;//资源管理类
    public DataService data;//数据处理类
    public DataManager dataManager;//数据处理类
    public DataSaver saver;//存档类
    public SoundService sound;//音效类
    public RouteCalculator routeCal;//路线计算类
    public List<Tip> tipList;

    //菜单资源
    public ImageAssets imageAssets;
    public FontAssets fontAssets;
    public SpineAssets spineAssets;
    public ShaderAssets shaderAssets;
    public ParticleAssets particleAssets;
    public ModelAssets modelAssets;

    //屏幕类
    public LoadingScreen loadingScreen;
    public GameScreen gameScreen;

    //框架资源
    public AssetManager assetManager;
    public PolygonSpriteBatch polygonSpriteBatch;

    public DoodleHelper doodleHelper;//广告接口
    public PurchaseHelper purchaseHelper;//内购接口
    public UtilHelper utilHelper;//其他接口

    public SkeletonRenderer skeletonRenderer;

    /**
     * Set to true in initComAsset on small screens, Android below API 21 or when GL 2.0 is
     * unavailable; in that case Texture and TextureAtlas load through the Mini loaders.
     */
    public boolean bad = false;//低配模式
    /**
     * Set to true here whenever a video or interstitial ad is shown; nothing in this class clears
     * it.
     */
    public boolean playVideo = false;//播放广告状态
    public boolean VersionA = false;
    /**
     * Suffix added to the "Ad" analytics event name sent in videoClosedCall; initAbTestParam
     * resets it on create.
     */
    public String FlurryB = "";

    /**
     * Per-axis factors relative to a 720x1200 layout, filled in by initComAsset; see the worked
     * example there.
     */
    public Vector2 adaptiveVector;
    public Vector2 enlargeAdaptiveVector;

    private NotificationHelper notificationHelper;//通知接口
    /**
     * Handler from the most recent playVideoAd or playInterstitialAd call; both closed callbacks
     * report to it, so a play call must come before them.
     */
    private IAdHandle adHandle;//广告事件处理

    /**
     * 构造器
     */
    public MainGame(DoodleHelper doodleHelper, NotificationHelper notificationHelper, PurchaseHelper purchaseHelper, UtilHelper utilHelper) {
        this.imageAssets = ImageAssets.getImageAssets();
        this.fontAssets = FontAssets.getFontAssets();
        this.spineAssets = SpineAssets.getSpineAssets();
        this.shaderAssets = ShaderAssets.getShaderAssets();
        this.particleAssets = ParticleAssets.getParticleAssets();
        this.modelAssets = ModelAssets.getModelAssets();

        this.doodleHelper = doodleHelper;
        this.notificationHelper = notificationHelper;
        this.purchaseHelper = purchaseHelper;
        this.utilHelper = utilHelper;
    }

    /**
     * 初始化函数
     */
    @Override
    public void create() {

        // The crash handler is installed before assets and services are built, so uncaught
        // exceptions thrown during that setup also reach it.
        initAbTestParam();
        recordException();
        initComAsset();
        showLoadingScreen();
        // The game is now in the foreground, so reminders scheduled by an earlier pause() are
        // dropped.
        notificationHelper.cancelAll();
        // Sounds and music play only while these are set; the game has focus once it starts.
        SoundService.isFocus = true;
        SoundAssets.isFocus = true;
    }

    /**
     * AB测试，暂未使用
     */
    private void initAbTestParam() {
        FlurryB = "";
    }

    /**
     * 记录异常，log类
     */
    private void recordException() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    /**
     * 初始化公共部分
     */
    private void initComAsset() {

        //资源加载器
        assetManager = new AssetManager();
        // Any one condition enables low-spec mode. The loaders are swapped here, before the
        // services below can queue textures or atlases.
        if (Gdx.graphics.getWidth() <= 480 || Gdx.graphics.getHeight() <= 800 || (Gdx.app.getType().equals(Application.ApplicationType.Android) && Gdx.app.getVersion() < 21) || Gdx.gl20 == null) {
            bad = true;
            assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver()));
            assetManager.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(assetManager.getFileHandleResolver()));
        }

        //自定义服务
        saver = DataSaver.getDataSaver();
        assets = AssetsService.getDataManager();
        assets.init(this);
        dataManager = DataManager.getDataManager();
        dataManager.init(this);
        data = DataService.getDataService();
        data.init(this);
        sound = SoundService.getSoundService();
        routeCal = RouteCalculator.getRouteCalculator();
        tipList=new ArrayList<>();

        //spine渲染器与批处理
        skeletonRenderer = new SkeletonRenderer();
        polygonSpriteBatch = new CpuPolygonSpriteBatch();

        adaptiveVector = new Vector2();
        enlargeAdaptiveVector = new Vector2();
        // Example at 1080x1920: x=1.5 and y=1.6, so the else branch gives adaptive=(1, 0.9375) and
        // enlarge=(1.0667, 1).
        float x = Gdx.graphics.getWidth() / 720f;
        float y = Gdx.graphics.getHeight() / 1200f;
        if (x > y) {
            adaptiveVector.set(y / x, 1);
            enlargeAdaptiveVector.set(1, x / y);
        } else {
            adaptiveVector.set(1, x / y);
            enlargeAdaptiveVector.set(y / x, 1);
        }
        // enlarge becomes the average of the two vectors, so in the 1080x1920 example it is
        // (1.0333, 0.96875).
        enlargeAdaptiveVector.set((adaptiveVector.x + enlargeAdaptiveVector.x) / 2, (adaptiveVector.y + enlargeAdaptiveVector.y) / 2);
    }

    /**
     * 加载loading屏幕
     */
    private void showLoadingScreen(){
        loadingScreen = new LoadingScreen(this);
        setScreen(loadingScreen);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
        notificationHelper.cancelAll();
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void pause() {
        // Notifications are scheduled before the current screen is paused; resume() cancels them
        // again.
        openNotification();
        super.pause();
    }

    /**
     * 开启下班、广告日志的通知
     */
    private void openNotification() {
        notificationHelper.startOfflineNotification();//下班推送
        notificationHelper.startCallBackNotification();//日志推送
        // The spin reminder is built from the data service's remaining free spins and its recovery
        // time.
        notificationHelper.startSpinNotification(data.getSpinAdFreeTimes(), data.getSpinAdRecoverTime());
    }

    /**
     * 释放资源
     */
    @Override
    public void dispose() {
        // Game.dispose only hides the current screen, so both screens are disposed explicitly and
        // their fields cleared.
        super.dispose();
        if (gameScreen != null) {
            gameScreen.dispose();
            gameScreen = null;
        }
        if (loadingScreen != null) {
            loadingScreen.dispose();
            loadingScreen = null;
        }

        if (polygonSpriteBatch != null) {
            polygonSpriteBatch.dispose();
            polygonSpriteBatch = null;
        }
        if (assetManager != null) {
            assetManager.dispose();
            assetManager = null;
        }
    }

    /**
     * 调用播放广告接口
     * @param adHandle 游戏处理类
     */
    public void playVideoAd(IAdHandle adHandle) {
        this.adHandle = adHandle;
        // When the ad is ready it is shown and playVideo is set. Otherwise the handler is told at
        // once and no closed callback is expected.
        if (doodleHelper.isVideoAdsReady()) {
            doodleHelper.showVideoAds();
            this.playVideo = true;
            return;
        }
        adHandle.videoNotReady();
    }

    /**
     * 播放结束回调函数
     */
    public void videoClosedCall() {
        // Runs the handler and the analytics event on the render thread on the next frame, not on
        // the calling thread. interstitialClosedCall calls its handler directly.
        Gdx.app.postRunnable(()->{
            adHandle.videoFinished();
            utilHelper.flurry("Ad" + FlurryB, "ad_success", "1");

        });
    }

    /**
     * 播放中场广告
     * @param adHandle 游戏处理类
     */
    public void playInterstitialAd(IAdHandle adHandle) {
        this.adHandle = adHandle;
        if (doodleHelper.isInterstitialReady()) {
            doodleHelper.showInterstitial();
            this.playVideo = true;
            return;
        }
        adHandle.interstitialNotReady();
    }

    /**
     * 中场广告结束回调
     */
    public void interstitialClosedCall() {
        adHandle.interstitialFinished();
    }

    /**
     * 跳转游戏场景
     */
    public void showGameScreen() {
        // setScreen hides the loading screen before it is disposed and its reference is dropped.
        gameScreen = new GameScreen(this);
        setScreen(gameScreen);
        if (loadingScreen != null) {
            loadingScreen.dispose();
        }
        loadingScreen = null;
    }


}
