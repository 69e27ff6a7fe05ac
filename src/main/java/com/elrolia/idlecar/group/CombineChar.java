/*
 * Builds a horizontal run of glyph images from a string and centers it on the group's origin.
 * setText stores the text and glyph style, then rebuilds every child from scratch.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;

public class CombineChar extends BaseGroup {
    private String text = "";
    private int type = 0;
    private Group label;

    public CombineChar(MainGame mainGame) {
        super(mainGame);

        jointNumber();
    }

    /**
     * Each char is looked up by its numeric code as a string, so '5' becomes "53". Type 0 uses the
     * little glyph set and overlaps neighbors by 1 unit; any other type uses the big set with no
     * overlap.
     */
    private void jointNumber() {
        clearChildren();
        label = new Group();
        label.setSize(0, 0);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            MyImage item;
            if (type == 0) {
                item = new MyImage(game.imageAssets.gainLittleChar(String.valueOf((int) c)));
                // The label height stays 0, so each glyph is vertically centered on y = 0.
                item.setPosition(label.getWidth() - 1, label.getHeight() / 2 - item.getHeight() / 2);
                label.addActor(item);
                label.setSize(label.getWidth() + item.getWidth() - 1, 0);
            } else {
                item = new MyImage(game.imageAssets.gainPlayerUpgradeBigChar(String.valueOf((int) c)));
                item.setPosition(label.getWidth(), label.getHeight() / 2 - item.getHeight() / 2);
                label.addActor(item);
                label.setSize(label.getWidth() + item.getWidth(), 0);
            }
        }
        // Trims 1 unit from the final width for both glyph styles.
        label.setSize(label.getWidth() - 1, 0);
        setSize(0, 0);
        // The group is zero-sized, so this centers the run on x = 0; for example, a width of 40
        // starts it at x = -20.
        label.setPosition(getWidth() / 2 - label.getWidth() / 2, 0);
        addActor(label);
    }

    public void setText(String text, int type) {
        this.text = text;
        this.type = type;
        jointNumber();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
