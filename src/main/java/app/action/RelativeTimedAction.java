/*
 * Turns absolute eased progress into per-step deltas for subclasses. Forward progress eases in and
 * reverse progress eases out. begin zeroes the last value, so the deltas over one run add up to
 * the final progress.
 */
package app.action;

public abstract class RelativeTimedAction extends TimedAction {
    private float lastProgress;

    private boolean reverse;

    public RelativeTimedAction() {
        this.reverse = false;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    protected void begin() {
        super.begin();
        this.lastProgress = 0;
    }

    @Override
    protected void update(float percent) {
        float progress;
        if (reverse) {
            float rate = this.peakRate * 0.5f;
            float i = 1.0f - percent;
            progress = 1f - rate * i * i;
        } else {
            progress = this.peakRate * 0.5f * percent * percent;
        }
        // With peakRate 2, forward at percent 0.5 gives 0.25, while reverse gives 1 - 0.25 = 0.75.
        updateRelative(progress - lastProgress);
        lastProgress = progress;
    }

    protected abstract void updateRelative(float percentDelta);
}
