/*
 * Renders a string as a row of atlas images, one node per character, finding each region by the
 * character's decimal code, so '5' looks up "53". setText first measures the glyphs to get the row
 * width. It then discards the existing nodes and lays each glyph out left to right, with
 * neighbours overlapping by spacing.
 */
package com.elrolia.idlecar.my3d.scenes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector2;

public class My3DLabel extends My3DTextureModel {
    private TextureAtlas atlas;

    private TextureAttribute attribute;

    private float originWidth, originHeight;

    public My3DLabel(TextureAtlas atlas) {
        this(atlas, Location.XY);
        this.atlas = atlas;
    }

    public My3DLabel(TextureAtlas atlas, Location location) {
        super(location);
        this.atlas = atlas;
    }

    /**
     * Characters without a matching region are skipped in both passes, so they take no width. Two
     * glyphs 10 wide with spacing 2 give originWidth 16, startX -7 and a first x of -7 + 5 - 1 =
     * -3.
     */
    public void setText(String text, float spacing) {
        originWidth = 0;
        originHeight = 0;
        for (int i = 0; i < text.length(); i++) {
            TextureAtlas.AtlasRegion region = atlas.findRegion(String.valueOf((int) text.charAt(i)));
            if (null != region) {
                originWidth += (region.getRegionWidth() - spacing);
                originHeight = originHeight < region.getRegionHeight() ? region.getRegionHeight()
                        : originHeight;
            }
        }

        clearNode();

        float startX = -originWidth / 2 + spacing / 2;
        Vector2 xy = new Vector2();
        for (int i = 0; i < text.length(); i++) {
            TextureAtlas.AtlasRegion region = atlas.findRegion(String.valueOf((int) text.charAt(i)));
            if (null != region) {
                // getRegionWidth() / 2 is integer division, so an 11-wide glyph contributes 5
                // here.
                float x = startX + (region.getRegionWidth() / 2) - spacing / 2;
                xy.set(x, 0);
                addNode(createNodeWithBox(region, xy, location));
                // Advancing by width minus spacing matches the measuring pass, so the glyphs span
                // exactly originWidth.
                startX += (region.getRegionWidth() - spacing);
            }
        }
    }
}
