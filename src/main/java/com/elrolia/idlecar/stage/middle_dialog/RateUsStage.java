/*
 * Shows a rating prompt dialog whose layout is built once in the constructor: a headline, a star
 * icon, a two-line caption and a button, all inside pageGroup. The button calls
 * utilHelper.launchAppDetail and leaves the dialog open. open replays the eject effect on
 * pageGroup. close fades the stage out before asking the game screen to close it on a later frame.
 */
package com.elrolia.idlecar.stage.middle_dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.text_btn.RateUsButton;

/**
 * 评分Stage
 */
public class RateUsStage extends BaseMiddleDialogStage{
    private MyLabel describe;
    private MyLabel titleLab;
    private MyImage iconStar;
    private RateUsButton button;
    
    public RateUsStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        titleLabel.setText("HAVING FUN?");
        showBackground.setDrawable(game.imageAssets.getMiddleDialogShowBg(),610,510);
        showBackground.setPosition(getWidth() / 2 - showBackground.getWidth() / 2,titleImg.getY()-showBackground.getHeight()-10);

        titleLab = new MyLabel("Rate US!",game.fontAssets.getLhf46Style());
        titleLab.setPosition(getWidth()/2-titleLab.getWidth()/2,showBackground.getTop()-titleLab.getHeight()-20);

        iconStar = new MyImage(game.imageAssets.getRateUsIconStar());
        // The star sits 55 units above the card's centre, leaving room for the caption placed 40
        // units above the card's bottom.
        iconStar.setPosition(getWidth() / 2 - iconStar.getWidth() / 2,showBackground.getY()+showBackground.getHeight()/2-iconStar.getHeight()/2+55);

        game.fontAssets.getLhf36BoldStyle().font.getData().setLineHeight(46);
        describe = new MyLabel("Please rate and help us\nget better!",game.fontAssets.getLhf36BoldStyleCyan());
        describe.setAlignment(Align.center);
        describe.setPosition(getWidth()/2-describe.getWidth()/2,showBackground.getY()+40);

        button = new RateUsButton(game,"RATE NOW");
        // The button is centred halfway between the bottoms of the outer background and the card,
        // raised by 10 units.
        button.setPosition(getWidth() / 2 - button.getWidth() / 2,(background.getY()+showBackground.getY())/2-button.getHeight()/2+10);
        button.addListener(new JumpButtonClickListener());

        pageGroup.addActor(iconStar);
        pageGroup.addActor(button);
        pageGroup.addActor(titleLab);
        pageGroup.addActor(describe);

    }

    @Override
    public void open() {
        pageGroup.clearActions();
        pageGroup.addAction(getEjectEffect());
    }

    @Override
    public void close() {
        RateUsStage rateUsStage = this;
        // postRunnable defers closeRateUsStage to a later frame, after the fade-out sequence has
        // reached it.
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> rateUsStage.game.gameScreen.closeRateUsStage()));

        // Clearing both action lists stops a running eject, and a repeated close() replaces the
        // pending sequence instead of queuing a second close.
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

    private class JumpButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Calls launchAppDetail and nothing else; the dialog is not closed here.
            game.utilHelper.launchAppDetail();
        }
    }
}
