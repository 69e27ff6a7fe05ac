/*
 * Builds the game with four Android helper objects, registers one store goods per SKU, sends ad
 * close events to the game, and only then hands the game to libGDX. The game must exist before the
 * ad listener is set, because both callbacks call into it.
 */
package com.elrolia.idlecar;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dm.doodlestorelibrary.DoodleStore;
import com.doodlemobile.helper.DoodleAds;
import com.elrolia.idlecar.common.ref.ConsValue;
import com.elrolia.idlecar.helper.DoodleHelperAndroid;
import com.elrolia.idlecar.helper.HintGoods;
import com.elrolia.idlecar.helper.NotificationHelperAndroid;
import com.elrolia.idlecar.helper.PurchaseHelperAndroid;
import com.elrolia.idlecar.helper.UtilHelperAndroid;

/**
 * Android入口：创建游戏与各平台接口，登记内购商品，并把广告关闭事件交给游戏。
 */
public class AndroidLauncher extends AndroidApplication {

    /**
     * The ad callbacks read this field when they fire, so it must be assigned before the listener
     * is set.
     */
    public MainGame game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before store registration and the ad listener, so a callback always finds a game
        // to call.
        game = new MainGame(new DoodleHelperAndroid(), new NotificationHelperAndroid(this),
                new PurchaseHelperAndroid(this), new UtilHelperAndroid(this));

        // SKU_ID and SKU_NUM are parallel: goods i gives SKU_NUM[i] diamonds.
        for (int i = 0; i < ConsValue.SKU_ID.length; i++) {
            DoodleStore.register(new HintGoods(this, ConsValue.SKU_ID[i], ConsValue.SKU_NUM[i], false, false));
        }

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

        // Runs last, after every hook is in place.
        initialize(game, new AndroidApplicationConfiguration());
    }

    /**
     * 购买钻石包，id为ConsValue.SKU_ID的下标
     */
    public void billing(int id) {
        // Valid ids run from 0 to SKU_ID.length - 1; any other id throws
        // ArrayIndexOutOfBoundsException.
        DoodleStore.purchase(ConsValue.SKU_ID[id]);
    }
}
