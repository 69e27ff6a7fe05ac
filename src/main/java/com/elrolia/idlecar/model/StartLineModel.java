/*
 * Shows up to ten lane start markers on the XZ plane, each lane holding two textured boxes, one
 * from getStartLineYellow and one from getStartLineRed, of which at most one is visible. The
 * constructor builds all twenty nodes, and updateNodes lays them out and picks the visible box per
 * lane from game.data's getLine and getUsedLine.
 */
package com.elrolia.idlecar.model;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.my3d.scenes.My3DImage;
import com.elrolia.idlecar.my3d.scenes.My3DModel;
import com.elrolia.idlecar.my3d.scenes.My3DTextureModel;

public class StartLineModel extends My3DModel{
    private MainGame game;
    public StartLineModel(MainGame game) {
        super(new Model());
        this.game=game;
        clearNode();
        // The yellow boxes are added before the red ones, so updateNodes finds lane i's pair at
        // indices i and i+10.
        for (int i=0;i<10;i++){
            Node node=My3DImage.createNodeWithBox(
                    game.imageAssets.getStartLineYellow(),new Vector2(0,0), My3DTextureModel.Location.XZ);
            node.globalTransform.idt().trn(0,0,i*17);
            addNode(node);
        }

        for (int i=0;i<10;i++){
            Node node=My3DImage.createNodeWithBox(
                    game.imageAssets.getStartLineRed(),new Vector2(0,0), My3DTextureModel.Location.XZ);
            node.globalTransform.idt().trn(0,0,i*17);
            addNode(node);
        }
        updateNodes();
    }

    public void updateNodes(){
        int line=game.data.getLine();
        int usedLine=game.data.getUsedLine();

        for (int i=0;i<10;i++){
            Matrix4 matrix=nodes.get(i).globalTransform.idt();
            // Lanes sit 17 units apart on z, shifted by the lane count: with line=4, lanes 0 to 3
            // land at -42.5, -25.5, -8.5 and 8.5.
            matrix.trn(0,0,(i-line/2f-0.5f)*17);
            nodes.get(i+10).globalTransform.idt().trn(0,0,(i-line/2f-0.5f)*17);
        }
        for (int i=0;i<10;i++){
            // Lanes at or past the count hide both boxes; below it, lanes under usedLine show
            // yellow and the rest red, e.g. line=4, usedLine=1 gives yellow, red, red, red.
            if(i>=line){
                nodes.get(i).parts.get(0).enabled=false;
                nodes.get(i+10).parts.get(0).enabled=false;
            }else {
                if (usedLine > i) {
                    nodes.get(i).parts.get(0).enabled = true;
                    nodes.get(i + 10).parts.get(0).enabled = false;
                } else {
                    nodes.get(i).parts.get(0).enabled = false;
                    nodes.get(i + 10).parts.get(0).enabled = true;
                }
            }
        }
    }


}
