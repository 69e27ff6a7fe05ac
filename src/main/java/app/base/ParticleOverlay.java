package app.base;

import app.core2.MainGame;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.qs.game.particle.MyParticleActor;

/**
 * Full-screen particle effect overlay.
 */
public class ParticleOverlay extends GameWidget {

    private MyParticleActor particles;

    public ParticleOverlay(MainGame context) {
        super(context);
        initParticles();
    }

    /** Internal: initialize a particle emitter at the top edge of the overlay. */
    private void initParticles() {
        // Fixed 720x1200 area; the emitter is placed at its top edge, y = 1200.
        setSize(720, 1200);

        particles = new MyParticleActor(context.localeList.particleEffect());
        particles.setPosition(0, getHeight());
        this.addActor(particles);
        // Touch is disabled so the full-screen overlay never swallows input meant for widgets
        // beneath it.
        this.setTouchable(Touchable.disabled);
    }
}
