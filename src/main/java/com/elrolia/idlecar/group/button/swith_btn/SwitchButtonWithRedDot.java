/*
 * A switch button with a red-dot badge at the top-right end of its caption, hidden until
 * showDot(true). The dot is scaled by enlargeAdaptiveVector around its own centre.
 */
package com.elrolia.idlecar.group.button.swith_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;

public class SwitchButtonWithRedDot extends SwitchButton {

    private MyImage dot;

    public SwitchButtonWithRedDot(MainGame game,String text) {
        super(game,text);

        init();
    }

    private void init(){
        dot=new MyImage(game.imageAssets.getComIconDot());
        // The caption is sized to its text first so that getTop below reflects the actual text
        // height.
        content.setSize(content.getPrefWidth(),content.getPrefHeight());
        // x is the button's centre plus half the caption's scaled preferred width, pulled back by
        // a third of the dot's width so the dot overlaps the caption's end. y hangs the dot from
        // the caption's top.
        dot.setPosition(getWidth()/2+content.getPrefWidth()/2*game.adaptiveVector.x-dot.getWidth()/3,content.getTop()-dot.getHeight());

        dot.setOrigin(dot.getWidth()/2,dot.getHeight()/2);
        dot.setScale(game.enlargeAdaptiveVector.x,game.enlargeAdaptiveVector.y);

        addActor(dot);

        dot.setVisible(false);
    }


    public void showDot(boolean visible) {
        dot.setVisible(visible);
    }
}
