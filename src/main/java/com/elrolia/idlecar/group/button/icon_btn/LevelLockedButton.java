/*
 * A 238 by 84 gray button with a lock icon at x 40 and a label showing the string passed in as
 * unlockedLevel. init ends by removing BaseButton's listener, so a new button gives no press
 * animation or click sound.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 商城关卡锁定按钮
 */
public class LevelLockedButton extends BaseButton {

    private final static int WIDTH =238;
    private final static int HEIGHT =84;
    private MyImage background;
    private MyImage icon;
    private MyLabel text;
    private String unlockedLevel;

    public LevelLockedButton(MainGame game, String unlockedLevel) {
        super(game);
        this.unlockedLevel=unlockedLevel;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComGrayBtn(),WIDTH,HEIGHT);
        background.setPosition(0,0);
        icon = new MyImage(game.imageAssets.getComIconLock());
        text = new MyLabel(unlockedLevel,game.fontAssets.getLhf30Style());

        icon.setPosition(40,background.getHeight()/2-icon.getHeight()/2+4);
        // The text is centred between the icon's right edge and a point 40 pixels before the right
        // side. For example, an icon 30 wide ends at 70, giving a centre of (238-40+70)/2 = 134.
        text.setPosition((background.getWidth()-40+icon.getRight())/2-text.getWidth()/2,background.getHeight()/2-text.getHeight()/2+4);

        addActor(background);
        addActor(icon);
        addActor(text);

        setSize(background.getWidth(),background.getHeight());

        setClickRespond(ClickRespond.disable);
    }

    @Override
    public void keepOriginAspectRatio() {
        // Scaling about the centre keeps the lock icon where it was placed.
        icon.setOrigin(icon.getWidth()/2,icon.getHeight()/2);
        icon.setScale(game.enlargeAdaptiveVector.x,game.enlargeAdaptiveVector.y);
    }

    @Override
    public void refresh() {

    }

}
