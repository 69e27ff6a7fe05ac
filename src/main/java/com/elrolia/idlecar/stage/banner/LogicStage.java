/*
 * Shows a one-line message strip chosen by a numeric code, then dismisses it on its own. open
 * first snaps pageGroup 150 below centre at alpha 0, then slides it up and fades it in over 0.2 s,
 * and after a 0.5 s delay calls close. close fades the whole stage out over 0.2 s and then asks
 * gameScreen to close it on the next frame.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;

public class LogicStage extends BaseStage {

    /**
     * Message code from setType, also readable through getType.
     */
    private int type;

    private MyLabel describe;

    public LogicStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        // A 720 by 59 strip centred on the stage.
        background = new MyImage(game.imageAssets.getLogicBg(), 720, 59);
        background.setPosition(
                getWidth() / 2f - background.getWidth() / 2,
                getHeight() / 2f - background.getHeight() / 2
        );

        describe = new MyLabel("", game.fontAssets.getLhf30OriginStyle());
        describe.setAlignment(Align.center);
        // Centred on the strip and nudged 4 left.
        describe.setPosition(
                background.getX() + background.getWidth() / 2f - describe.getWidth() / 2 - 4,
                background.getY() + background.getHeight() / 2f - describe.getHeight() / 2
        );

        // Hidden for this stage, so only the strip is shown.
        shelterBackground.setVisible(false);

        pageGroup.addActor(background);
        pageGroup.addActor(describe);
    }

    @Override
    public void update() {

    }

    @Override
    public void open() {
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                ejectStart(),
                ejectEnd(),
                runnableAction(this::waiting)
        ));
    }

    private Action ejectStart() {
        // All actions here have zero duration. The root must be reset because close fades the
        // stage root to alpha 0; without this, a reopened message would stay invisible. Clearing
        // the root also cancels a pending close.
        return Actions.parallel(
                Actions.moveTo(
                        pageGroup.getX(),
                        getHeight() / 2f - pageGroup.getHeight() / 2 - 150
                ),
                Actions.scaleTo(1 * game.adaptiveVector.x, 1 * game.adaptiveVector.y),
                Actions.alpha(0),
                runnableAction(() -> {
                    describe.clearActions();
                    describe.setColor(1, 1, 1, 1);

                    getRoot().setColor(1, 1, 1, 1);
                    getRoot().clearActions();
                })
        );
    }

    private Action ejectEnd() {
        // Slides from 150 below centre back to centre with sine easing while fading in, both over
        // 0.2 s.
        return Actions.parallel(
                Actions.moveTo(
                        pageGroup.getX(),
                        getHeight() / 2f - pageGroup.getHeight() / 2,
                        0.2f,
                        Interpolation.sine
                ),
                Actions.alpha(1, 0.2f)
        );
    }

    private void waiting() {
        // The delay hangs on describe, and ejectStart clears describe's actions, so reopening
        // cancels a pending auto-close.
        describe.clearActions();
        describe.addAction(Actions.sequence(
                Actions.delay(0.5f),
                runnableAction(this::close)
        ));
    }

    @Override
    public void close() {
        // postRunnable runs closeLogicStage on the next frame rather than inside this stage's own
        // action update.
        RunnableAction close = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeLogicStage()));
        // Drops any earlier fade or close sequence so only one close sequence runs.
        getRoot().clearActions();
        addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                close
        ));
    }

    @Override
    public void refresh() {

    }

    public void setType(int type) {
        this.type = type;
        updateInterface();
    }

    private void updateInterface() {
        // Codes outside 0 to 10 fall through to the default text.
        switch (type) {
            case 0: {
                describe.setText("NO MORE PARKING SPACE");
                break;
            }
            case 1: {
                describe.setText("NO MORE RUNWAY ROUTE");
                break;
            }
            case 2: {
                describe.setText("THE NETWORK CONNECTION FAILED");
                break;
            }
            case 3: {
                describe.setText("VIDEO IS PREPARING");
                break;
            }
            case 4: {
                describe.setText("NAME LENGTH UPPER LIMIT");
                break;
            }
            case 5: {
                describe.setText("ONLY NUMBERS AND LETTERS");
                break;
            }
            case 6: {
                describe.setText("THE NAME HAS BEEN USED");
                break;
            }
            case 7: {
                describe.setText("THE NAME CAN NOT BE EMPTY");
                break;
            }
            case 8: {
                describe.setText("NOT ENOUGH MONEY");
                break;
            }
            case 9: {
                describe.setText("GET LV.10 CAR TO UNLOCK");
                break;
            }
            case 10: {
                describe.setText("UNLOCK ON LEVEL 3");
                break;
            }
            default: {
                describe.setText("UNKNOW ERROR");
            }
        }
    }

    public int getType() {
        return type;
    }

}
