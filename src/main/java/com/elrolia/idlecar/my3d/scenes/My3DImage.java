/*
 * Shows one atlas region on a My3DTextureModel, in the XY plane unless a Location is given;
 * setDrawable hands the new region to setRegion and then updateRegionSize.
 */
package com.elrolia.idlecar.my3d.scenes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class My3DImage extends My3DTextureModel {

    public My3DImage(TextureAtlas.AtlasRegion region) {
        this(region, Location.XY);
    }

    public My3DImage(TextureAtlas.AtlasRegion region, Location location) {
        super(region, location);
    }

    public void setDrawable(TextureAtlas.AtlasRegion drawable) {
        super.setRegion(drawable);
        super.updateRegionSize(drawable);
    }
}
