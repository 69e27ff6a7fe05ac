/*
 * Shared layout and refresh cycle for an upgrade card that shows a buff's current and next level
 * and sells the next level for coins. init reads income-buff values and builds the icon, title,
 * description, total-rate badge, ten-step progress bar, coin button and a hidden max marker from
 * them. refresh asks the subclass to reload nowLevel, nextLevel, nowBuff, nextBuff and price
 * through updateOtherParam and to rewrite the title and description. It then updates the badge,
 * the bar and the button from those fields. Once level 10 is reached, nextLevel equals nowLevel.
 */
package com.elrolia.idlecar.group.item.card;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.button.icon_btn.CardCoinButton;
import com.elrolia.idlecar.group.page.CardPage;
import com.elrolia.idlecar.group.progress_bar.PointProgressBar;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public abstract class CardItem extends BaseGroup {
    protected MyImage background;
    protected MyImage backgroundFilling;
    protected MyImage icon;
    protected MyLabel title;
    protected MyLabel describe;
    protected MyImage totalRateBg;
    protected MyLabel totalRate;
    protected CardPage parentLayout;
    protected PointProgressBar progressBar;
    protected CardCoinButton coinBuyBtn;
    protected MyImage maxImage;
    /**
     * The progress bar shows nowLevel / 10, and nextLevel is one higher, capped at 10.
     */
    protected int nowLevel;
    protected int nextLevel;
    protected float nowBuff;
    protected float nextBuff;
    protected BigDecimal price;
    /**
     * When true, the subclasses' click listeners return before any purchase.
     */
    protected boolean guideDisable;

    public CardItem(MainGame game, CardPage parentLayout) {
        super(game);
        this.parentLayout = parentLayout;
        guideDisable = false;
        init();
    }

    private void init() {
        // Must run before the widgets below are built, because they read nowLevel, nextBuff, price
        // and the other fields it sets.
        initOtherParam();

        background = new MyImage(game.imageAssets.getCardItemBg(), 10, 10, 20, 160, 588, 241);
        background.setPosition(0, 0);

        backgroundFilling = new MyImage(game.imageAssets.getCardItemBgFilling(), 570 + 10, 225 + 10, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2 - backgroundFilling.getWidth() / 2, background.getY() + background.getHeight() / 2 - backgroundFilling.getHeight() / 2);

        icon = new MyImage(game.imageAssets.getCardIconIncome());
        icon.setPosition(background.getX() + 20, background.getTop() - 65 - icon.getHeight() / 2);

        title = new MyLabel(FormatUtil.StringFormat("EARNINGS LV.%d", nextLevel), game.fontAssets.getLhf26Style());
        title.setAlignment(Align.left);
        title.setPosition(icon.getRight() + 10, background.getTop() - 32.5f - title.getHeight() / 2);

        // Turns on libGDX colour markup for the shared font that describe and totalRate use, so
        // tags like [#a6cfff] render as colours instead of text. This changes every label that
        // uses that font.
        game.fontAssets.getLhf30OriginStyle().font.getData().markupEnabled = true;
        describe = new MyLabel("[#a6cfff]Earnings Increase [][#ffff70]" + FormatUtil.FloatToPercentile(nextBuff) + "[]", game.fontAssets.getLhf30OriginStyle());
        describe.setAlignment(Align.left);
        describe.setPosition(icon.getRight() + 10, background.getTop() - 97.5f - title.getHeight() / 4);

        totalRateBg = new MyImage(game.imageAssets.getCardRateBg(), 130, 38);
        totalRateBg.setPosition(background.getRight() - totalRateBg.getWidth() - 10, background.getTop() - totalRateBg.getHeight() - 10);

        totalRate = new MyLabel("[#80500d]+" + FormatUtil.FloatToPercentile(nowBuff) + "[]", game.fontAssets.getLhf30OriginStyle());
        totalRate.setAlignment(Align.center);
        totalRate.setPosition(totalRateBg.getX() + totalRateBg.getWidth() / 2 - totalRate.getWidth() / 2 + 2, totalRateBg.getY() + totalRateBg.getHeight() / 2 - totalRate.getHeight() / 2);

        coinBuyBtn = new CardCoinButton(game, price);
        coinBuyBtn.setPosition(background.getRight() - coinBuyBtn.getWidth() - 10, 15);

        maxImage = new MyImage(game.imageAssets.gainCardMax());
        // Centred vertically in the bottom (height − 130) px of the background and aligned to its
        // right edge.
        maxImage.setPosition(background.getRight() - maxImage.getWidth(), background.getY() + (background.getHeight() - 130) / 2 - maxImage.getHeight() / 2);

        progressBar = new PointProgressBar(game, game.imageAssets.getCardGainBg(), game.imageAssets.gainCardGainKnob(), 10, 8f);
        // Centred horizontally between the card's left edge and the coin button, and vertically on
        // the button.
        progressBar.setPosition((background.getX() + coinBuyBtn.getX()) / 2 - progressBar.getWidth() / 2, coinBuyBtn.getY() + coinBuyBtn.getHeight() / 2 - progressBar.getHeight() / 2);

        // Ten steps: level 3 fills 0.3 of the bar, and level 10 fills all of it.
        float process = (float) nowLevel / 10f;
        progressBar.setProcess(process);


        addActor(background);
        addActor(backgroundFilling);
        addActor(icon);
        addActor(totalRateBg);
        addActor(progressBar);
        addActor(maxImage);
        // Hidden at build time; updateBuyBtn switches between it and the coin button on each
        // refresh.
        maxImage.setVisible(false);
        addActor(coinBuyBtn);
        addActor(title);
        addActor(describe);
        addActor(totalRate);

        setSize(background.getWidth(), background.getHeight());
    }

    private void initOtherParam(){
        // Fills the fields with income-buff values; subclasses replace them through
        // updateOtherParam when they call refresh.
        nowLevel = game.data.getIncomeBuffLevel();
        // Caps at 10: level 9 gives 10, and level 10 gives 10 again, which updateBuyBtn treats as
        // maxed.
        nextLevel = nowLevel<10?nowLevel+1:10;
        nowBuff = game.data.gainIncomeBuff(nowLevel);
        nextBuff = game.data.gainIncomeBuff(nextLevel);
        price = game.data.gainIncomeBuffPrice(nextLevel);
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {
        // The fields are reloaded first, because each later step reads them.
        updateOtherParam();
        updateTitle();
        updateDescribe();
        updateTotalRate();
        updateProgressBar();
        updateBuyBtn();
    }

    /**
     * Must set nowLevel, nextLevel, nowBuff, nextBuff and price from the subclass's own buff.
     */
    protected abstract void updateOtherParam();

    protected abstract  void updateTitle();

    protected abstract  void updateDescribe();

    private void updateTotalRate(){
        totalRate.setText("[#80500d]+" + FormatUtil.FloatToPercentile(nowBuff) + "[]");
    }

    private void updateProgressBar(){
        float process = (float) nowLevel / 10f;
        progressBar.setProcess(process);
    }

    private void updateBuyBtn(){
        // The price is set even at max level, where the button is then hidden.
        coinBuyBtn.setPrice(price);
        // at max level the next level equals the current one
        if(nowLevel == nextLevel){
            maxImage.setVisible(true);
            coinBuyBtn.setVisible(false);
        }else {
            maxImage.setVisible(false);
            coinBuyBtn.setVisible(true);
        }
    }


    /**
     * Subclasses spend coins and raise their buff level here when nowLevel is below nextLevel.
     */
    protected abstract void buyCard();

}
