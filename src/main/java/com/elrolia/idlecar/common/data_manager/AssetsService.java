/*
 * Acts as one entry point over the per-kind asset holders (images, fonts, music, sounds, files,
 * spine, shaders, particles, models) and the game's shared AssetManager. init must run before any
 * other method, because every field stays null until then. Then loadLoadingAssets, load and the
 * per-screen load methods queue work through the holders, updateAssets advances that work in
 * slices, and getAssetsLoadingProgress reports how far it has got. Each per-screen loadX forwards
 * to the same holders as its unloadX partner, so a screen's assets are queued and released
 * together.
 */
package com.elrolia.idlecar.common.data_manager;

import com.badlogic.gdx.assets.AssetManager;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.assets.FileAssets;
import com.elrolia.idlecar.common.assets.FontAssets;
import com.elrolia.idlecar.common.assets.ImageAssets;
import com.elrolia.idlecar.common.assets.ModelAssets;
import com.elrolia.idlecar.common.assets.MusicAssets;
import com.elrolia.idlecar.common.assets.ParticleAssets;
import com.elrolia.idlecar.common.assets.ShaderAssets;
import com.elrolia.idlecar.common.assets.SoundAssets;
import com.elrolia.idlecar.common.assets.SpineAssets;

public class AssetsService {

    /**
     * The constructor is private, so the only instance is the one built by SingletonInstance.
     */
    private AssetsService() {

    }

    /**
     * This is the game's own AssetManager, set in init. updateAssets and getAssetsLoadingProgress
     * throw NullPointerException if they are called before init.
     */
    private AssetManager assetManager;

    /**
     * Each holder field is taken from that holder's own static getter inside init, not at
     * construction, so it is null until init runs.
     */
    private ImageAssets imageAssets;

    private FontAssets fontAssets;

    private MusicAssets musicAssets;

    private SoundAssets soundAssets;

    private FileAssets fileAssets;

    private SpineAssets spineAssets;

    private ShaderAssets shaderAssets;

    private ParticleAssets particleAssets;

    private ModelAssets modelAssets;


    /**
     * Returns the one shared instance. The first call triggers creation of SingletonInstance.
     */
    public static AssetsService getDataManager() {
        return SingletonInstance.ASSETS_SERVICE;
    }

    /**
     * Hands the same MainGame to every holder in a fixed order. A second call re-runs each
     * holder's init on the same singletons.
     */
    public void init(MainGame mainGame) {
        assetManager = mainGame.assetManager;

        imageAssets = ImageAssets.getImageAssets();
        imageAssets.init(mainGame);

        fontAssets = FontAssets.getFontAssets();
        fontAssets.init(mainGame);

        musicAssets = MusicAssets.getMusicAssets();
        musicAssets.init(mainGame);

        soundAssets = SoundAssets.getSoundAssets();
        soundAssets.init(mainGame);

        fileAssets = FileAssets.getFileAssets();
        fileAssets.init(mainGame);

        spineAssets = SpineAssets.getSpineAssets();
        spineAssets.init(mainGame);

        shaderAssets = ShaderAssets.getShaderAssets();
        shaderAssets.init(mainGame);

        particleAssets = ParticleAssets.getParticleAssets();
        particleAssets.init(mainGame);

        modelAssets = ModelAssets.getModelAssets();
        modelAssets.init(mainGame);
    }

    /**
     * Uses the holder-class idiom: the JVM creates ASSETS_SERVICE when this nested class is first
     * touched, and its class-initialisation rules make that creation happen once even across
     * threads.
     */
    private static class SingletonInstance {
        private static final AssetsService ASSETS_SERVICE = new AssetsService();
    }


    /**
     * Queues only the loading-screen images, so that screen can show while load() queues
     * everything else.
     */
    public void loadLoadingAssets() {
        imageAssets.loadLoadingAssets();
    }

    /**
     * Queues the rest of every holder's assets. Nothing queued here is usable until updateAssets
     * has returned true.
     */
    public void load() {
        imageAssets.loadOtherAssets();

        fontAssets.load();

        musicAssets.load();

        soundAssets.load();
        fileAssets.load();

        spineAssets.load();

        shaderAssets.load();

        particleAssets.load();

        modelAssets.load();
    }

    /**
     * Calls the image, music and model holders' read methods. Only these three holders take part
     * here.
     */
    public void readResource() {
        imageAssets.readOtherResource();
        musicAssets.readMusicResource();
        modelAssets.readResource();
    }

    /**
     * AssetManager.update(50) loads for at least about 50 ms per call and returns true once every
     * queued asset has finished. Calling it once per frame keeps each frame's stall near that
     * budget.
     */
    public boolean updateAssets() {
        return assetManager.update(50);
    }


    /**
     * Gives the AssetManager's loaded fraction, from 0 to 1, across everything queued so far.
     */
    public float getAssetsLoadingProgress() {
        return assetManager.getProgress();
    }


    public void loadCardAssets() {
        imageAssets.loadCardAssets();
    }

    public void loadPlayerAssets() {
        imageAssets.loadPlayerAssets();
    }

    public void loadGloryAssets() {
        imageAssets.loadGloryAssets();
        shaderAssets.loadGloryAssets();
    }

    public void loadRateUsAssets() {
        imageAssets.loadRateUsAssets();
    }

    public void loadRankingAssets() {

    }

    public void loadShopAssets() {

    }

