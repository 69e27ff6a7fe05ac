/*
 * Gives buttons shared press feedback through one ClickListener. On touch down the button shrinks
 * to 90% of its current scale around its centre in 1/12 s. On touch up it plays the click sound
 * and scales back. setClickRespond attaches or detaches that listener.
 */
package com.elrolia.idlecar.group.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.group.BaseGroup;

public abstract class BaseButton extends BaseGroup {

    private ClickRespond clickRespond=ClickRespond.enable;
    private ButtonClickListener buttonClickListener;

    /**
     * The scale saved at touch down, so touch up returns to it rather than to the shrunken value.
     */
    private float scaleX,scaleY;

    public BaseButton (MainGame game){
        super(game);
        buttonClickListener = new ButtonClickListener();
        addListener(buttonClickListener);
    }

    @Override
    public abstract void refresh();

    public void setClickRespond(ClickRespond clickRespond) {
        this.clickRespond = clickRespond;

        // Actor.addListener skips a listener that is already present, so enabling twice leaves one
        // copy.
        if(clickRespond==ClickRespond.enable){
            addListener(buttonClickListener);
        }else {
            removeListener(buttonClickListener);
        }
    }

    private class ButtonClickListener extends ClickListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // A press that lands while any action is running on the button is refused. Because
            // touchDown returns false, this listener gets no touchUp for that press, and the saved
            // scale stays as it was.
            if(getActions().size!=0){
                return false;
            }

            scaleX=getScaleX();
            scaleY=getScaleY();

            setOrigin(getWidth()/2,getHeight()/2);

            ScaleToAction action = Actions.scaleTo(scaleX*0.9f,scaleY*0.9f,1f/12);
            clearActions();
            BaseButton.this.addAction(action);

            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            game.sound.playClickSound();
            ScaleToAction action = Actions.scaleTo(scaleX*1,scaleY*1,1f/12);
            clearActions();
            BaseButton.this.addAction(action);
            super.touchUp(event, x, y, pointer, button);
        }
    }

    public static enum ClickRespond{
        enable,disable
    }
}
