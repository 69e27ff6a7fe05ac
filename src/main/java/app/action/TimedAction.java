/*
 * Base for time-driven scene2d actions: act adds each delta to the elapsed time, calls begin once
 * on the first step, and passes a possibly interpolated and reversed percent to update each step.
 * end is called on the final step. restart clears the timing, so the next act begins again.
 */
package app.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public abstract class TimedAction extends Action {
    private float elapsed;
    private float duration;
    private boolean started;
    private boolean finished;
    private boolean reversed;
    private Interpolation interpolation;
    protected float startProgress;
    protected float peakRate;

    public TimedAction() {
        this.startProgress = 0;
        this.peakRate = 0;
    }

    @Override
    public boolean act(float delta) {
        if (finished) {
            return true;
        }
        // The pool is detached while stepping and restored in finally, so the action cannot be
        // handed back to its pool in the middle of a step.
        Pool pool = getPool();
        setPool(null);
        try {
            if (!started) {
                begin();
                started = true;
            }
            elapsed += delta;
            // The last step forces percent to exactly 1 and skips interpolation, even when elapsed
            // overshoots duration.
            finished = elapsed >= duration;

            float percent;
            if (finished) {
                percent = 1;
            } else {
                percent = elapsed / duration;
                if (interpolation != null) {
                    percent = interpolation.apply(percent);
                }
            }
            update(reversed ? 1 - percent : percent);
            if (finished) {
                end();
            }
            return finished;
        } finally {
            setPool(pool);
        }
    }

    protected void begin() {
        this.startProgress = 0;
        // Equals 2 for any nonzero duration.
        this.peakRate = this.duration * (2.0f / this.duration);
    }

    protected void end() {
    }

    @Override
    public void reset() {
        super.reset();
        reversed = false;
        interpolation = null;
    }

    @Override
    public void restart() {
        elapsed = 0;
        started = false;
        finished = false;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    protected abstract void update(float percent);
}
