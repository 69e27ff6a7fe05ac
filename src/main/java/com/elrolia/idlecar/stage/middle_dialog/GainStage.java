/*
 * Shows a reward dialog whose layout is built once by the constructor: a fixed-size card under the
 * title, a looping back-light animation, an icon, a caption and an OK button, all inside
 * pageGroup. setType picks the icon and caption for a numbered reward kind and re-centres the
 * icon, so the same instance can be given a new type before each showing. open replays the eject
 * animation on pageGroup. close fades the whole stage out and then asks the game screen to close
 * it on a later frame, while the OK button calls the screen's closeGainStage at once.
 */
package com.elrolia.idlecar.stage.middle_dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.text_btn.BigGreenTextButton;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class GainStage extends BaseMiddleDialogStage {
    protected MyLabel describe;
    protected MyImage icon;
    private MyExtendSpineActor backLightSpineActor;
    private Group backLight;
    /**
     * Reward kind from setType. Every value from 0 to 15 has a case below, and any other value
     * keeps the previous icon and caption.
     */
    private int type;
    protected BigGreenTextButton sureButton;

    public GainStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        titleLabel.setText(" GREAT!");
        showBackground.setDrawable(game.imageAssets.getMiddleDialogShowBg(),610,510);
        // The card is set to 610 by 510 and placed 10 units below the title image. The back light,
        // icon and caption below are all positioned from it, so this must run first.
        showBackground.setPosition(getWidth() / 2 - showBackground.getWidth() / 2,titleImg.getY()-showBackground.getHeight()-10);

        backLightSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getBackLightData());
        backLight = new Group();
        // With zero size, the width and height terms in the position below are 0, so the group's
        // origin lands 20 units above the card's centre. The spine actor sits at that origin and
        // is scaled by 0.75 around it.
        backLight.setSize(0,0);
        backLight.addActor(backLightSpineActor);
        backLight.setScale(0.75f);
        backLight.setPosition(showBackground.getX()+showBackground.getWidth()/2-backLight.getWidth()/2,showBackground.getY()+showBackground.getHeight()/2-backLight.getHeight()/2+20);

        icon = new MyImage(game.imageAssets.getGainIconPackage());
        // Uses the same centring as updateIconAndDescribe, so the package icon is already placed
        // correctly if setType is never called.
        icon.setPosition(getWidth() / 2 - icon.getWidth() / 2,showBackground.getY()+showBackground.getHeight()/2-icon.getHeight()/2+20);

        describe = new MyLabel("Super Gift",game.fontAssets.getLhf42StyleCyan());
        describe.setAlignment(Align.center);
        describe.setPosition(getWidth()/2-describe.getWidth()/2,showBackground.getY()+30);

        sureButton = new BigGreenTextButton(game,"OK");
        // The button is anchored 45 units above the bottom of the outer background, not the card.
        sureButton.setPosition(getWidth() / 2 - sureButton.getWidth() / 2,background.getY()+45);
        sureButton.addListener(new SureButtonClickListener());

        // Add order is draw order: the back light goes first so it renders behind the icon, and
        // the caption is drawn last, on top.
        pageGroup.addActor(backLight);
        backLightSpineActor.setAnimation("5",true);
        pageGroup.addActor(icon);
        pageGroup.addActor(sureButton);
        pageGroup.addActor(describe);

    }

    @Override
    public void open() {
        // Clearing first stops an eject or other action still running on pageGroup, so reopening
        // restarts the effect instead of layering two.
        pageGroup.clearActions();
        pageGroup.addAction(getEjectEffect());
    }

    @Override
    public void close() {
         GainStage gainStage = this;
        // postRunnable runs closeGainStage at the start of a later frame, after the fade has
        // finished and outside this stage's own action update.
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> gainStage.game.gameScreen.closeGainStage()));

        // Clearing the root's actions means a second close() replaces the pending fade-and-close
        // sequence rather than queuing another closeGainStage call.
        getRoot().clearActions();
        pageGroup.clearActions();
        addAction(Actions.sequence(getFadeOutEffect(),runnableAction));

    }

    @Override
    public void refresh() {

    }

    @Override
    public void update() {

    }

    /**
     * Call after construction, since it writes to the icon and caption built in init. For example,
     * types 2 and 10 both give the temporary-income icon with "Earnings ×5".
     */
    public void setType(int type) {
        this.type = type;
        updateIconAndDescribe();
    }

    /**
     * 根据type更新图案和描述
     */
    private void updateIconAndDescribe(){
        switch (type){
            case 0:
                icon.setDrawable(game.imageAssets.getGainIconSpeed());
                describe.setText("Speed ×2 In 150 Second");
                break;
            case 1:
            case 15:
                icon.setDrawable(game.imageAssets.getGainIconPackage());
                describe.setText("Fancy Box");
                break;
            case 2:
            case 10:
                icon.setDrawable(game.imageAssets.getGainIconTempIncome());
                describe.setText("Earnings ×5");
                break;
            case 3:
                icon.setDrawable(game.imageAssets.getGainIconSpeed());
                describe.setText("Speed ×2 In 150 Second");
                break;
            case 4:
                icon.setDrawable(game.imageAssets.getGainIconHourglass1());
                describe.setText("6 Hours Time Warp");
                break;
            case 5:
                icon.setDrawable(game.imageAssets.getGainIconHourglass2());
                describe.setText("1 Day Time Warp");
                break;
            case 6:
                icon.setDrawable(game.imageAssets.getGainIconHourglass3());
                describe.setText("2 Day Time Warp");
                break;
            case 7:
                icon.setDrawable(game.imageAssets.getGainIconDiamond3());
                describe.setText("50 Diamond");
                break;
            case 8:
                icon.setDrawable(game.imageAssets.getGainIconDiamond2());
                describe.setText("10 Diamond");
                break;
            case 9:
                icon.setDrawable(game.imageAssets.getGainIconDiamond1());
                describe.setText("5 Diamond");
                break;
            case 11:
                icon.setDrawable(game.imageAssets.getGainIconCoin());
                // Cases 11 to 14 share one icon and scale calculateMaxSecondCoin by a fixed
                // multiplier before formatting. If it returns 2, case 11 formats 57600 and case 14
                // formats 345600.
                describe.setText("×"+FormatUtil.BigDecimalTo6BitString(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(28800))));
                break;
            case 12:
                icon.setDrawable(game.imageAssets.getGainIconCoin());
                describe.setText("×"+FormatUtil.BigDecimalTo6BitString(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(14400))));
                break;
            case 13:
                icon.setDrawable(game.imageAssets.getGainIconCoin());
                describe.setText("×"+FormatUtil.BigDecimalTo5BitString(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(86400))));
                break;
            case 14:
                icon.setDrawable(game.imageAssets.getGainIconCoin());
                describe.setText("×"+FormatUtil.BigDecimalTo5BitString(game.data.calculateMaxSecondCoin().multiply(new BigDecimal(172800))));
                break;
        }
        // Icons differ in size, so the icon is resized to the new drawable before it is
        // re-centred. This centring uses the same +20 offset as the one in init.
        icon.setSize(icon.getPrefWidth(),icon.getPrefHeight());
        icon.setPosition(getWidth()/2-icon.getWidth()/2,showBackground.getY()+showBackground.getHeight()/2-icon.getHeight()/2+20);
    }

    private class SureButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Closes through the game screen directly, so unlike close() there is no fade-out.
            game.gameScreen.closeGainStage();
        }
    }
}
