/*
 * Shows a one-line error banner for an integer code and then dismisses itself. setErrorCode picks
 * the message; playBounce snaps the panel below centre and hidden, slides and fades it back to
 * centre, waits half a second, then fades the whole stage out and hides it through the game screen
 * on the next frame. No dimmer is shown behind the banner.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;

import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

public class ErrorDialog extends BaseStage {

    private ScalableLabel messageLabel;

    /**
     * Holds the last code passed to setErrorCode; until then it is 0, but the label still shows
     * the empty text it was created with.
     */
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorDialog(MainGame game) {
        super(game);

        init();
    }

    public void playBounce() {
        panel.clearActions();
        // Replaying restarts cleanly: the exit step's resetColors clears the label's pending delay
        // and any running stage fade, so an earlier dismissal cannot fire in the middle of the new
        // animation.
        panel.addAction(Actions.sequence(buildExitAction(), buildEnterAction(), runAction(this::dismissAfterDelay)));
    }

    private Action buildEnterAction() {
        // Moves only vertically, to the centred y over 0.2 s, while fading to full opacity; the
        // current x is kept.
        MoveToAction enter = Actions.moveTo(panel.getX(), getHeight() / 2 - panel.getHeight() / 2, 0.2f, Interpolation.sine);
        AlphaAction show = Actions.alpha(1.0f, 0.2f);
        ParallelAction action = Actions.parallel(enter, show);
        return action;
    }

    // Jumps below the centre, hidden, so the enter action can slide it back up
    private Action buildExitAction() {
        // No duration is given, so the move, scale and hide take effect at once.
        MoveToAction exit = Actions.moveTo(panel.getX(), getHeight() / 2 - panel.getHeight() / 2 - 150);
        ScaleToAction scale = Actions.scaleTo(1.0f * game.viewScale.x, 1.0f * game.viewScale.y);
        AlphaAction hide = Actions.alpha(0.0f);
        ParallelAction action = Actions.parallel(exit, scale, hide, runAction(this::resetColors));
        return action;
    }

    private void resetColors() {
        messageLabel.clearActions();
        messageLabel.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Restores stage alpha after a previous onBackPressed faded the root to zero; otherwise
        // the banner would stay invisible on the next show.
        getRoot().setColor(1.0f, 1.0f, 1.0f, 1.0f);
        getRoot().clearActions();
    }

    private void dismissAfterDelay() {
        messageLabel.clearActions();
        // The delay lives on the label rather than the panel, which is why resetColors clearing
        // the label's actions also cancels it.
        messageLabel.addAction(Actions.sequence(Actions.delay(0.5f), runAction(this::onBackPressed)));
    }

    private void onDismissed() {
        game.gameScreen.hideErrorDialog();
    }

    private void dismissLater() {
        // Posting defers hideErrorDialog to the next frame on the render thread instead of running
        // it while this stage's actions are being stepped.
        Gdx.app.postRunnable(this::onDismissed);
    }

    private void updateMessage() {
        switch (errorCode) {
            case 0: {
                messageLabel.setText("NO MORE PARKING SPACE");
                break;
            }
            case 1: {
                messageLabel.setText("NO MORE RUNWAY ROUTE");
                break;
            }
            case 2: {
                messageLabel.setText("THE NETWORK CONNECTION FAILED");
                break;
            }
            case 3: {
                messageLabel.setText("VIDEO IS PREPARING");
                break;
            }
            case 4: {
                messageLabel.setText("NAME LENGTH UPPER LIMIT");
                break;
            }
            case 5: {
                messageLabel.setText("ONLY NUMBERS AND LETTERS");
                break;
            }
            case 6: {
                messageLabel.setText("THE NAME HAS BEEN USED");
                break;
            }
            case 7: {
                messageLabel.setText("THE NAME CAN NOT BE EMPTY");
                break;
            }
            case 8: {
                messageLabel.setText("NOT ENOUGH MONEY");
                break;
            }
            case 9: {
                messageLabel.setText("GET LV.10 CAR TO UNLOCK");
                break;
            }
            case 10: {
                messageLabel.setText("UNLOCK ON LEVEL 3");
                break;
            }
            // Codes outside 0 to 10, negatives included, fall through to the generic text.
            default: {
                messageLabel.setText("UNKNOW ERROR");
                break;
            }
        }

    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;

        // The text changes at once, so the code can be set while the banner is already showing.
        updateMessage();
    }

    private void init() {
        final int TEXTURE_WIDTH = 720;
        final int TEXTURE_HEIGHT = 59;

        enterListener = new RegionImage(game.settings.getErrorPanelRegion(), TEXTURE_WIDTH, TEXTURE_HEIGHT);
        enterListener.setPosition(getWidth() / 2 - enterListener.getWidth() / 2, getHeight() / 2 - enterListener.getHeight() / 2);

        messageLabel = new ScalableLabel("", game.economy.getErrorLabelStyle());
        messageLabel.setAlignment(Align.center);
        messageLabel.setPosition(enterListener.getX() + enterListener.getWidth() / 2 - messageLabel.getWidth() / 2 - 4, enterListener.getY() + enterListener.getHeight() / 2 - messageLabel.getHeight() / 2);

        dimmer.setVisible(false);
        panel.addActor(enterListener);
        panel.addActor(messageLabel);
    }

    @Override
    public void onBackPressed() {
        RunnableAction dismiss = Actions.run(this::dismissLater);

        getRoot().clearActions();
        // Stage addAction attaches to the root, so every actor, the panel included, fades over 0.2
        // s before the dismissal is posted.
        addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f), dismiss));
    }

    @Override
    public void update() {

    }

    @Override
    public void build() {

    }
}
