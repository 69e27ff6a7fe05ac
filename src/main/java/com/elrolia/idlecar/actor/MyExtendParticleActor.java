/*
 * Pooled particle actor that can run its effect at a scaled speed and reports completion to a
 * listener. start() restarts the effect and moves the state from wait to play. act() advances
 * time, and the first frame on which the effect is complete fires the listener and moves the state
 * to complete, so the listener fires once per start().
 */
package com.elrolia.idlecar.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Pool;
import com.qs.game.particle.MyParticleActor;

public class MyExtendParticleActor extends MyParticleActor implements Pool.Poolable {

    public interface StateListener{
        public abstract void finish();
    }

    private STATE state = STATE.wait;
    private StateListener stateListener;
    /**
     * Divisor applied to each frame's delta: 0.5 runs the effect twice as fast and 2 at half
     * speed. It must be greater than zero.
     */
    private float timePercent=1f;
    public MyExtendParticleActor(final ParticleEffect particleEffect) {
        super(particleEffect);
    }

    public MyExtendParticleActor(ParticleEffect particleEffect, String atlasName) {
        super(particleEffect, atlasName);
    }

    @Override
    public void act(float delta) {
        // Example: a delta of 0.016 with timePercent 0.5 becomes 0.032.
        delta=delta*(1f/timePercent);
        super.act(delta);
        if (this.state == STATE.play && particleEffect.isComplete()) {
            if (this.stateListener != null) {
                this.stateListener.finish();
            }
            this.state = STATE.complete;
        }
    }

    public void start() {
        particleEffect.start();
        this.state = STATE.play;
    }

    public void addStateListener(StateListener stateListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.stateListener = stateListener;
    }

    public void scaleTime(float timePercent) {
        this.timePercent = timePercent;
    }

    private enum STATE {wait, play, complete}
}
