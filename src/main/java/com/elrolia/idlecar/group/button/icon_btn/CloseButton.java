/*
 * A close button whose size matches the close icon, so its bounds cover the image. Press feedback
 * and the click sound come from BaseButton, and it does no refresh or aspect-ratio work.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 统一关闭按钮
 */
public class CloseButton extends BaseButton {

    protected MyImage icon;

    public CloseButton(MainGame game) {
        super(game);
        init();
    }


    private void init() {
        icon = new MyImage(game.imageAssets.getComCloseBtn());
        addActor(icon);

        setSize(icon.getWidth(),icon.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }
}
