/*
 * Label whose actor scale also sets its font scale, so the text is laid out and drawn at the same
 * scale as the actor.
 */
package com.elrolia.idlecar.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MyLabel extends Label {
    public MyLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        super.setFontScale(scaleXY);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        super.setFontScale(scaleX, scaleY);
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        // The other axis keeps its current actor scale, so the font scale stays in step with both
        // axes.
        super.setFontScale(scaleX, super.getScaleY());
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        super.setFontScale(super.getScaleX(), scaleY);
    }
}
