/*
 * Loads the loading assets, shows an opened LoadingStage over a white background, and on dispose
 * releases the stage and unloads those assets; switchToGameScreen hands off to the game.
 */
package com.elrolia.idlecar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.stage.loading.LoadingStage;

public class LoadingScreen extends ScreenAdapter {
    private MainGame game;

    private LoadingStage loadingStage;

    public LoadingScreen(MainGame game) {
        this.game = game;
        init();
    }

    private void init() {
        game.assets.loadLoadingAssets();
        loadingStage = new LoadingStage(game);
        loadingStage.open();
    }


    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(1F, 1F, 1F, 1F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The stage is null after dispose, so a late render only clears the screen.
        if (loadingStage != null) {
            loadingStage.act();
            loadingStage.draw();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        disposeLoadingStage();

    }

    /**
     * The null check and reset make a second dispose do nothing, so the assets are unloaded only
     * once.
     */
    private void disposeLoadingStage() {
        if (loadingStage != null) {
            loadingStage.dispose();
            game.assets.unloadLoadingAssets();
            loadingStage = null;
        }
    }

    public void switchToGameScreen() {
        game.showGameScreen();
    }
}
