/*
 * Image subclass that adds constructors and setDrawable overloads for textures, atlas regions,
 * nine-patches and RepeatPatch drawables. The nine-patch variants taking conner and edge work out
 * the insets from the region size, leaving a 1-pixel centre that stretches. The variants that take
 * conner and edge also set the actor's size to conner by edge, and the atlas-region setter sets it
 * to the region's original size.
 */
package com.elrolia.idlecar.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MyImage extends Image {

    /**
     * Width and height of the stretchable centre strip left by the computed nine-patch insets.
     */
    private static final int DEFAULT_CENTER_PIX = 1;

    public MyImage() {
        super();
    }

    public MyImage(Texture texture) {
        super(texture);
    }

    public MyImage(TextureRegion region) {
        super(region);
    }

    public MyImage(TextureAtlas.AtlasRegion atlasRegion) {
        // An AtlasSprite keeps the region's packing offsets, so whitespace trimmed from the atlas
        // is restored when the region is drawn.
        super(new SpriteDrawable(new TextureAtlas.AtlasSprite(atlasRegion)));
    }

    public MyImage(NinePatch ninePatch) {
        super(ninePatch);
    }

    public MyImage(TextureRegion textureRegion, int conner, int edge) {
        // Example: a 41x41 region with conner 100 and edge 60 gets left, right, top and bottom
        // insets of (41-1)/2=20, so 1 pixel stretches. If the region width equals conner, both
        // horizontal insets are 0; a height equal to edge does the same vertically.
        super(new NinePatch(textureRegion, textureRegion.getRegionWidth() == conner ? 0 : (textureRegion.getRegionWidth() - DEFAULT_CENTER_PIX) / 2, textureRegion.getRegionWidth() == conner ? 0 : (textureRegion.getRegionWidth() - DEFAULT_CENTER_PIX) / 2, textureRegion.getRegionHeight() == edge ? 0 : (textureRegion.getRegionHeight() - DEFAULT_CENTER_PIX) / 2, textureRegion.getRegionHeight() == edge ? 0 : (textureRegion.getRegionHeight() - DEFAULT_CENTER_PIX) / 2));
        this.setSize(conner, edge);
    }

    public MyImage(TextureRegion textureRegion, int left, int right, int top, int bottom, int conner, int edge) {
        super(new NinePatch(textureRegion, left, right, top, bottom));
        this.setSize(conner, edge);
    }

    public MyImage(TextureRegion textureRegion, int conner, int edge, boolean repeatNum) {
        super(new RepeatPatchDrawable(new RepeatPatch(textureRegion, conner, edge)));
        this.setSize(conner, edge);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
    }

    public void setDrawable(TextureAtlas.AtlasRegion atlasRegion) {
        super.setDrawable(new SpriteDrawable(new TextureAtlas.AtlasSprite(atlasRegion)));
        // Uses the region's original, untrimmed size rather than its packed size.
        this.setSize(atlasRegion.originalWidth, atlasRegion.originalHeight);
    }

    public void setDrawable(Texture texture) {
        // Unlike the atlas-region overload, this and the next two setters leave the actor's size
        // unchanged.
        super.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
    }

    public void setDrawable(TextureRegion textureRegion) {
        super.setDrawable(new TextureRegionDrawable(textureRegion));
    }

    public void setDrawable(NinePatch ninepatch) {
        super.setDrawable(new NinePatchDrawable(ninepatch));
    }

    public void setDrawable(TextureRegion textureRegion, int conner, int edge) {
        // Same inset rule as the matching constructor: (width-1)/2 per side, or 0 when the
        // region's width or height equals conner or edge.
        NinePatch ninePatch = new NinePatch(textureRegion, textureRegion.getRegionWidth() == conner ? 0 : (textureRegion.getRegionWidth() - DEFAULT_CENTER_PIX) / 2, textureRegion.getRegionWidth() == conner ? 0 : (textureRegion.getRegionWidth() - DEFAULT_CENTER_PIX) / 2, textureRegion.getRegionHeight() == edge ? 0 : (textureRegion.getRegionHeight() - DEFAULT_CENTER_PIX) / 2, textureRegion.getRegionHeight() == edge ? 0 : (textureRegion.getRegionHeight() - DEFAULT_CENTER_PIX) / 2);
        super.setDrawable(new NinePatchDrawable(ninePatch));
        this.setSize(conner, edge);
    }

    public void setDrawable(TextureRegion textureRegion, int conner, int edge, boolean repeatNum) {
        super.setDrawable(new RepeatPatchDrawable(new RepeatPatch(textureRegion, conner, edge)));
        this.setSize(conner, edge);
    }

    public void setDrawable(TextureRegion textureRegion, int left, int right, int top, int bottom, int conner, int edge) {
        super.setDrawable(new NinePatchDrawable(new NinePatch(textureRegion, left, right, top, bottom)));
        this.setSize(conner, edge);
    }

}
