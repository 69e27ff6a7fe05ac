/*
 * Loads 3D car models on demand, one per level, and counts how many holders each level has. A
 * model stays in the asset manager until every acquire of its level is matched by a release.
 * attach registers the JSON and binary model loaders, so it must run before acquireModel or
 * release.
 */
package app.asset;

import app.core2.MainGame;
import app.loader.ModelDataLoader;
import app.util.NumberFormatter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.UBJsonReader;

public class CarModelAssets extends BaseDataLoader {
    private int[] loadCounts;

    public static CarModelAssets getInstance() {
        return Holder.instance;
    }

    @Override public void attach(MainGame game) {
        super.attach(game);
        assetManager.setLoader(Model.class, ".g3dj", new ModelDataLoader(new JsonReader(), new InternalFileHandleResolver()));
        assetManager.setLoader(Model.class, ".g3db", new ModelDataLoader(new UBJsonReader(), new InternalFileHandleResolver()));
        // One counter per level, 1 to 30, at index level - 1; attach rebuilds the array, so every
        // count starts again from zero.
        loadCounts = new int[30];
        for (int i = 0; i < loadCounts.length; i++) {
            loadCounts[i] = 0;
        }
    }

    public Model acquireModel(int level) {
        // Level must be 1 to 30; any other value throws ArrayIndexOutOfBoundsException before any
        // loading starts.
        loadCounts[level - 1]++;
        if (!assetManager.isLoaded("g3d/car/LPC_" + NumberFormatter.format(level) + ".g3db")) {
            assetManager.load("g3d/car/LPC_" + NumberFormatter.format(level) + ".g3db", Model.class);
        }
        // Blocks until the queue is empty, so the returned model is ready; this also finishes
        // anything else already queued on this manager.
        assetManager.finishLoading();
        return assetManager.get("g3d/car/LPC_" + NumberFormatter.format(level) + ".g3db", Model.class);
    }

    public void prepare() {
    }

    public void finish() {
    }

    // Unloads the model once no acquired references remain.
    public void release(int level) {
        // Example: acquire(3) twice gives slot 2 a count of 2; the first release leaves 1 and
        // keeps the model, and the second reaches 0 and unloads it.
        loadCounts[level - 1]--;
        if (loadCounts[level - 1] <= 0 && assetManager.isLoaded("g3d/car/LPC_" + NumberFormatter.format(level) + ".g3db")) {
            loadCounts[level - 1] = 0;
            assetManager.unload("g3d/car/LPC_" + NumberFormatter.format(level) + ".g3db");
        }
    }

    private CarModelAssets() {
    }

    private static abstract class Holder {
        private static final CarModelAssets instance = new CarModelAssets();
    }
}
