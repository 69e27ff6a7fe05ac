/*
 * Builds a rate-us dialog on the shared middle-dialog layout: a title, a star icon centred in the
 * inner panel, a two-line prompt below it and a RATE NOW button near the bottom. All of them are
 * added to pageGroup, so the open and close effects animate them together. Tapping the button
 * calls launchAppDetail but leaves the dialog open. Closing plays the close effect and only then
 * asks the game screen to close this stage.
 */
package com.elrolia.idlecar.stage.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.text_btn.RateUsButton;

public class RateUsStage extends BaseMiddleDialogStage {

    private MyLabel titleLab;
    private MyLabel describe;
    private RateUsButton button;

    private MyImage iconStar;

    public RateUsStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        titleLabel.setText("HAVING FUN?");

        titleLab = new MyLabel("Rate US!", game.fontAssets.getLhf46Style());
        titleLab.setPosition(getWidth() / 2f - titleLab.getWidth() / 2f, showBackground.getTop() - titleLab.getHeight() - 20f);

        iconStar = new MyImage(game.imageAssets.getRateUsIconStar());
        iconStar.setPosition(getWidth() / 2f - iconStar.getWidth() / 2f, showBackground.getY() + showBackground.getHeight() / 2f - iconStar.getHeight() / 2f - 20f);

        // Sets the line height on the font data shared by this style, so the two prompt lines are
        // 46 apart and any other label using the same style also gets that height.
        game.fontAssets.getLhf30OriginStyleIndigo().font.getData().setLineHeight(46);
        describe = new MyLabel("Please rate and help us\nget better!", game.fontAssets.getLhf30OriginStyleIndigo());
        describe.setAlignment(Align.center);
        // The prompt's top edge sits 25 units below the bottom of showBackground.
        describe.setPosition(getWidth() / 2f - describe.getWidth() / 2f, showBackground.getY() - describe.getHeight() - 25f);

        button = new RateUsButton(game, "RATE NOW");
        button.setPosition(getWidth() / 2f - button.getWidth() / 2f, background.getY() + 65f);
        button.addListener(new JumpButtonClickListener());

        pageGroup.addActor(iconStar);
        pageGroup.addActor(button);
        pageGroup.addActor(titleLab);
        pageGroup.addActor(describe);
    }


    @Override
    public void open() {
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(dialogEjectEffectStart1(), Actions.delay(0.064F), dialogEjectEffectEnd()));
    }

    @Override
    public void close() {
        pageGroup.clearActions();
        // closeRateUsStage runs only after the close effect and a 0.064 s pause have both
        // finished.
        pageGroup.addAction(Actions.sequence(dialogCloseEffect2(), Actions.delay(0.064F), runnableAction(() -> game.gameScreen.closeRateUsStage())));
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
            game.utilHelper.launchAppDetail();
        }
    }
}
