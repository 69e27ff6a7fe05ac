/*
 * Plays effects and background music through the sound and music asset holders, gated by the
 * player's Setting toggles. Effects depend only on the sound toggle. The normal and speed
 * background tracks are kept exclusive: starting one stops the other, and when music is off both
 * are stopped. Music starts only while the shared isFocus flag is true, and updateBackground picks
 * the track from the player's remaining speed-buff time.
 */
package com.elrolia.idlecar.common.data_manager;

import com.elrolia.idlecar.common.assets.MusicAssets;
import com.elrolia.idlecar.common.assets.SoundAssets;
import com.elrolia.idlecar.common.data.CurrentPlayer;
import com.elrolia.idlecar.common.data.Setting;

public class SoundService {

    private MusicAssets musicAssets = MusicAssets.getMusicAssets();

    private SoundAssets soundAssets = SoundAssets.getSoundAssets();

    private Setting setting = Setting.getSetting();

    private CurrentPlayer currentPlayer = CurrentPlayer.getPlayer();


    /**
     * This is public, mutable and shared by every caller, and it starts false, so no background
     * track starts until some code sets it to true.
     */
    public static boolean isFocus = false;

    private SoundService() {

    }

    public static SoundService getSoundService() {
        return SingleInstance.soundService;
    }

    /**
     * Each effect method checks the sound toggle on every call, so changing it takes effect on the
     * next play.
     */
    public void playClickSound() {
        if (setting.isSound()) {
            soundAssets.playClickSound();
        }
    }

    public void playFinishSound(){
        if (setting.isSound()) {
            soundAssets.playFinishSound();
        }
    }

    public void playStartSound(){
        if (setting.isSound()) {
            soundAssets.playStartSound();
        }
    }

    public void playMergeSound(){
        if (setting.isSound()) {
            soundAssets.playMergeSound();
        }
    }

    public void playOpenSound(){
        if (setting.isSound()) {
            soundAssets.playOpenSound();
        }
    }

    /**
     * When music is off, both tracks are stopped even if isFocus is false. When music is on but
     * isFocus is false, nothing changes.
     */
    public void playBackground() {
        if (!setting.isMusic()) {
            musicAssets.stopBackground();
            musicAssets.stopSpeedBackground();
            return;
        }
        if (isFocus) {
            musicAssets.playBackgroundMusic();
            musicAssets.stopSpeedBackground();
        }
    }

    public void playSpeedBackground() {
        if (!setting.isMusic()) {
            musicAssets.stopBackground();
            musicAssets.stopSpeedBackground();
            return;
        }
        if (isFocus) {
            musicAssets.playBackgroundSpeedMusic();
            musicAssets.stopBackground();
        }
    }

    /**
     * Both tracks are stopped first, so afterwards at most one plays. A speed-buff time above 0
     * chooses the speed track.
     */
    public void updateBackground(){
        musicAssets.stopBackground();
        musicAssets.stopSpeedBackground();

        if (!setting.isMusic()) {
            return;
        }

        if (isFocus) {
            if (currentPlayer.getSpeedBuffTime() > 0) {
                musicAssets.playBackgroundSpeedMusic();
            } else {
                musicAssets.playBackgroundMusic();
            }
        }
    }


    private static class SingleInstance {
        private static final SoundService soundService = new SoundService();
    }

}
