/*
 * Full-screen 720x1200 layer that shows the coin-drop particle effect. It has touch disabled, so
 * input goes to the actors beneath it.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.qs.game.particle.MyParticleActor;
import com.elrolia.idlecar.MainGame;

public class CoinDropGroup extends BaseGroup {


    private MyParticleActor dropCoinParticleActor;

    public CoinDropGroup(MainGame mainGame) {

        super(mainGame);

        init();
    }

    private void init() {

        setSize(720, 1200);

        dropCoinParticleActor = new MyParticleActor(game.particleAssets.getDropCoinEffect());
        // Setting y to getHeight() puts the particle origin on the top edge, 1200 units up.
        dropCoinParticleActor.setPosition(0, getHeight());

        addActor(dropCoinParticleActor);

        setTouchable(Touchable.disabled);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
