/*
 * Singleton that loads car models on demand and counts the users of each, unloading a model when
 * its count drops to zero. init registers G3dModelLoader for both model extensions and creates the
 * counters; gainCarModel and releaseCarModel must be called in pairs with the same car number.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.UBJsonReader;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.util.FormatUtil;

public class ModelAssets extends BaseAssets {

    /**
     * Use counts indexed by car number minus one, so car numbers run from 1 to 30.
     */
    private int[] carUseCount;

    private static final String CAR_MODEL = "g3d/car/LPC_";


    private ModelAssets() {
    }

    public static ModelAssets getModelAssets() {
        return SingletonInstance.modelAssets;
    }


    public void init(MainGame game) {
        super.init(game);
        // Both model formats go through libGDX's G3dModelLoader, with a JSON or a binary reader.
        manager.setLoader(Model.class, ".g3dj", new G3dModelLoader(new JsonReader(), new InternalFileHandleResolver()));
        manager.setLoader(Model.class, ".g3db", new G3dModelLoader(new UBJsonReader(), new InternalFileHandleResolver()));
        carUseCount = new int[30];
        for (int i = 0; i < carUseCount.length; i++) {
            carUseCount[i] = 0;
        }

    }

    public Model gainCarModel(int carNumber) {
        carUseCount[carNumber - 1]++;
        // Loads only when the model is absent, so AssetManager holds one reference however many
        // users share it; finishLoading then blocks until it is ready.
        if (!manager.isLoaded(CAR_MODEL + FormatUtil.IntegerToTwoBit(carNumber) + ".g3db")) {
            manager.load(CAR_MODEL + FormatUtil.IntegerToTwoBit(carNumber) + ".g3db", Model.class);
        }
        manager.finishLoading();
        return manager.get(CAR_MODEL + FormatUtil.IntegerToTwoBit(carNumber) + ".g3db", Model.class);
    }

    public void releaseCarModel(int carNumber) {
        // The last release frees the model; the next gainCarModel loads it again.
        if (--carUseCount[carNumber - 1] <= 0) {
            if (manager.isLoaded(CAR_MODEL + FormatUtil.IntegerToTwoBit(carNumber) + ".g3db")) {
                carUseCount[carNumber - 1] = 0;
                manager.unload(CAR_MODEL + FormatUtil.IntegerToTwoBit(carNumber) + ".g3db");
            }
        }
    }


    public void load() {
    }

    public void readResource() {
    }


    private static class SingletonInstance {
        private static final ModelAssets modelAssets = new ModelAssets();
    }
}
