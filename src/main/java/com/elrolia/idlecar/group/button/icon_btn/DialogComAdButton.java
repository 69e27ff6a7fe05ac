/*
 * A 366 by 109 ad button showing an ad icon beside the text FREE. setValid swaps between purple
 * art with clicks enabled and gray art with BaseButton's listener removed. The button starts
 * valid, which matches the purple art that init sets up.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

public class DialogComAdButton extends BaseButton {

    private static final int WIDTH = 366, HEIGHT = 109;

    private MyImage background;
    private MyImage icon;
    /**
     * free
     */
    private MyLabel content;
    private boolean valid;

    public DialogComAdButton(MainGame game){
        super(game);
        valid = true;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComPurpleBtn(),WIDTH,HEIGHT);
        background.setPosition(0,0);
        icon = new MyImage(game.imageAssets.getComIconAdBig());
        content = new MyLabel("FREE",game.fontAssets.getLhf36Style());

        // The icon, a 5-pixel gap and the label are centred as one row, then shifted 3 pixels left
        // and raised 4 pixels.
        icon.setPosition(background.getWidth()/2-(icon.getWidth()+5+content.getWidth())/2-3,background.getHeight()/2-icon.getHeight()/2+4);
        content.setPosition(icon.getRight()+5,background.getHeight()/2-content.getHeight()/2+4);

        addActor(background);
        addActor(icon);
        addActor(content);

        setSize(background.getWidth(),background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }

    public void setValid(boolean valid){
        // Repeating the current state does nothing, so the drawables are swapped only on a real
        // change.
        if(this.valid==valid){
            return;
        }

        this.valid=valid;
        updateBtn();

    }
    private void updateBtn() {
        if(valid){
            adValid();
        }else {
            adInvalid();
        }
    }

    private void adInvalid() {
        background.setDrawable(game.imageAssets.getComGrayBtn(),WIDTH,HEIGHT);
        icon.setDrawable(game.imageAssets.getComIconAdBigGray());
        // Removing the listener stops the press animation and click sound while the ad is
        // unavailable.
        setClickRespond(ClickRespond.disable);
    }

    private void adValid() {
        background.setDrawable(game.imageAssets.getComPurpleBtn(), WIDTH,HEIGHT);
        icon.setDrawable(game.imageAssets.getComIconAdBig());
        setClickRespond(ClickRespond.enable);
    }
}
