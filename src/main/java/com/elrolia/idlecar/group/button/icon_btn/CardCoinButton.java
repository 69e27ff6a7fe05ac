/*
 * Shows a coin price on a 238 by 84 green button, with the coin icon and price label centred
 * together and a shelter overlay on top. Each frame, act compares the player's coins with the
 * price and shows the overlay when coins fall short. This only changes visibility; the click
 * listener stays attached. setPrice replaces the price and its label text, and the next act
 * rechecks it.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

/**
 * 商城消耗金币显示图标按钮
 */
public class CardCoinButton extends BaseButton {

    private final static int WIDTH =238;
    private final static int HEIGHT =84;
    private MyImage background;
    private MyImage coinIcon;
    private MyImage shelter;
    private MyLabel priceLab;
    private BigDecimal price;
    private boolean enable;

    public CardCoinButton(MainGame game,BigDecimal price) {
        super(game);
        this.price=price;
        enable=true;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComGreenBtn(),WIDTH,HEIGHT);
        background.setPosition(0,0);
        coinIcon = new MyImage(game.imageAssets.getComIconCoinMiddle());
        // The placeholder text sets the label width used for centring below. Later prices are not
        // re-centred, and the label shows the price once the layout is done.
        priceLab = new MyLabel("00,000M",game.fontAssets.getLhf30Style());
        priceLab.setAlignment(Align.center);
        // The icon, a 5-pixel gap and the label are centred as one row in the 238-pixel
        // background, and both are raised 4 pixels above the vertical centre.
        float tempWidth=coinIcon.getWidth()+priceLab.getWidth()+5;
        coinIcon.setPosition(background.getWidth()/2-tempWidth/2,background.getHeight()/2-coinIcon.getHeight()/2+4);
        priceLab.setPosition(coinIcon.getRight()+5,background.getHeight()/2-priceLab.getHeight()/2+4);
        updatePriceLab();

        shelter = new MyImage(game.imageAssets.getComGreenBtnShelter(),WIDTH,HEIGHT);
        shelter.setPosition(0,0);

        addActor(background);
        addActor(coinIcon);
        addActor(priceLab);
        // Because it is added last, the shelter draws over the icon and label.
        addActor(shelter);

        shelter.setVisible(false);

        setSize(background.getWidth(),background.getHeight());
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        updateBtn();
    }

    private void updateBtn() {
        // compareTo is 0 when coins equal the price, so an exact amount counts as enough.
        enable=game.data.getCoin().compareTo(price)>=0;

        if(enable){
            shelter.setVisible(false);
        }else {
            shelter.setVisible(true);
        }
    }

    @Override
    public void keepOriginAspectRatio() {
        // Scaling about the icon's centre keeps it centred where the layout placed it at unscaled
        // size.
        coinIcon.setOrigin(coinIcon.getWidth()/2,coinIcon.getHeight()/2);
        coinIcon.setScale(game.enlargeAdaptiveVector.x,game.enlargeAdaptiveVector.y);
    }

    @Override
    public void refresh() {

    }

    public void setPrice(BigDecimal price){
        this.price=price;

        updatePriceLab();
    }

    private void updatePriceLab(){
        priceLab.setText(FormatUtil.BigDecimalTo6BitString(price));
    }
}
