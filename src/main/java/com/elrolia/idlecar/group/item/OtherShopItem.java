/*
 * Builds one shop card for a buff tier: type 0 is an income boost and type 1 a car discount, each
 * at a given level. Construction reads price and description from game data and lays out the
 * title, coloured frame, icon, an optional rate label, the description and three stacked buy
 * buttons, all hidden. refresh() must then run to derive the state (owned, buyable or locked) from
 * the saved buff level and show the matching button, frame and icon. A click on the coin button
 * spends coins, raises the shared buff level, queues a tip and refreshes this card and the parent
 * page.
 */
package com.elrolia.idlecar.group.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.button.icon_btn.MiddleCoinButton;
import com.elrolia.idlecar.group.button.icon_btn.OwnedButton;
import com.elrolia.idlecar.group.button.icon_btn.UnknownLockedButton;
import com.elrolia.idlecar.group.page.OtherShopPage;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class OtherShopItem extends BaseGroup{
    private MyImage background;
    private MyLabel title, describe;

    private MyImage icon;       //收益或折扣icon
    private MyLabel discountRate;

    private MyImage iconBg;
    private MiddleCoinButton coinBuyBtn;
    private UnknownLockedButton lockedBuyBtn;
    private OwnedButton gainBuyBtn;

    /**
     * Cost of this tier, taken from game data in initOtherParam and compared with the player's
     * coin balance before buying.
     */
    private BigDecimal price;
    private String content;
    private int type;
    private int level;
    private int state;  //0.已拥有 1.可购买 3.未解锁
    /**
     * Set by setGuideTrue when this card is the tutorial target; the next coin-button click clears
     * it and notifies the parent page.
     */
    private boolean guide;

    private OtherShopPage parentLayout;

    public OtherShopItem(MainGame game, OtherShopPage otherShopPage,int type, int level) {
        super(game);
        guide = false;
        parentLayout = otherShopPage;
        this.type = type;
        this.level = level;
        init();
    }

    private void init() {
        // Must run first because it fills price and content, which the description label and coin
        // button below read.
        initOtherParam();
        background = new MyImage(game.imageAssets.getShopItemBg());
        background.setPosition(0, 0);

        if(type == 0) {
            title = new MyLabel("Highway " + level, game.fontAssets.getLhf36BoldStyle());
        }else{
            title = new MyLabel("Discount " + level, game.fontAssets.getLhf36BoldStyle());
        }
        title.setPosition(background.getWidth() / 2 - title.getWidth() / 2
                , background.getHeight() - title.getHeight());

        // Frame colour by tier: levels 1-3 red, 4-6 pink, 7-9 blue, 10 purple, anything else red;
        // updateShowBg repeats this mapping and swaps in gray when the tier is locked.
        switch (level){
            case 1: case 2: case 3:
                iconBg = new MyImage(game.imageAssets.getShopShowBgRed(), 262, 208);
                break;
            case 4: case 5: case 6:
                iconBg = new MyImage(game.imageAssets.getShopShowBgPink(), 262, 208);
                break;
            case 7: case 8: case 9:
                iconBg = new MyImage(game.imageAssets.getShopShowBgBlue(), 262, 208);
                break;
            case 10:
                iconBg = new MyImage(game.imageAssets.getShopShowBgPurple(), 262, 208);
                break;
            default:
                iconBg = new MyImage(game.imageAssets.getShopShowBgRed(), 262, 208);
                break;
        }
        // Stacked from the top down: title at the card's top edge, frame directly beneath it,
        // description 10 units under the frame, buttons at y=30.
        iconBg.setPosition(background.getWidth() / 2 - iconBg.getWidth() / 2
                , title.getY() - iconBg.getHeight());

        if(type == 0){
            icon = new MyImage(game.imageAssets.gainShopEarnIcon(level));
            icon.setPosition(background.getWidth() / 2 - icon.getWidth() / 2
                    , iconBg.getY() + iconBg.getHeight() / 2 - icon.getHeight() / 2);
        }else {
            // The discount icon has four tiers in step with the frame colours; for example, level
            // 5 fails the first test, passes the second and gets icon 2.
            if (level <= 3) {
                icon = new MyImage(game.imageAssets.gainShopDiscountIcon(1));
            } else if (level <= 6) {
                icon = new MyImage(game.imageAssets.gainShopDiscountIcon(2));
            } else if (level <= 9) {
                icon = new MyImage(game.imageAssets.gainShopDiscountIcon(3));
            } else {
                icon = new MyImage(game.imageAssets.gainShopDiscountIcon(4));
            }
            icon.setPosition(background.getWidth() / 2 - icon.getWidth() / 2
                    , iconBg.getY() + iconBg.getHeight() / 2 - icon.getHeight() / 2);
        }

        if(type == 1){
            // Only discount cards get this label; it shows the same rate as the description,
            // centred on the icon and raised 22 units.
            discountRate = new MyLabel(FormatUtil.FloatToPercentile(game.data.gainDiscountBuff(level))
                    , game.fontAssets.getLhf32StyleYellow());
            discountRate.setPosition(icon.getX() + icon.getWidth() / 2 - discountRate.getWidth() / 2
                    , icon.getY() + icon.getHeight() / 2 - discountRate.getHeight() / 2 + 22);
        }

        describe = new MyLabel(content, game.fontAssets.getLhf22StyleYellow());
        // Alignment 1 is libGDX's center, so the description text is centred within the label.
        describe.setAlignment(1);
        describe.setPosition(background.getWidth() / 2 - describe.getWidth() / 2
                , iconBg.getY() - describe.getHeight() - 10);

        coinBuyBtn = new MiddleCoinButton(game, price);
        coinBuyBtn.setPosition(background.getWidth() / 2 - coinBuyBtn.getWidth() / 2, 30);
        coinBuyBtn.addListener(new CoinButtonClickListener());
        lockedBuyBtn = new UnknownLockedButton(game);
        lockedBuyBtn.setPosition(background.getWidth() / 2 - lockedBuyBtn.getWidth() / 2, 30);
        gainBuyBtn = new OwnedButton(game);
        gainBuyBtn.setPosition(background.getWidth() / 2 - gainBuyBtn.getWidth() / 2, 30);

        // Children draw in insertion order, so the background goes first and the frame sits
        // beneath the icon and labels.
        addActor(background);
        addActor(iconBg);
        addActor(icon);
        addActor(title);
        if(type == 1){
            addActor(discountRate);
        }
        addActor(describe);
        addActor(coinBuyBtn);
        // All three buttons start hidden; none shows until refresh() calls updateBuyBtn.
        coinBuyBtn.setVisible(false);
        addActor(lockedBuyBtn);
        lockedBuyBtn.setVisible(false);
        addActor(gainBuyBtn);
        gainBuyBtn.setVisible(false);

        setSize(background.getWidth(), background.getHeight());
    }

    /**
     * Picks the buff's price and description by type, with the rate formatted by
     * FormatUtil.FloatToPercentile, then sets the initial state.
     */
    private void initOtherParam(){
        switch (type){
            case 0:
                price = game.data.gainIncomeBuffPrice(level);
                content = "Earnings increase " + FormatUtil.FloatToPercentile(game.data.gainIncomeBuff(level));
                break;
            case 1:
                price = game.data.gainDiscountBuffPrice(level);
                content = "All Cars " + FormatUtil.FloatToPercentile(game.data.gainDiscountBuff(level)) + " off";
                break;
        }
        updateState();
    }

    @Override
    public void refresh() {
        // updateState goes first because the button, frame and icon updates all read state.
        updateState();
        updateBuyBtn();
        updateShowBg();
        updateIcon();
    }

    @Override
    public void keepOriginAspectRatio() {
        // Scaling about the center keeps the icon in place while matching the game's adaptive
        // scale.
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
        icon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);

        if(type == 1) {
            discountRate.setAlignment(1);
            // Origin alignment 1 puts the scale pivot at the label's center.
            discountRate.setOrigin(1);
            discountRate.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        }

        coinBuyBtn.keepOriginAspectRatio();
        lockedBuyBtn.keepOriginAspectRatio();
    }

    /**
     * Locked tiers get gray art and the discount label drops its yellow style; unlocked tiers
     * restore the same tiered icon and yellow style chosen in init.
     */
    private void updateIcon(){
        if(type == 0){
            if(state == 3){
                icon.setDrawable(game.imageAssets.gainShopEarnIconGray(level));
            }else{
                icon.setDrawable(game.imageAssets.gainShopEarnIcon(level));
            }
        }else {
            if(state == 3){
                icon.setDrawable(game.imageAssets.gainShopDiscountIconGray());
                discountRate.setStyle(game.fontAssets.getLhf32Style());
            }else {
                if (level <= 3) {
                    icon.setDrawable(game.imageAssets.gainShopDiscountIcon(1));
                } else if (level <= 6) {
                    icon.setDrawable(game.imageAssets.gainShopDiscountIcon(2));
                } else if (level <= 9) {
                    icon.setDrawable(game.imageAssets.gainShopDiscountIcon(3));
                } else {
                    icon.setDrawable(game.imageAssets.gainShopDiscountIcon(4));
                }
                discountRate.setStyle(game.fontAssets.getLhf32StyleYellow());
            }
        }
    }

    private void updateShowBg(){
        if(state == 3){
            iconBg.setDrawable(game.imageAssets.getShopShowBgGray(), 262, 208);
        }else{
            switch (level){
                case 1: case 2: case 3:
                    iconBg.setDrawable(game.imageAssets.getShopShowBgRed(), 262, 208);
                    break;
                case 4: case 5: case 6:
                    iconBg.setDrawable(game.imageAssets.getShopShowBgPink(), 262, 208);
                    break;
                case 7: case 8: case 9:
                    iconBg.setDrawable(game.imageAssets.getShopShowBgBlue(), 262, 208);
                    break;
                case 10:
                    iconBg.setDrawable(game.imageAssets.getShopShowBgPurple(), 262, 208);
                    break;
                default:
                    iconBg.setDrawable(game.imageAssets.getShopShowBgRed(), 262, 208);
                    break;
            }
        }
    }

    /**
     * Compares this card's level with the saved buff level: with income level 2, levels 1-2 are
     * owned (0), level 3 is buyable (1), and level 4 and up are locked (3). The value 2 is never
     * produced.
     */
    private void updateState(){
        switch (type){
            case 0:
                if(level <= game.data.getIncomeBuffLevel()){
                    state = 0;
                }else if(level == game.data.getIncomeBuffLevel() + 1){
                    state = 1;
                }else{
                    state = 3;
                }
                break;
            case 1:
                if(level <= game.data.getDiscountBuffLevel()){
                    state = 0;
                }else if(level == game.data.getDiscountBuffLevel() + 1){
                    state = 1;
                }else{
                    state = 3;
                }
                break;
        }
    }

    /**
     * Pushes the price in again, hides all three buttons, then shows exactly one: owned for 0,
     * coin buy for 1, locked for anything else.
     */
    private void updateBuyBtn(){
        coinBuyBtn.setPrice(price);
        coinBuyBtn.setVisible(false);
        lockedBuyBtn.setVisible(false);
        gainBuyBtn.setVisible(false);
        switch (state){
            case 0:
                gainBuyBtn.setVisible(true);
                break;
            case 1:
                coinBuyBtn.setVisible(true);
                break;
            default:
                lockedBuyBtn.setVisible(true);
                break;
        }
    }

    public void setGuideTrue(){
        guide = true;
    }

    /**
     * The flag is cleared before notifying the parent so later clicks do not fire the guide
     * callback again.
     */
    private void buyCardGuideFinish(){
        guide = false;
        parentLayout.buyCardGuideFinish();
    }

    /**
     * 点击购买按钮
     */
    private class CoinButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // The guide finishes on any click, even when coins are short and nothing is bought.
            if(guide){
                buyCardGuideFinish();
            }
            // BigDecimal compareTo >= 0 means the balance covers the price; for example, coins 100
            // against price 100 proceed to buyCard.
            if(game.data.getCoin().compareTo(price) >= 0){
                buyCard();
            }
        }
    }

    private void buyCard(){
        // Rechecks state and balance so only the next tier can be bought, never an owned or locked
        // one.
        if(state == 1 && game.data.getCoin().compareTo(price) >= 0){
            switch (type){
                case 0:
                    game.data.reduceCoin(price);
                    game.data.addIncomeBuffLevel();
                    // Reports the purchase through game.utilHelper.flurry with the new level and
                    // the highest car level.
                    game.utilHelper.flurry("Card_off" + game.FlurryB, "card" + game.data.getIncomeBuffLevel(), ""+game.data.getMaxCarLevel());
                    Tip tip = Tip.getIncomeBuffTip();
                    // The queued tip carries the new buff level under the key "level".
                    tip.putInfo("level", game.data.getIncomeBuffLevel());
                    game.tipList.add(tip);
                    break;
                case 1:
                    game.data.reduceCoin(price);
                    game.data.addDiscountBuffLevel();
                    game.utilHelper.flurry("Card_earning" + game.FlurryB, "card" + game.data.getDiscountBuffLevel(), ""+game.data.getMaxCarLevel());
                    Tip tip1 = Tip.getDiscountBuffTip();
                    tip1.putInfo("level", game.data.getDiscountBuffLevel());
                    game.tipList.add(tip1);
                    break;
            }
        }
        // Runs even when nothing was bought; the parent refresh matters because buying raises the
        // shared level, which turns the next card from locked to buyable.
        refresh();
        parentLayout.refresh();
    }
}
