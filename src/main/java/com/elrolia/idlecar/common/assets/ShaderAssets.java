/*
 * Loads one shader program into the shared asset manager when asked and hands it out through the
 * single instance from getShaderAssets, so loadGloryAssets must run before getGreyShader.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.elrolia.idlecar.MainGame;

public class ShaderAssets extends BaseAssets {
    private final static String GREY_SHADER = "glsl/gray.frag";

    public static ShaderAssets getShaderAssets() {
        return ShaderAssets.SingleInstance.shaderAssets;
    }

    private ShaderAssets() {

    }

    @Override
    public void init(MainGame game) {
        super.init(game);
    }

    public void load() {

    }

    public void loadGloryAssets() {
        // Given a path ending in .frag, the libGDX shader loader derives the vertex shader path by
        // swapping that suffix for .vert, so glsl/gray.vert has to exist as well.
        manager.load(GREY_SHADER, ShaderProgram.class);
        manager.finishLoading();
    }

    public void unloadGloryAssets() {
        manager.unload(GREY_SHADER);
    }

    public ShaderProgram getGreyShader() {
        return manager.get(GREY_SHADER, ShaderProgram.class);
    }

    private static class SingleInstance {
        private static final ShaderAssets shaderAssets = new ShaderAssets();
    }
}
