/*
 * Loads a gray fragment shader with a blocking load, hands it out and unloads it; getGrayShader
 * throws unless loadGrayShader ran first.
 */
package app.asset;

import app.core2.MainGame;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderAssets extends BaseDataLoader {
    public static ShaderAssets getInstance() {
        return Holder.instance;
    }

    @Override public void attach(MainGame game) {
        super.attach(game);
    }

    public ShaderProgram getGrayShader() {
        return assetManager.get("glsl/gray.frag", ShaderProgram.class);
    }

    public void prepare() {

    }

    public void loadGrayShader() {
        // libGDX's default shader loader finds the vertex shader beside this file by swapping the
        // .frag suffix for .vert.
        assetManager.load("glsl/gray.frag", ShaderProgram.class);
        assetManager.finishLoading();
    }

    public void unloadGrayShader() {
        assetManager.unload("glsl/gray.frag");
    }

    private ShaderAssets() {
    }

    private static abstract class Holder {
        private static final ShaderAssets instance = new ShaderAssets();
    }
}
