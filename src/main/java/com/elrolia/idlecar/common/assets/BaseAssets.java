/*
 * Shared base for the asset singletons: init stores the game and its AssetManager, which
 * subclasses load through.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.elrolia.idlecar.MainGame;

public class BaseAssets {
    protected MainGame game;
    protected AssetManager manager;

    protected BaseAssets() {

    }

    protected void init(MainGame game) {
        this.game = game;
        manager = game.assetManager;
    }

}
