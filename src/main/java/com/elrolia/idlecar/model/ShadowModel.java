/*
 * Builds a flat image of the car shadow texture from the game's image assets, laid on the XZ
 * plane.
 */
package com.elrolia.idlecar.model;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.my3d.scenes.My3DImage;
import com.elrolia.idlecar.my3d.scenes.My3DTextureModel;

public class ShadowModel extends My3DImage{

    private MainGame game;
    public ShadowModel(MainGame game) {
        super(game.imageAssets.getCarShadow(), My3DTextureModel.Location.XZ);
        this.game=game;
    }
}
