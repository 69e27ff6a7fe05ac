/*
 * Plays either background or speed music and one-shot sounds, gating each on the music or sound
 * switch in GameSettings. The static flag needCheckMusic_Background must be true before
 * refreshAll, refreshAudio or syncPlayer start a track. Turning music off stops both tracks
 * regardless of the flag. syncPlayer always stops both tracks first, then picks speed music while
 * the player's speed buff time is positive.
 */
package game.progress;

import app.asset.MusicAssets;
import app.asset.SoundAssets;

import app.level.GameSettings;
import app.level.PlayerData;

// 音乐与音效播放控制
public class SyncManager {
    /**
     * Static and shared by all callers; while false, no music method starts a track, but the
     * music-off path still stops both.
     */
    public static boolean needCheckMusic_Background = false;

    // ==================== 变量定义 ====================
    private MusicAssets adsController = MusicAssets.getInstance();
    private SoundAssets soundController = SoundAssets.getInstance();
    private GameSettings gameSettings = GameSettings.getInstance();
    private PlayerData playerData = PlayerData.getInstance();

    // ==================== 单例实现 ====================
    private static abstract class SyncManagerHolder {
        private static final SyncManager INSTANCE = new SyncManager();
    }

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return SyncManagerHolder.INSTANCE;
    }

    // ==================== 音效播放方法 ====================

    /**
     * 播放背景音乐，音乐关闭时停止所有音乐
     */
    public void refreshAll() {
        if (gameSettings.isMusicOn() == false) {
            // Stopping both tracks here means switching music off silences everything. With music
            // on but the flag false, the current tracks are left as they are.
            adsController.stopBackground();
            adsController.stopSpeedMusic();
            return;
        }
        if (needCheckMusic_Background) {
            // The speed track is stopped so only the background track plays; refreshAudio does the
            // reverse.
            adsController.playBackground();
            adsController.stopSpeedMusic();
        }
    }

    /**
     * 音效开启时播放点击音效
     */
    public void onEventOne() {
        if (gameSettings.isSoundOn()) {
            soundController.playClick();
        }
    }

    /**
     * 音效开启时播放完成音效
     */
    public void onEventTwo() {
        if (gameSettings.isSoundOn()) {
            soundController.playFinish();
        }
    }

    /**
     * 音效开启时播放合并音效
     */
    public void onEventThree() {
        if (gameSettings.isSoundOn()) {
            soundController.playMerge();
        }
    }

    /**
     * 音效开启时播放打开音效
     */
    public void onEventFour() {
        if (gameSettings.isSoundOn()) {
            soundController.playOpen();
        }
    }
    
    // ==================== 公共方法 ====================

    /**
     * 播放加速音乐，音乐关闭时停止所有音乐
     */
    public void refreshAudio() {
        if (gameSettings.isMusicOn() == false) {
            adsController.stopBackground();
            adsController.stopSpeedMusic();
            return;
        }
        if (needCheckMusic_Background) {
            adsController.playSpeedMusic();
            adsController.stopBackground();
        }
    }

    /**
     * 音效开启时播放开始音效
     */
    public void onEventFive() {
        if (gameSettings.isSoundOn()) {
            soundController.playStart();
        }
    }

    /**
     * 根据加速状态重新选择播放的音乐
     */
    public void syncPlayer() {
        // Unlike refreshAll, both tracks are stopped up front, so if music is off or the flag is
        // false, nothing is left playing.
        adsController.stopBackground();
        adsController.stopSpeedMusic();
        if(gameSettings.isMusicOn() == false) return;
        if(needCheckMusic_Background == false)return;

        // A positive speed buff time selects the speed track; zero or less selects the background
        // track.
        if(playerData.getSpeedBuffTime() > 0){
            adsController.playSpeedMusic();
        }else{
            adsController.playBackground();
        }
    }
}
