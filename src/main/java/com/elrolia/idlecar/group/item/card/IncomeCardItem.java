/*
 * Card that sells the earnings buff, with the same purchase flow as the discount card but using
 * income-buff data. It also carries a guide flag: after setGuideTrue, the next click clears the
 * flag and tells the CardPage that the guide step is done, and only then attempts the purchase.
 * guideDisable blocks clicks entirely, and getIncomeButton hands out the buy button.
 */
package com.elrolia.idlecar.group.item.card;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.group.page.CardPage;
import com.elrolia.idlecar.util.FormatUtil;

public class IncomeCardItem extends CardItem {
    /**
     * Set by setGuideTrue and cleared by the first click that follows.
     */
    private boolean guide = false;

    public IncomeCardItem(MainGame game, CardPage parentLayout) {
        super(game, parentLayout);
        init();
    }

    private void init(){
        icon.setDrawable(game.imageAssets.getCardIconIncome());
        // Reloads the fields from income data and renders them before the listener is attached.
        refresh();
        coinBuyBtn.addListener(new CoinButtonClickListener());
    }

    @Override
    protected void updateOtherParam() {
        nowLevel = game.data.getIncomeBuffLevel();
        nextLevel = nowLevel<10?nowLevel+1:10;
        nowBuff = game.data.gainIncomeBuff(nowLevel);
        nextBuff = game.data.gainIncomeBuff(nextLevel);
        price = game.data.gainIncomeBuffPrice(nextLevel);
    }

    @Override
    protected void updateTitle() {
        title.setText(FormatUtil.StringFormat("EARNINGS LV.%d", nextLevel));
    }

    @Override
    protected void updateDescribe() {
        describe.setText("[#a6cfff]Earnings Increase [][#ffff70]" + FormatUtil.FloatToPercentile(nextBuff) + "[]");
    }

    @Override
    protected void buyCard() {
        // Buys only below level 10 and only with enough coins; the price is charged before the
        // level is raised.
        if (nowLevel < nextLevel && game.data.getCoin().compareTo(price)>=0) {
            game.data.reduceCoin(price);
            game.data.addIncomeBuffLevel();
            game.utilHelper.flurry("Card_off"+game.FlurryB, "card"+game.data.getIncomeBuffLevel(), ""+game.data.getMaxCarLevel());

            Tip tip = Tip.getIncomeBuffTip();
            tip.putInfo("level",game.data.getIncomeBuffLevel());
            // replace any earlier tip of the same kind
            for (int i = 0;i<game.tipList.size();i++){
                Tip oldTip = game.tipList.get(i);
                if(oldTip.getChildType() == tip.getChildType()){
                    game.tipList.remove(oldTip);
                    // Step back after a removal so the shifted tip is not skipped.
                    i--;
                }
            }
            game.tipList.add(tip);
        }
        // Refreshes the card and the page whether or not the purchase went through.
        refresh();
        parentLayout.refresh();
    }


    private class CoinButtonClickListener extends ClickListener{

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if(guideDisable){
                return;
            }
            // The guide step finishes on this click even when coins fall short and no purchase
            // follows.
            if(guide){
                buyCardGuideFinish();
            }
            if(game.data.getCoin().compareTo(price)>=0){
                buyCard();
            }
        }
    }

    public void setGuideTrue(){
        guide = true;
    }

    /**
     * Returns the coin button itself, typed as Actor.
     */
    public Actor getIncomeButton(){
        return coinBuyBtn;
    }

	public void guideDisable(){
		guideDisable = true;
	}

    private void buyCardGuideFinish(){
        guide = false;
        parentLayout.buyCardGuideFinish();
    }
}
