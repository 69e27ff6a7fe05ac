/*
 * Card that sells the all-cars discount buff. CardItem first builds the widgets from income
 * values; init then swaps the icon, calls refresh to reload the fields from discount data, and
 * attaches the click listener. Unless guideDisable was called, a click runs buyCard when coins
 * cover the price. buyCard charges the price, raises the discount level, logs an event, replaces
 * any queued tip of the same kind with a new one carrying the level, and refreshes the card and
 * its page.
 */
package com.elrolia.idlecar.group.item.card;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.group.page.CardPage;
import com.elrolia.idlecar.util.FormatUtil;

public class DiscountCardItem extends CardItem {

    public DiscountCardItem(MainGame game, CardPage parentLayout) {
        super(game, parentLayout);
        init();
    }

    private void init(){
        icon.setDrawable(game.imageAssets.getCardIconDiscount());
        // refresh must run here so the discount values replace the income values that CardItem
        // loaded.
        refresh();
        coinBuyBtn.addListener(new CoinButtonClickListener());
    }

    @Override
    protected void updateOtherParam() {
        nowLevel = game.data.getDiscountBuffLevel();
        nextLevel = nowLevel<10?nowLevel+1:10;
        nowBuff = game.data.gainDiscountBuff(nowLevel);
        nextBuff = game.data.gainDiscountBuff(nextLevel);
        price = game.data.gainDiscountBuffPrice(nextLevel);
    }

    @Override
    protected void updateTitle() {
        title.setText(FormatUtil.StringFormat("DISCOUNT LV.%d", nextLevel));
    }

    @Override
    protected void updateDescribe() {
        describe.setText("[#a6cfff]All Cars Discount [][#ffff70]" + FormatUtil.FloatToPercentile(nextBuff) + "[]");
    }

	public void guideDisable(){
		guideDisable = true;
	}

	@Override
    protected void buyCard() {
        // The level check stops purchases at level 10, even though the listener only compares
        // coins.
        if (nowLevel < nextLevel && game.data.getCoin().compareTo(price)>=0) {
            game.data.reduceCoin(price);
            game.data.addDiscountBuffLevel();
            game.utilHelper.flurry("Card_earning"+game.FlurryB, "card"+game.data.getDiscountBuffLevel(), ""+game.data.getMaxCarLevel());

            Tip tip = Tip.getDiscountBuffTip();
            tip.putInfo("level",game.data.getDiscountBuffLevel());
            // replace any earlier tip of the same kind
            for (int i = 0;i<game.tipList.size();i++){
                Tip oldTip = game.tipList.get(i);
                if(oldTip.getChildType() == tip.getChildType()){
                    game.tipList.remove(oldTip);
                    // Removal shifts the later tips left, so i steps back to check the tip moved
                    // into this slot.
                    i--;
                }
            }
            game.tipList.add(tip);
        }
        // Runs even when nothing was bought, so the card and page always show current values.
        refresh();
        parentLayout.refresh();
    }


    private class CoinButtonClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Blocks the click before any coin check.
            if(guideDisable){
                return;
            }
            if(game.data.getCoin().compareTo(price)>=0){
                buyCard();
            }
        }
    }
}
