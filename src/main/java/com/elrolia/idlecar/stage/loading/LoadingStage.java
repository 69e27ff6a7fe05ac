/*
 * A loading screen on a fixed 720 by 1200 stretched viewport: open starts asset loading, and every
 * draw call moves the progress bar and drives the rest. The bar shows the smaller of the real
 * loading progress and elapsed time over 5 seconds. Once updateAssets reports true, readResource
 * and crateData run once on a single-thread AsyncExecutor. When that work is done and more than 5
 * seconds have passed, the executor is disposed and the game switches to the game screen.
 */
package com.elrolia.idlecar.stage.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.progress_bar.ProgressBar;

public class LoadingStage extends Stage {
    private MyImage background;
    private MyImage icon;
    private MyImage car;
    private MyImage loading;
    private ProgressBar loadingBar;
    private float loadingTime;

    /**
     * Written on the executor thread and read on the render thread, hence volatile; moves from
     * wait to doing to done.
     */
    private volatile InitState init = InitState.wait;

    private AsyncExecutor executor;

    private enum InitState {wait, doing, done}

    private MainGame game;

    public LoadingStage(MainGame game) {
        // Stretch scaling keeps the world at 720 by 1200 whatever the screen's aspect ratio.
        super(new ScalingViewport(Scaling.stretch, 720.0F, 1200.0F, new OrthographicCamera()), game.polygonSpriteBatch);
        this.game = game;
        init();
    }

    public void init() {
        loadingTime = 0;

        background = new MyImage(game.imageAssets.getLoadBg(), 720, 1200);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);

        icon = new MyImage(game.imageAssets.getLoadIcon());
        icon.setOrigin(icon.getWidth() / 2, 0);
        icon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);

        car = new MyImage(game.imageAssets.getLoadCar());
        // The car's origin is at its top, 80 left of center, matching the 80-unit shift right in
        // its position. The car and icon stack is centered vertically after taking 150 off their
        // combined height.
        car.setOrigin(car.getWidth() / 2 - 80, car.getHeight());
        car.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        car.setPosition(getWidth() / 2 - car.getWidth() / 2 + 80,
                getHeight() / 2 - (icon.getHeight() + car.getHeight() - 150) / 2);

        icon.setPosition(getWidth() / 2 - icon.getWidth() / 2, car.getTop());

        loadingBar = new ProgressBar(game, game.imageAssets.getLoadBarBack(), 670, 36,
                game.imageAssets.getLoadBarKnob(), 666, 32, 2, 2);
        loadingBar.setProcess(0);
        // The bar sits 37 units above the bottom, and the loading label sits 15 units above the
        // bar.
        loadingBar.setPosition(getWidth() / 2 - loadingBar.getWidth() / 2, 37);

        loading = new MyImage(game.imageAssets.getLoadLoading());
        loading.setOrigin(loading.getWidth() / 2, 0);
        loading.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        loading.setPosition(getWidth() / 2 - loading.getWidth() / 2, loadingBar.getTop() + 15);

        addActor(background);
        addActor(icon);
        addActor(car);
        addActor(loadingBar);
        addActor(loading);
    }

    public void open() {
        game.assets.load();
    }

    @Override
    public void draw() {
        super.draw();
        loadingTime = loadingTime + Gdx.graphics.getDeltaTime();
        // The bar never runs ahead of a minimum loading time of 5 seconds
        if (game.assets.getAssetsLoadingProgress() != 1 || loadingBar.getProcess() != 1 || loadingTime < 5.0F) {
            // Shows the smaller of the two values: at 2 s with progress 0.9 the bar reads 0.4, at
            // 6 s it reads 0.9.
            loadingBar.setProcess(game.assets.getAssetsLoadingProgress() > loadingTime / 5.0F ? loadingTime / 5.0F
                    : game.assets.getAssetsLoadingProgress());
        }
        if (game.assets.updateAssets() && init == InitState.wait) {
            // Moving to doing at once keeps later frames from submitting the task again.
            init = InitState.doing;
            executor = new AsyncExecutor(1);
            executor.submit(new AsyncTask<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        // If anything throws, it prints the top stack frame's file, line and
                        // method, then exits the process.
                        game.assets.readResource();
                        game.dataManager.crateData();
                        init = InitState.done;
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        StackTraceElement stackTrace = throwable.getStackTrace()[0];
                        System.out.println("File=" + stackTrace.getFileName());
                        System.out.println("Line=" + stackTrace.getLineNumber());
                        System.out.println("Method=" + stackTrace.getMethodName());
                        System.exit(0);
                    }
                    return null;
                }
            });
        }
        // Needs loading complete, the background work done and more than 5 seconds elapsed.
        if (game.assets.updateAssets() && loadingTime > 5.0F && init == InitState.done) {
            if (executor != null) {
                executor.dispose();
                executor = null;
            }
            switchToGameScreen();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Disposes the executor too if the stage is disposed before the switch.
        if (executor != null) {
            executor.dispose();
            executor = null;
        }
        game.assets.unloadFileAssets();
    }

    private void switchToGameScreen() {
        game.loadingScreen.switchToGameScreen();
    }
}
