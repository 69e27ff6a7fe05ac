/*
 * Moves a scene2d actor from where it stands when the action begins to a set end point, starting
 * at rest and speeding up on the way.
 */
package com.elrolia.idlecar.my2d.actions;

import com.badlogic.gdx.utils.Align;

/*
    由静止开始加速运动.
 */
public class AccelerateAction extends VariableSpeedAction{


    // 开始坐标
    private float startX;
    private float startY;
    // 结束坐标
    private float endX;
    private float endY;
    // 对齐方式.
    private int alignment = Align.bottomLeft;

    @Override
    protected void begin() {
        super.begin();
        // The start is read with the current alignment, so setAlignment or the three-argument
        // setPosition must come before the first act.
        startX=target.getX(alignment);
        startY=target.getY(alignment);
    }

    /*
        计算目标的运动. 由完成度和加速度算出加速后的完成度,以决定目标应该在哪个位置.
     */
    @Override
    protected void update(float p) {
        // 位移*比率就是坐标的真实位置.
        p=accelerate*0.5f*p*p;
        float X=startX+(endX-startX)*p;
        float Y=startY+(endY-startY)*p;
        target.setPosition(X,Y,alignment);

    }

    @Override
    public void reset() {
        super.reset();
        // Only the alignment is restored; the end coordinates keep their last values.
        this.alignment = Align.bottomLeft;
    }

    public void setPosition(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    public void setPosition(float x, float y, int alignment) {
        this.endX = x;
        this.endY = y;
        this.alignment = alignment;
    }

    public float getX () {
        return endX;
    }

    public void setX (float x) {
        this.endX = x;
    }

    public float getY () {
        return endY;
    }

    public void setY (float y) {
        this.endY = y;
    }

    public int getAlignment () {
        return alignment;
    }

    public void setAlignment (int alignment) {
        this.alignment = alignment;
    }
}
