/*
 * Abstract widget with press feedback: a ClickListener shrinks the actor to 90% of its scale on
 * touch down and restores it on touch up, 5/60 s each way. setState adds or removes that listener,
 * so disabled widgets give no feedback.
 */
package app.widget;

import app.base.GameWidget;
import app.core2.MainGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class PressScaleActor extends GameWidget {
    private EnableState state = EnableState.enable;
    private PressFeedbackListener pressListener = new PressFeedbackListener();
    private float savedScaleX;
    private float savedScaleY;

    public PressScaleActor(MainGame context) {
        super(context);
        addListener(pressListener);
    }

    public void setState(EnableState state) {
        this.state = state;
        // Re-adding is harmless because Actor.addListener skips a listener that is already
        // present.
        if (state == EnableState.enable) {
            addListener(pressListener);
        } else {
            removeListener(pressListener);
        }
    }

    public enum EnableState {
        enable,
        disable
    }

    private class PressFeedbackListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // A press that arrives while any action runs is refused; returning false means this
            // listener gets no touchUp for it, so there is no release call or restore.
            if (PressScaleActor.this.getActions().size > 0) {
                return false;
            }
            // Scale is saved on each press so release restores it: from 1.0 it shrinks to 0.9 and
            // returns to 1.0.
            savedScaleX = PressScaleActor.this.getScaleX();
            savedScaleY = PressScaleActor.this.getScaleY();
            PressScaleActor.this.setOrigin(PressScaleActor.this.getWidth() / 2, PressScaleActor.this.getHeight() / 2);
            ScaleToAction scaleToAction = Actions.scaleTo(savedScaleX * .9f, savedScaleY * .9f, 5 / 60f);
            PressScaleActor.this.clearActions();
            PressScaleActor.this.addAction(scaleToAction);
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            context.saveStore.onButtonReleased();

            ScaleToAction scaleToAction = Actions.scaleTo(savedScaleX * 1f, savedScaleY * 1f, 5 / 60f);
            PressScaleActor.this.clearActions();
            PressScaleActor.this.addAction(scaleToAction);
            super.touchUp(event, x, y, pointer, button);
        }
    }


}
