/*
 * Moves the target actor from where it stands at the first step to a set end point, easing in,
 * with positions read and written at one fixed alignment.
 */
package app.action;

public class EaseMoveAction extends TimedAction {

    private float endX;
    private float endY;
    private float startX;
    private float startY;
    private int alignment;

    public EaseMoveAction() {
        this.alignment = 12;
    }

    @Override
    protected void begin() {
        super.begin();
        this.startX = this.target.getX(this.alignment);
        this.startY = this.target.getY(this.alignment);
    }

    @Override
    public void reset() {
        super.reset();
        this.alignment = 12;
    }

    public void setPosition(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    @Override
    protected void update(float percent) {
        // TimedAction.begin makes peakRate 2 for a nonzero duration, so rate is percent squared:
        // halfway through, the actor has covered a quarter of the distance.
        final float rate = this.peakRate * 0.5f * percent * percent;
        this.target.setPosition(this.startX + (this.endX - this.startX) * rate,
                this.startY + (this.endY - this.startY) * rate, this.alignment);
    }
}
