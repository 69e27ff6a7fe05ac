/*
 * Base for loaders tied to the game: attach stores the game and takes its AssetManager, which
 * subclasses then use.
 */
package app.asset;

import app.core2.MainGame;
import com.badlogic.gdx.assets.AssetManager;

public abstract class BaseDataLoader {
    protected MainGame context;
    protected AssetManager assetManager;

    protected BaseDataLoader() {}

    protected void attach(MainGame context) {
        this.context = context;
        this.assetManager = context.assetManager;
    }

}
