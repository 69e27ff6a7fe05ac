/*
 * A scene2d action that each frame places a car's right half as the mirror image of its left
 * half's centre through the centre of slot car.indexY; returning false keeps it running until
 * removed.
 */
package app.race;

import com.badlogic.gdx.scenes.scene2d.Action;

class FollowAction extends Action {
    final RaceScreen outer;
    final SplitSprite car;

    FollowAction(RaceScreen raceScreen, SplitSprite sprite) {
        outer = raceScreen;
        car = sprite;
    }

    @Override
    public boolean act(float delta) {
        // mirror the left half's centre around the slot centre
        float centerXLeft = outer.slots[car.indexY].getX() + outer.slots[car.indexY].getWidth() / 2;
        float centerYLeft = outer.slots[car.indexY].getY() + outer.slots[car.indexY].getHeight() / 2;
        // Example: slot centre x 100, left centre x 80, right width 20 gives 200 - 80 - 10 = 110,
        // so the right half is centred at 120.
        float followTargetX = (2f * centerXLeft) - (car.leftHalf.getX() + (car.leftHalf.getWidth() / 2f)) - (car.rightHalf.getWidth() / 2f);
        float followTargetY = (2f * centerYLeft) - (car.leftHalf.getY() + (car.leftHalf.getHeight() / 2f)) - (car.rightHalf.getHeight() / 2f);
        car.rightHalf.setPosition(followTargetX, followTargetY);
        return false;
    }
}
