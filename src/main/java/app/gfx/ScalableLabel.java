/*
 * Keeps the label's font scale equal to its actor scale, so scaling the label resizes the glyphs
 * and text layout and not only the actor bounds.
 */
package app.gfx;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * ScalableLabel - Label with scalable font and can be resized with font scaling
*/
public class ScalableLabel extends Label {
    public ScalableLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void setScale(float scaleXY){
        super.setScale(scaleXY);
        this.setFontScale(scaleXY);
    }
    @Override
    public void setScaleX(float scaleX){
        super.setScaleX(scaleX);
        // The other axis's font scale is read back from the actor, so changing one axis leaves the
        // other unchanged.
        this.setFontScale(scaleX, super.getScaleY());
    }
    @Override
    public void setScaleY(float scaleY){
        super.setScaleY(scaleY);
        this.setFontScale(super.getScaleX(), scaleY);
    }
    @Override
    public void setScale(float scaleX, float scaleY){
        super.setScale(scaleX,scaleY);
        this.setFontScale(scaleX, scaleY);
    }
}
