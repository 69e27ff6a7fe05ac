/*
 * Loads, hands out and unloads 2D particle effects in groups, each group tied to the texture atlas
 * its images come from. The exp and drop-coin pair is only queued, while each other load method
 * blocks until loading ends. A getter works only after its group has loaded, and the unload calls
 * are meant for groups loaded earlier.
 */
package app.asset;

import app.core2.MainGame;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class ParticleAssets extends BaseDataLoader {
    public static ParticleAssets getInstance() {
        return Holder.instance;
    }

    @Override public void attach(MainGame game) {
        super.attach(game);
    }

    public ParticleEffect getCarUpgradeEffect() {
        // Like every getter here, this throws if the effect has not been loaded, so
        // loadCarUpgradeEffect must come first.
        return assetManager.get("particular/car_upgrade/kejilizi", ParticleEffect.class);
    }

    public ParticleEffect getDropCoinEffect() {
        return assetManager.get("particular/drop_coin/1", ParticleEffect.class);
    }

    public ParticleEffect getExpFlyEffect() {
        return assetManager.get("particular/exp_fly/exp_fly_particle_960", ParticleEffect.class);
    }

    public ParticleEffect getSpeedIconEffect() {
        return assetManager.get("particular/speed_icon_effect/jiasulz3", ParticleEffect.class);
    }

    public ParticleEffect getSpinFireEffect() {
        return assetManager.get("particular/spin_fire/car_yanhuo", ParticleEffect.class);
    }

    public ParticleEffect getSpinStarEffect() {
        return assetManager.get("particular/spin_star/zhuanpan", ParticleEffect.class);
    }

    public ParticleEffect getPlayerUpgradeEffect() {
        return assetManager.get("particular/player_upgrade/huangselizi", ParticleEffect.class);
    }

    public void loadExpAndDropEffects() {
        // One parameter object serves both effects, so both take their images from the main atlas.
        ParticleEffectParameter param = new ParticleEffectParameter();
        param.atlasFile = "image/common/main.atlas";
        assetManager.load("particular/exp_fly/exp_fly_particle_960", ParticleEffect.class, param);

        // No finishLoading here: the two effects load only when the manager is updated or finished
        // elsewhere, and their getters fail until then.
        assetManager.load("particular/drop_coin/1", ParticleEffect.class, param);
    }

    public void loadCarUpgradeEffect() {
        ParticleEffectParameter params = new ParticleEffectParameter();
        params.atlasFile = "image/tip/car_upgrade/car_upgrade.atlas";
        assetManager.load("particular/car_upgrade/kejilizi", ParticleEffect.class, params);
        // Blocks until this effect and anything else queued on the manager have loaded.
        assetManager.finishLoading();
    }

    public void loadPlayerUpgradeEffect() {
        ParticleEffectParameter params = new ParticleEffectParameter();
        params.atlasFile = "image/tip/player_upgrade/player_upgrade.atlas";
        assetManager.load("particular/player_upgrade/huangselizi", ParticleEffect.class, params);
        assetManager.finishLoading();
    }

    public void loadSpeedIconEffect() {
        ParticleEffectParameter params = new ParticleEffectParameter();
        params.atlasFile = "image/speed/speed.atlas";
        assetManager.load("particular/speed_icon_effect/jiasulz3", ParticleEffect.class, params);
        assetManager.finishLoading();
    }

    public void loadSpinEffects() {
        ParticleEffectParameter param = new ParticleEffectParameter();
        param.atlasFile = "image/spin/spin.atlas";
        assetManager.load("particular/spin_star/zhuanpan", ParticleEffect.class, param);
        assetManager.load("particular/spin_fire/car_yanhuo", ParticleEffect.class, param);
        // Both spin effects share the spin atlas and load in one blocking pass, matching
        // unloadSpinEffects, which removes the pair together.
        assetManager.finishLoading();
    }

    public void unloadCarUpgradeEffect() {
        // unload lowers the manager's reference count for this file, and the effect is disposed
        // once no references remain; unloading a file that is not loaded throws.
        assetManager.unload("particular/car_upgrade/kejilizi");
    }

    public void unloadPlayerUpgradeEffect() {
        assetManager.unload("particular/player_upgrade/huangselizi");
    }

    public void unloadSpeedIconEffect() {
        assetManager.unload("particular/speed_icon_effect/jiasulz3");
    }

    public void unloadSpinEffects() {
        assetManager.unload("particular/spin_star/zhuanpan");
        assetManager.unload("particular/spin_fire/car_yanhuo");
    }

    private ParticleAssets() {
    }

    private static abstract class Holder {
        private static final ParticleAssets instance = new ParticleAssets();
    }
}
