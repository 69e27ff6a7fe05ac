/*
 * Shows a loading screen on a stretched 720 by 1200 viewport and, from draw, advances a progress
 * bar, starts asset loading on a background thread and hands off to the splash screen. Each frame
 * the bar shows the lower of the ad controller's progress and elapsed time over five seconds. Once
 * the controller is ready, a single worker runs loadAssets and persist. When that finishes and
 * five seconds have passed, onLoaded shows the splash screen. startGame begins the controller's
 * loading, and dispose shuts down the executor and releases the controller.
 */
package game.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.widget.ProgressBar2;

public class LoadingStage extends Stage {
    private RegionImage backgroundImage;
    private RegionImage leftImage;
    private RegionImage rightImage;
    private RegionImage bottomImage;
    private ProgressBar2 progressBar;
    private float elapsed;
    /**
     * Written by the worker thread and read by the render thread, hence volatile; it moves from
     * wait to doing to done.
     */
    private volatile LoadState loadState = LoadState.wait;
    private AsyncExecutor asyncExecutor;
    private MainGame context;

    private enum LoadState {
        wait,
        doing,
        done
    }

    public LoadingStage(MainGame context) {
        // Reuses the game's sprite batch rather than creating a new one.
        super(new ScalingViewport(Scaling.stretch, 720, 1200, new OrthographicCamera()), context.spriteBatch);
        this.context = context;
        init();
    }

    private void onLoaded() {
        context.splashScreen.show();
    }

    @Override
    public void dispose() {
        super.dispose();
        // The executor exists only after loading has begun.
        if (asyncExecutor != null) {
            asyncExecutor.dispose();
            asyncExecutor = null;
        }
        context.adController.release();
    }

    @Override
    public void draw() {
        super.draw();
        elapsed += Gdx.graphics.getDeltaTime();
        // the bar never fills faster than over 5 seconds
        if (context.adController.progress() != 1 || progressBar.getProgress() != 1 || elapsed < 5) {
            progressBar.setProgress(context.adController.progress() > (elapsed / 5) ? (elapsed / 5) : context.adController.progress());
        }
        if (context.adController.isReady() && loadState == LoadState.wait) {
            // Switching to doing before submitting keeps later frames from starting a second task.
            loadState = LoadState.doing;
            asyncExecutor = new AsyncExecutor(1);
            asyncExecutor.submit(new AsyncTask<Object>() {
                @Override
                public Object call() {
                    try {
                        context.adController.loadAssets();
                        context.dataStore.persist();
                        loadState = LoadState.done;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        StackTraceElement traceElement = e.getStackTrace()[0];
                        System.out.println("File=" + traceElement.getFileName());
                        System.out.println("Line=" + traceElement.getLineNumber());
                        System.out.println("Method=" + traceElement.getMethodName());
                        System.exit(0);
                    }
                    return null;
                }
            });
        }
        // Checked every frame; it needs the five-second minimum as well as the worker's done
        // state.
        if (context.adController.isReady() && elapsed > 5 && loadState == LoadState.done) {
            onLoaded();
        }
    }

    public void startGame() {
        context.adController.startLoading();
    }

    public void init() {
        elapsed = 0;
        backgroundImage = new RegionImage(context.settings.backgroundRegion(), 720, 1200);
        backgroundImage.setPosition(getWidth() / 2 - backgroundImage.getWidth() / 2, getHeight() / 2 - backgroundImage.getHeight() / 2);

        // The left, right and bottom images are scaled by the inverse view scale: the left and
        // bottom about their bottom center, the right about a point 80 units left of its top
        // center.
        leftImage = new RegionImage(context.settings.leftRegion());
        leftImage.setOrigin(leftImage.getWidth() / 2, 0);
        leftImage.setScale(context.viewScaleInverse.x, context.viewScaleInverse.y);
        rightImage = new RegionImage(context.settings.rightRegion());
        rightImage.setOrigin(rightImage.getWidth() / 2 - 80, rightImage.getHeight());
        rightImage.setScale(context.viewScaleInverse.x, context.viewScaleInverse.y);
        // The right image is shifted 80 units right to match its origin offset. The two images,
        // overlapping by 150, are centered vertically as one block, with the left image resting on
        // the right image's top.
        rightImage.setPosition(getWidth() / 2 - rightImage.getWidth() / 2 + 80, getHeight() / 2 - (leftImage.getHeight() + rightImage.getHeight() - 150) / 2);
        leftImage.setPosition(getWidth() / 2 - leftImage.getWidth() / 2, rightImage.getTop());
        progressBar = new ProgressBar2(context, context.settings.progressBackRegion(), 670, 36, context.settings.progressFillRegion(), 666, 32, 2, 2);
        progressBar.setProgress(0);
        // The bar sits 37 units above the bottom edge, and the bottom image sits 15 units above
        // the bar.
        progressBar.setPosition(getWidth() / 2 - progressBar.getWidth() / 2, 37);
        bottomImage = new RegionImage(context.settings.loadingBottomRegion());
        bottomImage.setOrigin(bottomImage.getWidth() / 2, 0);
        bottomImage.setScale(context.viewScaleInverse.x, context.viewScaleInverse.y);
        bottomImage.setPosition(getWidth() / 2 - bottomImage.getWidth() / 2, progressBar.getTop() + 15);

        addActor(backgroundImage);
        addActor(leftImage);
        addActor(rightImage);
        addActor(progressBar);
        addActor(bottomImage);

    }
}
