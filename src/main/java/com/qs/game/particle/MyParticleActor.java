/*
 * Wraps a ParticleEffect as a scene2d actor. act keeps the effect centred on the actor and
 * advances it only while the actor is visible. draw renders the effect and then restores the
 * batch's blend function. The two-argument constructor sizes the actor from one named emitter's
 * scale.
 */
package com.qs.game.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyParticleActor extends Actor {

	public ParticleEffect particleEffect;

	public MyParticleActor(ParticleEffect particleEffect) {
		this.particleEffect = particleEffect;
	}

//添加更新actor
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isVisible()){
			// Keeps the effect centred on the actor's bounds as the actor moves.
			particleEffect.setPosition(getX() + getWidth()/2, getY() + getHeight()/2);
			particleEffect.update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Saves the blend functions so that any change the effect's drawing makes to the batch is
		// reset for later actors.
		int dst = batch.getBlendDstFunc();
		int src = batch.getBlendSrcFunc();
		particleEffect.draw(batch);
		batch.setBlendFunction(src, dst);
	}

	public void reset() {
		particleEffect.reset();
	}

	public void update() {
		// Only makes the actor visible, which resumes updates in act.
		setVisible(true);
	}

	public MyParticleActor(ParticleEffect particleEffect,String pname) {
		this.particleEffect = particleEffect;
		ParticleEmitter find = particleEffect.findEmitter(pname);
		// Width is the larger of the emitter's high X-scale bounds, and height the larger of its
		// Y-scale bounds.
		float w = find.getXScale().getHighMax() > find.getXScale().getHighMin() ? find.getXScale().getHighMax(): find.getXScale().getHighMin();
		float h = find.getYScale().getHighMax() > find.getYScale().getHighMin() ? find.getYScale().getHighMax(): find.getYScale().getHighMin();
		// A zero height falls back to the width, which gives a square actor.
		h = h == 0 ? w : h;
		setSize(w,h);
	}
}
