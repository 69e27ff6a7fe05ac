/*
 * Wraps the UI prop-button texture in a button group sized to that image; its refresh and
 * aspect-ratio hooks are left empty.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.button.BaseButton;

//道具按钮
public class PropButton extends BaseButton{
    private MyImage icon;

    public PropButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        icon = new MyImage(game.imageAssets.getUiPropBtn());
        addActor(icon);
        // Sizing to the icon makes the button's bounds match the drawn image.
        setSize(icon.getWidth(), icon.getHeight());
    }

    @Override
    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
