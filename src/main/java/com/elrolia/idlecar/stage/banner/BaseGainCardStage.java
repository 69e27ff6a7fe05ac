/*
 * Base for the buff cards. init builds a card with a title tab, an icon on the left fifth, a value
 * line with a caption above it and a tap hint below, all inside pageGroup. open calls
 * doodleHelper.showBanner(true) and plays the banner eject effect. Between its two halves, the
 * three animated elements are hidden and pre-scaled; they then pop in one after another: icon,
 * value, tap hint. A click listener is added to the stage only after the hint's effect ends.
 * Subclasses supply close and override updateDescribe, which setLevel calls to fill in their icon
 * and texts.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

public abstract class BaseGainCardStage extends BaseStage {

    protected MyLabel titleLabel;           // Surprise

    protected MyLabel describe;

    protected MyImage icon;

    protected MyLabel count;

    protected MyLabel clickTip;

    /**
     * The buff level passed to game.data starts at 1, so the value label has text before setLevel
     * is called.
     */
    protected int level = 1;

    public BaseGainCardStage(MainGame game) {
        super(game);
        init();
    }

    private void init(){
        background = new MyImage(game.imageAssets.getTipGainCardBg(), 720, 246);
        background.setPosition(
                getWidth()/2 - background.getWidth()/2,
                getHeight()/2 - background.getHeight()/2 + 30);

        titleImg = new MyImage(game.imageAssets.getTipGainCardTitleBg(),
                8, 70, 0, 0,
                351,42
        );

        // The tab's bottom sits on the card's top edge, so the tab shows above the card.
        titleImg.setPosition(background.getX(), background.getTop());

        titleLabel = new MyLabel("SURPRISE!", game.fontAssets.getLhf36Style());
        titleLabel.setPosition(
                titleImg.getX() + 40,
                titleImg.getY() + titleImg.getHeight()/2 - titleLabel.getHeight()/2
        );

        icon = new MyImage(game.imageAssets.getTipGainCardDiscountIcon());
        icon.setPosition(
                background.getX() + background.getWidth()/5 - icon.getWidth()/2,
                background.getY() + background.getHeight()/2 - icon.getHeight()/2
        );

        describe = new MyLabel("EARNINGS INCREASE", game.fontAssets.getLhf30OriginStyleIndigo());
        describe.setAlignment(Align.center);

        // This text is the level-1 income buff; subclasses replace it in updateDescribe.
        count = new MyLabel(FormatUtil.FloatToPercentile(game.data.gainIncomeBuff(level)), game.fontAssets.getLhf50StyleOrange());
        count.setAlignment(Align.center);
        // Both text lines are centred on the midpoint between a point 40 past the icon's right
        // edge and the card's right edge. Vertically, the value, the caption above it and a 10 gap
        // form one block centred on the card.
        count.setPosition(
                (background.getRight() + icon.getRight() + 40)/2 - count.getWidth()/2,
                background.getY() + background.getHeight()/2 - (describe.getHeight() + count.getHeight() + 10)/2
        );

        // The caption's y depends on count's top, so count must be placed first.
        describe.setPosition(
                (background.getRight() + icon.getRight() + 40)/2 - describe.getWidth()/2,
                count.getTop() + 10
        );

        clickTip = new MyLabel("TAP TO CONTINUE", game.fontAssets.getLhf30OriginStyleIndigo());
        clickTip.setPosition(
                getWidth()/2 - clickTip.getWidth()/2,
                background.getY() - clickTip.getHeight() - 20
        );


        pageGroup.addActor(background);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(icon);
        pageGroup.addActor(titleLabel);
        pageGroup.addActor(describe);
        pageGroup.addActor(count);
        pageGroup.addActor(clickTip);
        addActor(pageGroup);

        // The vertical scale is adaptiveVector.y divided by adaptiveVector.x; when the two are
        // equal the group keeps scale 1.
        pageGroup.setScale(1f, game.adaptiveVector.y / game.adaptiveVector.x);
    }

    @Override
    public void open() {
        game.doodleHelper.showBanner(true);

        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                Actions.sequence(
                    bannerEjectEffectStart(),
                    runnableAction(this::startAction)
                ),
                bannerEjectEffectEnd(),
                runnableAction(this::iconEject)));
    }

    /**
     * This runs between the two halves of the eject effect. Each element is hidden, made
     * transparent and scaled to 1.2 about its centre, so the pop-in effects that follow start from
     * that state.
     */
    private void startAction(){
        icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2);
        icon.setVisible(false);
        icon.setScale(1.2f, 1.2f);
        icon.setColor(1f, 1f, 1f, 0f);

        count.setAlignment(Align.center, Align.center);
        count.setVisible(false);
        count.setScale(1.2f, 1.2f);
        count.setColor(1f, 1f, 1f, 0f);

        clickTip.setAlignment(Align.center, Align.center);
        clickTip.setVisible(false);
        clickTip.setScale(1.2f, 1.2f);
        clickTip.setColor(1f, 1f, 1f, 0f);
    }

    private void iconEject(){
        icon.clearActions();
        // Each element's effect takes the next step as its end callback, so the icon, value and
        // hint animate strictly in turn.
        icon.addAction(elementEjectEffectNew(this::countEject));
    }

    private void countEject(){
        count.clearActions();
        count.addAction(elementEjectEffectNew(this::closeTipEject));
    }

    private void closeTipEject(){
        clickTip.clearActions();
        clickTip.addAction(elementEjectEffectNew(() ->{
            // The listener is added last, so taps made before the hint appears are not handled
            // here.
            addListener(new BaseStage.CloseImgClickListener());
        }));
    }

    @Override
    public abstract void close();

    public void setLevel(int level) {
        this.level = level;
        updateDescribe();
    }

    @Override
    public void update() {

    }

    @Override
    public void refresh() {

    }

    /**
     * This is an empty hook; setLevel calls it after storing the level.
     */
    protected void updateDescribe() {

    }
}
