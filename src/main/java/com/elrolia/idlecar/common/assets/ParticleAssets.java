/*
 * Holds libGDX particle effects in the asset manager inherited from BaseAssets, behind one
 * instance reached through getParticleAssets. load queues the two effects that use the common
 * atlas and does not wait for them. Each other load method queues one feature's effects with that
 * feature's atlas, then blocks until the manager's queue is empty, and the matching unload methods
 * release those same effects. Every getter reads straight from the manager, so the matching load
 * must have completed before the getter is called.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.elrolia.idlecar.MainGame;

public class ParticleAssets extends BaseAssets {
    private final static String EXP_FLY_EFFECT = "particular/exp_fly/exp_fly_particle_960";
    private final static String DROP_COIN_EFFECT = "particular/drop_coin/1";
    private final static String STAR_BOMB_EFFECT = "particular/player_upgrade/huangselizi";
    private final static String SPIN_STAR_EFFECT = "particular/spin_star/zhuanpan";
    private final static String SPEED_ICON_EFFECT = "particular/speed_icon_effect/jiasulz3";
    private final static String SPIN_FIRE_EFFECT = "particular/spin_fire/car_yanhuo";
    private final static String CAR_UPGRADE_EXPLODE_EFFECT = "particular/car_upgrade/kejilizi";

    public static ParticleAssets getParticleAssets() {
        return ParticleAssets.SingleInstance.particleAssets;
    }

    private ParticleAssets() {

    }

    @Override
    public void init(MainGame game) {
        super.init(game);
    }

    /**
     * Only queues: with no finishLoading here, the two effects can be fetched only after the
     * manager's queue has been completed elsewhere. One parameter object serves both calls because
     * both effects use the same atlas.
     */
    public void load() {
        ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
        // With atlasFile set, the loader takes the effect's images as regions of this atlas and
        // loads the atlas as a dependency of the effect.
        parameter.atlasFile = "image/common/main.atlas";
        manager.load(EXP_FLY_EFFECT, ParticleEffect.class, parameter);
        manager.load(DROP_COIN_EFFECT, ParticleEffect.class, parameter);
    }

    public void loadSpinAssets() {
        ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
        parameter.atlasFile = "image/spin/spin.atlas";
        manager.load(SPIN_STAR_EFFECT, ParticleEffect.class, parameter);
        manager.load(SPIN_FIRE_EFFECT, ParticleEffect.class, parameter);
        // finishLoading completes everything queued in the manager, including anything still
        // pending from load, so the getters work as soon as this returns.
        manager.finishLoading();
    }

    public void loadPlayerUpgradeAssets() {
        ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
        parameter.atlasFile = "image/tip/player_upgrade/player_upgrade.atlas";
        manager.load(STAR_BOMB_EFFECT, ParticleEffect.class, parameter);
        manager.finishLoading();
    }

    public void loadCarUpgradeAssets() {
        ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
        parameter.atlasFile = "image/tip/car_upgrade/car_upgrade.atlas";
        manager.load(CAR_UPGRADE_EXPLODE_EFFECT, ParticleEffect.class, parameter);
        manager.finishLoading();
    }

    public void loadSpeedAssets() {
        ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
        parameter.atlasFile = "image/speed/speed.atlas";
        manager.load(SPEED_ICON_EFFECT, ParticleEffect.class, parameter);
        manager.finishLoading();
    }

    /**
     * Unloading lowers the manager's reference count, so an atlas also used by another loaded
     * asset stays in memory until its last user is unloaded.
     */
    public void unloadSpinAssets() {
        manager.unload(SPIN_STAR_EFFECT);
        manager.unload(SPIN_FIRE_EFFECT);
    }

    public void unloadPlayerUpgradeAssets() {
        manager.unload(STAR_BOMB_EFFECT);
    }

    public void unloadCarUpgradeAssets() {
        manager.unload(CAR_UPGRADE_EXPLODE_EFFECT);
    }

    public void unloadSpeedAssets() {
        manager.unload(SPEED_ICON_EFFECT);
    }

    /**
     * get throws if the effect is not loaded, and it returns the same instance to every caller.
     */
    public ParticleEffect getExpFlyEffect() {
        return manager.get(EXP_FLY_EFFECT, ParticleEffect.class);
    }

    public ParticleEffect getDropCoinEffect() {
        return manager.get(DROP_COIN_EFFECT, ParticleEffect.class);
    }

    public ParticleEffect getStarBombEffect() {
        return manager.get(STAR_BOMB_EFFECT, ParticleEffect.class);
    }

    public ParticleEffect getSpinStarEffect() {
        return manager.get(SPIN_STAR_EFFECT, ParticleEffect.class);
    }

    public ParticleEffect getSpeedIconEffect() {
        return manager.get(SPEED_ICON_EFFECT, ParticleEffect.class);
    }

    public ParticleEffect getSpinFireEffect() {
        return manager.get(SPIN_FIRE_EFFECT, ParticleEffect.class);
    }

    public ParticleEffect getCarUpgradeExplodeEffect() {
        return manager.get(CAR_UPGRADE_EXPLODE_EFFECT, ParticleEffect.class);
    }

    /**
     * Holder class: the instance is built once, the first time getParticleAssets reads this field.
     */
    private static class SingleInstance {
        private static final ParticleAssets particleAssets = new ParticleAssets();
    }



}
