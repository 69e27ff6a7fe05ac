package app.base;

import app.core2.MainGame;
import app.gfx.SpineAnimationActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * Generic 2-layer animation button (base + flash overlay).
 */
public class AnimatedButton extends GameWidget {

    private SpineAnimationActor primaryAnim;
    private SpineAnimationActor flashAnim;

    public AnimatedButton(MainGame context) {
        super(context);
        init();
    }

    /** Internal: setup button size, layers, and initial animation. */
    private void init() {
        // Fixed 48x58 hit area. The base layer is anchored bottom-center and the flash layer is
        // centered.
        this.setSize(48, 58);

        primaryAnim = new SpineAnimationActor(context.skeletonRenderer, context.session.buttonSkeleton());
        primaryAnim.setPosition(getWidth() / 2f, 0);

        flashAnim = new SpineAnimationActor(context.skeletonRenderer, context.session.flashSkeleton());
        flashAnim.setPosition(getWidth() / 2f, getHeight() / 2f);

        this.addActor(primaryAnim);
        primaryAnim.setAnimation("1", true);

        this.addActor(flashAnim);
        // The flash layer stays hidden until the first click feedback.
        flashAnim.setVisible(false);
    }

    /** Play the flash animation on top of base layer. */
    private void flash() {
        flashAnim.setAnimation("animation", false);
        flashAnim.setVisible(true);
    }

    private void postFlashOnGlThread() {
        // Deferred to the next frame with postRunnable, so the flash starts one frame after the
        // delay ends.
        Gdx.app.postRunnable(this::flash);
    }

    /** Call to play idle state animation. */
    public void playIdle() {
        primaryAnim.setAnimation("1", true);
    }

    /** Call to play active state animation. */
    public void playActive() {
        primaryAnim.setAnimation("2", true);
    }

    /**
     * Play "click" feedback.
     * Base layer: "3" (once)
     * Flash overlay: after a short delay (once)
     */
    public void playOnce() {
        primaryAnim.setAnimation("3", false);

        // 0.36 s after the click the flash plays. Clearing first means repeated clicks restart the
        // wait, and only the latest click's flash fires.
        DelayAction waitDelay = Actions.delay(0.36f);
        RunnableAction callFlash = Actions.run(this::postFlashOnGlThread);

        // Chain the delay and the flash on the overlay layer
        flashAnim.clearActions();
        flashAnim.addAction(Actions.sequence(waitDelay, callFlash));
    }
}
