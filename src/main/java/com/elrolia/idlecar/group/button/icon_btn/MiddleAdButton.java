/*
 * A 238 by 84 purple button with a small ad icon and the text FREE in the 30 style.
 * keepOriginAspectRatio enlarges only the icon, by enlargeAdaptiveVector.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 商城中广告按钮
 */
public class MiddleAdButton extends BaseButton {

    private static final int WIDTH = 238, HEIGHT = 84;

    private MyImage background;
    private MyImage icon;
    /**
     * free
     */
    private MyLabel content;

    public MiddleAdButton(MainGame game){
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComPurpleBtn2(),WIDTH,HEIGHT);
        background.setPosition(0,0);
        icon = new MyImage(game.imageAssets.getComIconAdLittle());
        content = new MyLabel("FREE",game.fontAssets.getLhf30Style());

        // The icon, a 5-pixel gap and the label are centred as one row on the background, then
        // shifted 3 pixels left and raised 4 pixels.
        icon.setPosition(background.getWidth()/2-(icon.getWidth()+content.getWidth()+5)/2-3,background.getHeight()/2-icon.getHeight()/2+4);
        content.setPosition(icon.getRight()+5,background.getHeight()/2-content.getHeight()/2+4);

        addActor(background);
        addActor(icon);
        addActor(content);

        setSize(background.getWidth(),background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {
        // Setting the origin to the icon's centre first keeps the scaled icon centred on the spot
        // the unscaled layout gave it, instead of growing from its lower-left corner.
        icon.setOrigin(icon.getWidth()/2,icon.getHeight()/2);
        icon.setScale(game.enlargeAdaptiveVector.x,game.enlargeAdaptiveVector.y);
    }

    @Override
    public void refresh() {

    }
}
