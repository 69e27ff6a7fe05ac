/*
 * main opens a fixed, non-resizable 60-fps window and runs the game built by createGame, which
 * joins MainGame to the desktop helpers and passes each ad closed event back to the game's video
 * or interstitial callback. The window size comes from the arguments only when at least two are
 * given, so a single argument is ignored. The helper subclasses only log or return fixed values,
 * and the memory map reports megabytes.
 */
package com.elrolia.idlecar.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.doodlemobile.helper.DoodleAds;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.helper.DoodleHelperAndroid;
import com.elrolia.idlecar.helper.NotificationHelper;
import com.elrolia.idlecar.helper.PurchaseHelper;
import com.elrolia.idlecar.helper.UtilHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Desktop start, a stand-in for the phone: LWJGL3 runs MainGame in a window (720x1200 unless
 * a width and height are given). Notifications, the store and analytics have no desktop host,
 * so they only log; a purchase is never paid.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        int width = args.length > 1 ? Integer.parseInt(args[0]) : 720;
        int height = args.length > 1 ? Integer.parseInt(args[1]) : 1200;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Idle Car");
        config.setWindowedMode(width, height);
        config.setResizable(false);
        config.setForegroundFPS(60);
        new Lwjgl3Application(createGame(), config);
    }

    /**
     * The game as the desktop joins it, with the ad stand-in's closed events handed to it.
     */
    public static MainGame createGame() {
        MainGame game = new MainGame(new DoodleHelperAndroid(), new DesktopNotificationHelper(),
                new DesktopPurchaseHelper(), new DesktopUtilHelper());
        DoodleAds.setListener(new DoodleAds.AdsListener() {
            @Override
            public void onVideoAdsClosed() {
                game.videoClosedCall();
            }

            @Override
            public void onInterstitialAdsClosed() {
                game.interstitialClosedCall();
            }
        });
        return game;
    }

    static class DesktopNotificationHelper extends NotificationHelper {
        @Override
        public void startOfflineNotification() {
            Gdx.app.log("Notification", "offline reminder (not shown on the desktop)");
        }

        @Override
        public void startSpinNotification(int num, float delay) {
            Gdx.app.log("Notification", "spin reminder (not shown on the desktop)");
        }

        @Override
        public void startCallBackNotification() {
            Gdx.app.log("Notification", "call-back reminder (not shown on the desktop)");
        }

        @Override
        public void cancelAll() {
        }
    }

    static class DesktopPurchaseHelper extends PurchaseHelper {
        @Override
        public void billing(int id) {
            Gdx.app.log("Purchase", "no store on the desktop: item " + id + " is not paid");
        }
    }

    static class DesktopUtilHelper extends UtilHelper {
        @Override
        public boolean launchAppDetail() {
            Gdx.app.log("Store", "no store page on the desktop");
            return false;
        }

        @Override
        public void flurry(String key, String content, String value) {
            Gdx.app.log("Analytics", key + " " + content + "=" + value);
        }

        @Override
        public Map<String, Float> GainMemoryInfo() {
            Map<String, Float> map = new HashMap<>();
            map.put("maxMemory", Runtime.getRuntime().maxMemory() / (1024f * 1024f));
            map.put("totalMemory", Runtime.getRuntime().totalMemory() / (1024f * 1024f));
            map.put("freeMemory", Runtime.getRuntime().freeMemory() / (1024f * 1024f));
            return map;
        }
    }
}
