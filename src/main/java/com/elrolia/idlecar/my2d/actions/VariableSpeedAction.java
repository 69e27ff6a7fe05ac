/*
 * Time-driven scene2d action where subclasses get a linear completion in 0 to 1 and reshape it
 * with the accelerate factor set in begin. act advances the clock, calls begin once, then update
 * every frame, and end once after the final update. restart rewinds the clock, and finish jumps it
 * to the end.
 */
package com.elrolia.idlecar.my2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

/*
变速运动的动作基类,子类用加速度把完成度换算成实际的位置.
 */
public abstract class VariableSpeedAction extends Action {
    private float duration; // 持续时间.
    private Interpolation interpolation;
    private float time; // 在动作域里所花费的时间.
    private boolean began;
    private boolean complete;
    private boolean reverse;
    protected float speed;
    protected float accelerate; // 加速度,在begin时计算.

    public VariableSpeedAction (){
        speed=0;
        accelerate=0;
    }
    public VariableSpeedAction (float duration) {
        this.duration = duration;
        speed=0;
        accelerate=0;
    }

    public VariableSpeedAction (float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
        speed=0;
        accelerate=0;
    }

    public boolean act (float delta) {
        // Once complete, later calls do nothing and keep returning true until restart is called.
        if (complete) return true;
        Pool pool = getPool();
        setPool(null); // 执行期间防止动作被放回池中.
        try {
            if (!began) {
                begin();
                began = true;
            }
            time += delta;
            // Completion is decided before percent, so the last frame always gets exactly 1 even
            // when time has overshot duration.
            complete = time >= duration;
            float percent;
            if (complete)
                percent = 1;
            else {
                percent = time / duration;
                if (interpolation != null) percent = interpolation.apply(percent);
            }
            // With reverse set, subclasses get 1 minus the percent, so the final update receives 0
            // instead of 1.
            update(reverse ? 1 - percent : percent);
            if (complete) end();
            return complete;
        } finally {
            setPool(pool);
        }
    }

    protected abstract void update(float percent);

    protected void begin () {
        speed=0;
        // Parsed as (2/duration)*duration, which is 2 for any nonzero finite duration.
        accelerate=2/duration*duration;
        // accelerate*0.5*percent^2 在percent为1时等于1,即完成度从0加速到1.
    }

    protected void end () {
    }

    /** 迫使动作完成 */
    public void finish () {
        // The next act sees time at or past duration and completes with percent 1.
        time = duration;
    }

    /** 重新开始动作. */
    public void restart () {
        time = 0;
        began = false;
        complete = false;
    }

    public void reset () {
        super.reset();
        // Duration is not cleared here and keeps its last value.
        reverse = false;
        interpolation = null;
    }

    public float getTime () {
        return time;
    }

    public void setTime (float time) {
        this.time = time;
    }

    public float getDuration () {
        return duration;
    }

    /** 设置动作完成的时间 */
    public void setDuration (float duration) {
        this.duration = duration;
    }

    /**
     * 获得动画的插值器.一般可不设置,默认为无插值器. 动画计算的结果(percent) 为 时间与持续时间的比例,可以使开始和结束时更加慢.
     */
    public Interpolation getInterpolation () {
        return interpolation;
    }

    public void setInterpolation (Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public boolean isReverse () {
        return reverse;
    }

    /** 反转动作 */
    public void setReverse (boolean reverse) {
        this.reverse = reverse;
    }
}
