/*
 * A fixed 263x86 button that shows the shop's owned image, centred horizontally and placed 10 px
 * below its top edge. Clicks are disabled, so it only marks an item as owned and never responds.
 * It has nothing to scale or refresh.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.button.BaseButton;

public class OwnedButton extends BaseButton{

    private MyImage background;

    private static final int WIDTH=263;
    private static final int HEIGHT=86;

    public OwnedButton(MainGame game) {
        super(game);

        init();
    }

    private void init(){
        setSize(WIDTH,HEIGHT);

        //背景
        background=new MyImage(game.imageAssets.getShopBtnOwned());
        background.setPosition(getWidth()/2-background.getWidth()/2,getHeight()-background.getHeight()-10);

        addActor(background);

        setClickRespond(ClickRespond.disable);
    }

    @Override
    public void keepOriginAspectRatio() {
        //不用缩放
    }

    @Override
    public void refresh() {
        //不需要刷新
    }
}
