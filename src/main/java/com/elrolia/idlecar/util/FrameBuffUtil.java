/*
 * Redirects a block of drawing either into an offscreen framebuffer or into a shifted viewport of
 * the screen, depending on game.bad. Calls must run in the order begin, draw the content, end. In
 * framebuffer mode, draw(batch) then blits the captured texture. In viewport mode, begin and end
 * only move and restore the GL viewport, and the draw methods do nothing. The area is twice the
 * back-buffer width by the full back-buffer height.
 */
package com.elrolia.idlecar.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.elrolia.idlecar.MainGame;

/**
 * FrameBuff
 */
public class FrameBuffUtil {

    private MainGame game;
    private FrameBuffer frameBuffer;
    private Texture frameTexture;
    private float width, height;
    private Vector2 buffMove, viewPortMove;

    public FrameBuffUtil(MainGame game, Vector2 move, Vector2 ScreenSize) {
        this.game = game;
        width = Gdx.graphics.getBackBufferWidth() * 2;
        height = Gdx.graphics.getBackBufferHeight();
        if(!game.bad){
            // The depth attachment (last argument true) is needed because begin clears the depth
            // bit and enables face culling for the content drawn into it.
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) width, (int) height, true);
            frameTexture = frameBuffer.getColorBufferTexture();
            frameTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // Offsets are worked in a 720x1200 layout space; 1200f shifts the origin to the top
            // edge because draw(batch) renders with a negative height.
            buffMove = new Vector2(
                    move.x * game.adaptiveVector.x + 0 - ScreenSize.x * (1 - game.adaptiveVector.x),
                    move.y * game.adaptiveVector.y + 1200f + ScreenSize.y * (1 - game.adaptiveVector.y)
            );
        }else{
            // The layout coordinates (720x1200) are scaled to real screen pixels. For a
            // 1440-pixel-wide screen, move.x of 100 becomes 200.
            float originX = move.x / 720f * Gdx.graphics.getWidth();
            float originY = move.y / 1200f * Gdx.graphics.getHeight();
            float backX = ScreenSize.x / 720f * Gdx.graphics.getWidth();
            float backY = ScreenSize.y / 1200f * Gdx.graphics.getHeight();
            float x = originX * game.adaptiveVector.x - backX * (1 - game.adaptiveVector.x);
            float y = originY * game.adaptiveVector.y + backY * (1 - game.adaptiveVector.y);
            viewPortMove = new Vector2(x, y);
        }
    }

    public void begin(){
        if(!game.bad){
            frameBuffer.begin();
            // The clear colour has zero alpha so uncovered areas of the texture stay transparent
            // when it is later drawn over the scene.
            Gdx.gl.glClearColor(0, 0, 0, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        }else{
            // Only depth is cleared here, because the colour already on screen must survive under
            // the content.
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glViewport((int)viewPortMove.x, (int)viewPortMove.y, (int)width, (int)height);
        }
        Gdx.gl.glEnable(GL20.GL_CULL_FACE);
    }

    public void end(){
        if(!game.bad){
            frameBuffer.end();
        }else{
            // Restores the full-screen viewport, otherwise every later draw would stay offset and
            // sized to the shifted area.
            Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
        }
        Gdx.gl.glDisable(GL20.GL_CULL_FACE);
    }

    public void draw(Batch batch, float x, float y, int width, int height){
        if(!game.bad){
            batch.draw(frameTexture, x, y, width, height);
        }
    }

    public void draw(Batch batch){
        if(!game.bad){
            // A height of -1200 flips the texture vertically, since framebuffer colour textures
            // are stored upside down in libGDX. 1440 by 1200 covers the double-width area in
            // layout units.
            batch.draw(frameTexture, buffMove.x, buffMove.y, 1440, -1200);
        }
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void dispose() {
        // The null check makes repeated calls harmless and skips viewport mode, which never
        // created a framebuffer.
        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
            frameTexture = null;
        }
    }
}
