/*
 * Builds a shop card for one car level, showing the car icon, its earnings per second and a
 * discount badge, with one of five purchase buttons in the bottom slot. initOtherParam copies
 * permits and prices from game.data into fields and picks a state code. refresh reruns it, then
 * updates the icon tint, the visible button and the badge, so it must be called after construction
 * and after any change to game data. A coin click may become a random free-upgrade offer. An ad
 * click reserves a blank port and plays a video, and the IAdHandle callbacks later spawn a free
 * car into that reserved port.
 */
package com.elrolia.idlecar.group.item;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.button.icon_btn.LevelLockedButton;
import com.elrolia.idlecar.group.button.icon_btn.MiddleAdButton;
import com.elrolia.idlecar.group.button.icon_btn.MiddleCoinButton;
import com.elrolia.idlecar.group.button.icon_btn.MiddleDiamondButton;
import com.elrolia.idlecar.group.button.icon_btn.UnknownLockedButton;
import com.elrolia.idlecar.group.page.CarShopPage;
import com.elrolia.idlecar.stage.IAdHandle;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class CarShopItem extends BaseGroup implements IAdHandle {
    private MyImage icon, iconUnknown,background,backgroundFilling, coinIcon,discountIcon;
    private MyLabel carLevel, incomeTitle, secondIncome,   discountLab,discountRate;
    private Group iconItem,discountItem;

    private MiddleCoinButton coinBuyBtn;
    private MiddleAdButton adFreeButton;
    private MiddleDiamondButton diamondBuyBtn;
    private UnknownLockedButton lockedBuyBtn;
    private LevelLockedButton levelLockedButton;

    /**
     * Cached from game.data by initOtherParam and reread on every refresh; they feed the state
     * code and the button prices.
     */
    private int diamondPrice;
    private int level;
    private int coinLevel;
    private int diamondLevel;
    private int maxLevel;
    private BigDecimal price;
    /**
     * Button selector set by initOtherParam: 0 coin, 1 diamond, 2 level locked, 3 unknown, 4 ad;
     * updateBtn and updateDiscountLab both switch on it.
     */
    private int state;
    private CarShopPage parentLayout;

    public CarShopItem( MainGame game, CarShopPage parentLayout,int level) {
        super(game);
        this.parentLayout = parentLayout;
        this.level=  level;
        init();
    }

    /**
     * Creates every actor once. All five buttons share the bottom-centre slot at y 15, and each
     * starts hidden, so nothing can be bought until refresh runs updateBtn.
     */
    private void init() {
        // Must run before the buttons are built, because price and diamondPrice are passed to
        // their constructors below.
        initOtherParam();
        background = new MyImage(game.imageAssets.getShopItemBg(),90,8,0,0,288,395);
        background.setPosition(0,0);
        backgroundFilling = new  MyImage(game.imageAssets.getShopItemBgFilling(),280,390,true);
        // Centres the filling over the background on both axes.
        backgroundFilling.setPosition(background.getX()+background.getWidth()/2-backgroundFilling.getWidth()/2, background.getY()+background.getHeight()/2-backgroundFilling.getHeight()/2);

        carLevel = new MyLabel(""+ level,game.fontAssets.getLhf28OriginStyleIndigo());
        carLevel.setPosition(background.getX()+4, background.getTop()-carLevel.getHeight());
        initIconItem();
        iconItem.setPosition(background.getWidth()/2-iconItem.getWidth()/2, background.getTop()-iconItem.getHeight()-25);
        initDiscountItem();
        // Centres the badge 10 px left of the icon group's right edge so it overlaps the corner,
        // with its top flush with the card's top.
        discountItem.setPosition(iconItem.getRight()-10-discountItem.getWidth()/2, background.getTop()-discountItem.getHeight());
        incomeTitle =  new MyLabel("EARNINGS",game.fontAssets.getLhf26OriginStyleIndigo());
        incomeTitle.setPosition(background.getWidth()/2-incomeTitle.getWidth()/2, iconItem.getY()-incomeTitle.getHeight()-15);
        coinIcon = new MyImage(game.imageAssets.getComIconCoinMiddle());
        secondIncome = new MyLabel(FormatUtil.BigDecimalTo5BitString(game.data.gainCarOriginIncome(level))+"/S",
                game.fontAssets.getLhf30OriginStyleOffWhite());
        // Centres the coin icon, a 5 px gap and the income label as a single row; with a 40 px
        // icon and a 100 px label the row spans 145 px, so the icon starts 72.5 px left of the
        // centre.
        coinIcon.setPosition(background.getWidth()/2-(coinIcon.getWidth()+secondIncome.getWidth()+5)/2,incomeTitle.getY()-coinIcon.getHeight()-4);
        secondIncome.setPosition(coinIcon.getRight()+5,coinIcon.getY()+coinIcon.getHeight()/2-secondIncome.getHeight()/2);

        coinBuyBtn = new MiddleCoinButton(game,price);
        coinBuyBtn.setPosition(background.getWidth()/2-coinBuyBtn.getWidth()/2, 15);
        coinBuyBtn.addListener(new CoinBtnClickListener());
        diamondBuyBtn = new MiddleDiamondButton(game,diamondPrice);
        diamondBuyBtn.setPosition(background.getWidth()/2-diamondBuyBtn.getWidth()/2, 15);
        diamondBuyBtn.addListener(new DiamondBtnClickListener());
        adFreeButton = new MiddleAdButton(game);
        adFreeButton.setPosition(background.getWidth()/2-adFreeButton.getWidth()/2, 15);
        adFreeButton.addListener(new AdBtnClickListener());
        levelLockedButton = new LevelLockedButton(game,game.data.gainShopUnlockLevel(level));
        levelLockedButton.setPosition(background.getWidth()/2-levelLockedButton.getWidth()/2, 15);
        lockedBuyBtn = new UnknownLockedButton(game);
        lockedBuyBtn.setPosition(background.getWidth()/2-lockedBuyBtn.getWidth()/2, 15);

        addActor(background);
        addActor(backgroundFilling);
        addActor(carLevel);
        addActor(iconItem);
        addActor(coinIcon);
        addActor(coinBuyBtn);
        coinBuyBtn.setVisible(false);
        addActor(diamondBuyBtn);
        diamondBuyBtn.setVisible(false);
        addActor(adFreeButton);
        adFreeButton.setVisible(false);
        addActor(levelLockedButton);
        levelLockedButton.setVisible(false);
        addActor(lockedBuyBtn);
        lockedBuyBtn.setVisible(false);
        addActor(incomeTitle);
        addActor(secondIncome);
        addActor(discountItem);
        discountItem.setVisible(false);
       // The card takes the background's size, so the page can lay cards out by their bounds.
       setSize(background.getWidth(),background.getHeight());
    }

    @Override
    public void refresh() {
        // initOtherParam must come first so that updateBtn and updateDiscountLab read the current
        // state and price.
        initOtherParam();
        updateIcon();
        updateBtn();
        updateDiscountLab();
        diamondBuyBtn.refresh();
    }

    @Override
    public void keepOriginAspectRatio() {
        // Moving the origin to the centre makes the adaptive scale grow the icon in place instead
        // of from its corner.
        icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2);
        icon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        diamondBuyBtn.keepOriginAspectRatio();
        coinBuyBtn.keepOriginAspectRatio();
        adFreeButton.keepOriginAspectRatio();
        lockedBuyBtn.keepOriginAspectRatio();
        levelLockedButton.keepOriginAspectRatio();
    }

    /**
     * The thresholds are checked from lowest to highest. With coinLevel 5, diamondLevel 8 and
     * maxLevel 10, level 4 gives 0, level 7 gives 1, level 9 gives 2 and level 12 gives 3.
     */
    private void initOtherParam(){
        diamondLevel = game.data.gainDiamondPermit();
        coinLevel = game.data.gainCoinPermit();
        diamondPrice = game.data.gainCarDiamondPrice(level);
        maxLevel = game.data.getMaxCarLevel();
        price = game.data.gainCarPrice(level);
        // state: 0 coin, 1 diamond, 2 level locked, 3 unknown, 4 free by video ad
        if (level <=coinLevel){
            state = 0;
        }else if (level<=diamondLevel){
            state =1;
        }else if (level<=maxLevel){
            state=2;
        }else {
            state=3;
        }
        // Only the current ad car level can switch to state 4, and only while the ad cooldown is 0
        // and a video is ready; this overrides any of the earlier states.
        if (level == game.data.gainAdCarLevel()){
            if (game.data.getCarShopAdTime() == 0 && game.doodleHelper.isVideoAdsReady()) {
                state = 4;
            }
        }
    }

    private void initIconItem() {
        iconItem = new Group();
        iconItem.setSize(262, 150);
        icon = new MyImage(game.imageAssets.gainShopCar(level));
        icon.setPosition(iconItem.getWidth()/2-icon.getWidth()/2,iconItem.getHeight()/2-icon.getHeight()/2);
        iconUnknown = new MyImage(game.imageAssets.getShopIconUnknown());
        // iconItem is still at 0,0 here because it is positioned after this method returns, so
        // this centres the overlay inside the group.
        iconUnknown.setPosition(iconItem.getX()+iconItem.getWidth()/2-iconUnknown.getWidth()/2, iconItem.getY()+iconItem.getHeight()/2-iconUnknown.getHeight()/2);
        iconItem.addActor(icon);
        iconItem.addActor(iconUnknown);
        iconUnknown.setVisible(false);
    }

    private void initDiscountItem(){
        discountItem = new Group();
        discountIcon =  new MyImage(game.imageAssets.getShopCarCutPriceIcon());
        discountIcon.setPosition(0,0);
        discountRate = new MyLabel(FormatUtil.FloatToPercentile(game.data.gainDiscountBuffAddition()),
                game.fontAssets.getLhf16OriginStyle());
        discountRate.setAlignment(Align.center);

        discountLab = new MyLabel("OFF",game.fontAssets.getLhf14OriginStyleYellow());
        discountLab.setPosition(discountIcon.getWidth()/2-discountLab.getWidth()/2,
                discountIcon.getHeight()/2-(discountRate.getHeight()+discountLab.getHeight())/2+5);
        // Stacks the rate text directly on top of "OFF"; the pair is centred vertically on the
        // badge and raised 5 px.
        discountRate.setPosition(discountIcon.getWidth()/2-discountRate.getWidth()/2,discountLab.getTop());
        discountItem.addActor(discountIcon);
        discountItem.addActor(discountRate);
        discountItem.addActor(discountLab);
        // The group is sized to the badge image so that init can centre it on the icon corner.
        discountItem.setSize(discountIcon.getWidth(),discountIcon.getHeight());
    }

    private void updateIcon() {
        // Levels above the max car level get a near-black silhouette at 70% alpha with the unknown
        // overlay on top.
        if (level  <= game.data.getMaxCarLevel()) {
            icon.setColor(1, 1, 1, 1);
            iconUnknown.setVisible(false);
        } else {
            icon.setColor(0.01f, 0.01f, 0.01f, 0.7f);
            iconUnknown.setVisible(true);
        }
    }

    private void updateBtn(){
        // Hides every button first, so a state change never leaves two visible; the default case
        // treats any unexpected code as unknown.
        coinBuyBtn.setPrice(price);
        coinBuyBtn.setVisible(false);
        diamondBuyBtn.setVisible(false);
        adFreeButton.setVisible(false);
        levelLockedButton.setVisible(false);
        lockedBuyBtn.setVisible(false);
        switch (state){
            case 0: coinBuyBtn.setVisible(true);
                break;
            case 1: diamondBuyBtn.setVisible(true);
                break;
            case 2:levelLockedButton.setVisible(true);
                break;
            case 3: lockedBuyBtn.setVisible(true);
                break;
            case 4: adFreeButton.setVisible(true);
                break;
            default: lockedBuyBtn.setVisible(true);
        }
    }

    /**
     * The rate text is updated every time. The badge shows only on coin or ad cards and only while
     * the discount buff level is above 0.
     */
    private void updateDiscountLab(){
        discountRate.setText(FormatUtil.FloatToPercentile(game.data.gainDiscountBuffAddition()));
        if (state == 0||state == 4){
            if (game.data.getDiscountBuffLevel()>0){
                discountItem.setVisible(true);
            }else {
                discountItem.setVisible(false);
            }
        }else {
            discountItem.setVisible(false);
        }
    }

    /**
     * Before a normal purchase, a free-upgrade offer can fire. It needs a blank port, enough coins
     * for this level, a free-upgrade cooldown of 0 and a ready video.
     */
    private class CoinBtnClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // chance of a free upgrade to a higher level car instead of a normal purchase
            if (game.data.gainABlankPort()!= -1
                    && game.data.getCoin().compareTo(game.data.gainCarPrice(level)) >= 0
                    && game.data.getCarShopFreeUpgradeTime() == 0
                    && game.doodleHelper.isVideoAdsReady()) {
                // MathUtils.random(99) returns 0 to 99 inclusive, so "< 15" succeeds for 15 of 100
                // values. The chance is 15% at the permit level and one below, 35% at two and
                // three below, and 70% at four and five below.
                int thisCoinLevel = game.data.gainCoinPermit();
                if (level == thisCoinLevel ){
                    if (MathUtils.random(99)<15){
                        handleFreeOldCar();
                        // Sets the offered level: permit+1 for the top two levels, the permit for
                        // two below, and permit-1 for three to five below. With permit 10, level 7
                        // is offered level 9.
                        game.gameScreen.showFreeUpgradeStage(level, thisCoinLevel + 1);
                        refresh();
                        return;
                    }
                }else if (level==thisCoinLevel-1){
                    if (MathUtils.random(99)<15){
                        handleFreeOldCar();
                        game.gameScreen.showFreeUpgradeStage(level, thisCoinLevel + 1);
                        refresh();
                        return;
                    }
                }else if (level == game.data.gainCoinPermit() -2){
                    if (MathUtils.random(99)<35){
                        handleFreeOldCar();
                        game.gameScreen.showFreeUpgradeStage(level, thisCoinLevel );
                        refresh();
                        return;
                    }
                }else if (level == game.data.gainCoinPermit() -3){
                    if (MathUtils.random(99)<35){
                        handleFreeOldCar();
                        game.gameScreen.showFreeUpgradeStage(level, thisCoinLevel-1 );
                        refresh();
                        return;
                    }
                }else if (level == game.data.gainCoinPermit() -4){
                    if (MathUtils.random(99)<70){
                        handleFreeOldCar();
                        game.gameScreen.showFreeUpgradeStage(level, thisCoinLevel-1 );
                        refresh();
                        return;
                    }
                }else if (level == game.data.gainCoinPermit() -5){
                    if (MathUtils.random(99)<70){
                        handleFreeOldCar();
                        game.gameScreen.showFreeUpgradeStage(level, thisCoinLevel-1 );
                        refresh();
                        return;
                    }
                }
            }
            // Normal coin purchase. It runs when any precondition fails, when the roll misses, or
            // when the level is more than five below the permit.
            game.gameScreen.getGameStage().generateCarByCoin(level,true);
            refresh();
        }
    }

    private class DiamondBtnClickListener extends ClickListener{
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // An amount equal to the price is allowed; only a shortfall redirects to the bank
            // stage.
            if (game.data.getDiamonds().compareTo(new BigDecimal(diamondPrice)) < 0){
                game.gameScreen.showBankStage();
                return;
            }
            game.gameScreen.getGameStage().generateCarByDiamond(level);
            diamondBuyBtn.refresh();
            refresh();
            // Unlike the coin path, a diamond purchase also refreshes the whole page.
            parentLayout.refresh();
        }
    }

    private class AdBtnClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // A port is reserved before the ad plays, so that videoFinished can read it back
            // through getOccupyPort. With no blank port, logic stage 0 is shown and nothing is
            // reserved.
            int oldCarPort = game.data.gainABlankPort();
            if (oldCarPort == -1) {
                game.gameScreen.showLogicStage(0);
                return;
            }
            game.data.useOccupyPort(oldCarPort);
            game.utilHelper.flurry("Ad"+ game.FlurryB,"ad_freeCar","1");
            game.playVideoAd(CarShopItem.this);
            // Runs right away, not after the video; the reward comes later through videoFinished.
            refresh();
        }
    }

    /**
     * The blank port is looked up before the car is generated, and that same port is then marked
     * as occupied.
     */
    private void handleFreeOldCar() {
        int oldCarPort = game.data.gainABlankPort();
        game.gameScreen.getGameStage().generateCarByCoin(level,false);
        game.data.useOccupyPort(oldCarPort);
    }

    @Override
    public void videoNotReady() {
        game.data.releaseOccupyPort();
        game.gameScreen.showLogicStage(3);
    }

    @Override
    public void videoFinished() {
        game.utilHelper.flurry("Ad"+ game.FlurryB,"ad_freeCar","2");
        int occupyPort = game.data.getOccupyPort();
        if (occupyPort != -1) {
            game.gameScreen.getGameStage().generateCarByFree(occupyPort, level);
            game.data.addFreeCarCountDaily();
        }
        game.data.releaseOccupyPort();
        game.gameScreen.showGainFreeCarStage(level);
        game.data.setCarShopAdTime(generateNextAdFreeTime());
       refresh();
    }

    @Override
    public void interstitialFinished() {

    }

    @Override
    public void interstitialNotReady() {

    }
    /**
     * Returns a random float between 360 and 600, used as the next ad cooldown.
     */
    private float generateNextAdFreeTime() {
        return MathUtils.random(360, 600);
    }
}
