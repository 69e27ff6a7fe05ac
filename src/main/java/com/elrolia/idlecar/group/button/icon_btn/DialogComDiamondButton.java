/*
 * A 259 by 109 yellow button showing a diamond price, with a shelter overlay drawn on top. Both
 * refresh and setValid run updateBtn. When valid, it restores the yellow art and compares the
 * player's diamonds with the price, then either hides the shelter and enables clicks or shows it
 * and disables them. When invalid, it uses gray art, hides the shelter and disables clicks.
 * Affordability is rechecked only on those calls.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

import java.math.BigDecimal;

public class DialogComDiamondButton extends BaseButton {


    private final static int WIDTH =259;
    private final static int HEIGHT =109;
    private MyImage background;
    private MyImage diamondIcon;
    private MyImage shelter;
    private MyLabel priceLab;
    private int price;
    private boolean valid;

    public DialogComDiamondButton(MainGame game,int price) {
        super(game);
        this.price=price;
        valid=true;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComYellowBtn(),WIDTH,HEIGHT);
        background.setPosition(0,0);
        diamondIcon = new MyImage(game.imageAssets.getComIconDiamondBig());
        priceLab = new MyLabel(price+"",game.fontAssets.getLhf36Style());
        priceLab.setAlignment(Align.center);
        // The icon, a 16-pixel gap and the label are centred as one row using the label width for
        // the starting price, and raised 4 pixels.
        diamondIcon.setPosition(background.getX()+background.getWidth()/2-(diamondIcon.getWidth()+priceLab.getWidth()+16)/2,background.getHeight()/2-diamondIcon.getHeight()/2+4);
        priceLab.setPosition(diamondIcon.getRight()+16,background.getHeight()/2-priceLab.getHeight()/2+4);

        shelter = new MyImage(game.imageAssets.getComGreenBtnShelter(),WIDTH,HEIGHT);
        shelter.setPosition(0,0);

        addActor(background);
        addActor(diamondIcon);
        addActor(priceLab);
        addActor(shelter);

        shelter.setVisible(false);

        setSize(background.getWidth(),background.getHeight());
    }

    @Override
    public void refresh() {
        updateBtn();
    }
    private void updateBtn() {
        if(valid){
            btnValid();
            // With price 50, having 49 diamonds gives a negative compareTo, so the shelter shows
            // and clicks stop; 50 or more enables the button.
            boolean enable=game.data.getDiamonds().compareTo(new BigDecimal(price))>=0;

            if(enable){
                shelter.setVisible(false);
                setClickRespond(ClickRespond.enable);
            }else {
                shelter.setVisible(true);
                setClickRespond(ClickRespond.disable);
            }
        }else {
            btnInvalid();
            shelter.setVisible(false);
        }
    }

    public void setValid(boolean valid){
        // An unchanged value returns early without rechecking diamonds, so a caller that needs a
        // fresh check calls refresh.
        if(this.valid==valid){
            return;
        }

        this.valid=valid;
        updateBtn();
    }

    private void btnInvalid() {
        background.setDrawable(game.imageAssets.getComGrayBtn(),WIDTH,HEIGHT);
        diamondIcon.setDrawable(game.imageAssets.getComIconDiamondBigGray());
        setClickRespond(ClickRespond.disable);
    }

    private void btnValid(){
        background.setDrawable(game.imageAssets.getComYellowBtn(),WIDTH,HEIGHT);
        diamondIcon.setDrawable(game.imageAssets.getComIconDiamondBig());
    }

    public void setPrice(int price){
        // Only the label text changes; the enable state stays as it is until refresh runs again.
        this.price=price;

        updatePriceLab();
    }

    private void updatePriceLab(){
        priceLab.setText(price+"");
    }
    @Override
    public void keepOriginAspectRatio() {

    }
}
