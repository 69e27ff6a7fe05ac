/*
 * A 366 by 109 purple button with an ad icon and the label UPGRADE in the 40 style. It holds no
 * state of its own and does no refresh or aspect-ratio work, so its only behaviour is the press
 * feedback from BaseButton.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 免费升级按钮
 */
public class FreeUpgradeButton extends BaseButton {

    private static final int WIDTH = 366, HEIGHT = 109;

    private MyImage background;
    private MyImage icon;
    /**
     * upgrade
     */
    private MyLabel label;

    public FreeUpgradeButton(MainGame game){
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComPurpleBtn(),WIDTH,HEIGHT);
        background.setPosition(0,0);
        icon = new MyImage(game.imageAssets.getComIconAdBig());
        label = new MyLabel("UPGRADE",game.fontAssets.getLhf40Style());

        // The icon, a 5-pixel gap and the label are centred together as one row, then moved 3
        // pixels left and 4 pixels up from the background centre.
        icon.setPosition(background.getWidth()/2-(icon.getWidth()+5+label.getWidth())/2-3,background.getHeight()/2-icon.getHeight()/2+4);
        label.setPosition(icon.getRight()+5,background.getHeight()/2-label.getHeight()/2+4);

        addActor(background);
        addActor(icon);
        addActor(label);

        setSize(background.getWidth(),background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }
}