    public void loadTaskAssets() {

    }

    public void loadSettingAssets() {
        imageAssets.loadSettingAssets();
    }

    public void loadHeadChooseAssets() {
        imageAssets.loadHeadChooseAssets();
    }

    public void loadBankAssets() {
        imageAssets.loadBankAssets();
    }

    /**
     * Speed, spin and the two upgrade screens each span image, particle and spine holders. Their
     * unload counterparts call the same three holders.
     */
    public void loadSpeedAssets() {
        imageAssets.loadSpeedAssets();
        particleAssets.loadSpeedAssets();
        spineAssets.loadSpeedAssets();
    }

    public void loadSpinAssets() {
        imageAssets.loadSpinAssets();
        particleAssets.loadSpinAssets();
        spineAssets.loadSpinAssets();
    }

    public void loadAirplaneAssets() {
        imageAssets.loadAirplaneAssets();
    }

    public void loadFreeUpgradeAssets() {
        imageAssets.loadFreeUpgradeAssets();
        spineAssets.loadFreeUpgradeAssets();
    }

    public void loadPlayerUpgradeAssets() {
        imageAssets.loadPlayerUpgradeAssets();
        particleAssets.loadPlayerUpgradeAssets();
        spineAssets.loadPlayerUpgradeAssets();
    }

    public void loadCarUpgradeAssets() {
        imageAssets.loadCarUpgradeAssets();
        particleAssets.loadCarUpgradeAssets();
        spineAssets.loadCarUpgradeAssets();
    }

    public void loadGainCardAssets() {
        imageAssets.loadGainCardAssets();
    }

    public void loadOfflineAssets() {
        imageAssets.loadOfflineAssets();
    }

    public void loadExitAssets() {
        imageAssets.loadExitAssets();
    }

    public void loadUnlockAssets() {
        imageAssets.loadUnlockAssets();
        spineAssets.loadUnlockAssets();
    }

    public void loadGainAssets() {
        imageAssets.loadGainAssets();
        spineAssets.loadGainAssets();
    }

    public void loadBannerGainAssets() {
        imageAssets.loadBannerGainAssets();
    }

    public void loadLogicAssets() {
        imageAssets.loadLogicAssets();
    }

    /**
     * Releases the loading-screen images once loadLoadingAssets has served its purpose.
     */
    public void unloadLoadingAssets() {
        imageAssets.unloadLoadingAssets();
    }

    /**
     * Touches only the file holder and has no per-screen load partner. It releases file assets
     * queued by load().
     */
    public void unloadFileAssets() {
        fileAssets.unloadFileAssets();
    }

    public void unloadCardAssets() {
        imageAssets.unloadCardAssets();
    }

    public void unloadPlayerAssets() {
        imageAssets.unloadPlayerAssets();
    }

    public void unloadGloryAssets() {
        imageAssets.unloadGloryAssets();
        shaderAssets.unloadGloryAssets();
    }

    public void unloadRateUsAssets() {
        imageAssets.unloadRateUsAssets();
    }

    public void unloadRankingAssets() {

    }

    public void unloadShopAssets() {

    }

    public void unloadTaskAssets() {

    }

    public void unloadSettingAssets() {
        imageAssets.unloadSettingAssets();
    }

    public void unloadHeadChooseAssets() {
        imageAssets.unloadHeadChooseAssets();
    }

    public void unloadBankAssets() {
        imageAssets.unloadBankAssets();
    }

    public void unloadSpeedAssets() {
        imageAssets.unloadSpeedAssets();
        particleAssets.unloadSpeedAssets();
        spineAssets.unloadSpeedAssets();
    }

    public void unloadSpinAssets() {
        imageAssets.unloadSpinAssets();
        particleAssets.unloadSpinAssets();
        spineAssets.unloadSpineAssets();
    }

    public void unloadAirplaneAssets() {
        imageAssets.unloadAirplaneAssets();
    }

    public void unloadPlayerUpgradeAssets() {
        imageAssets.unloadPlayerUpgradeAssets();
        particleAssets.unloadPlayerUpgradeAssets();
        spineAssets.unloadPlayerUpgradeAssets();
    }

    public void unloadCarUpgradeAssets() {
        imageAssets.unloadCarUpgradeAssets();
        particleAssets.unloadCarUpgradeAssets();
        spineAssets.unloadCarUpgradeAssets();
    }

    public void unloadGainCardAssets() {
        imageAssets.unloadGainCardAssets();
    }

    public void unloadOfflineAssets() {
        imageAssets.unloadOfflineAssets();
    }

    public void unloadExitAssets() {
        imageAssets.unloadExitAssets();
    }

    public void unloadUnlockAssets() {
        imageAssets.unloadUnlockAssets();
        spineAssets.unloadUnlockAssets();
    }

    public void unloadGainAssets() {
        imageAssets.unloadGainAssets();
        spineAssets.unloadGainAssets();
    }

    public void unloadBannerGainAssets() {
        imageAssets.unloadBannerGainAssets();
    }

    public void unloadLogicAssets() {
        imageAssets.unloadLogicAssets();
    }

    /**
     * Mirrors loadFreeUpgradeAssets, which queues the same image and spine groups.
     */
    public void unloadFreeUpgradeAssets() {
        imageAssets.unloadFreeUpgradeAssets();
        spineAssets.unloadFreeUpgradeAssets();
    }
}
