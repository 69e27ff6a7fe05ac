/*
 * Extends the car drag event with two image actors, each built from gainMainStaticCar(1), used as
 * copies of the dragged car and the target car.
 */
package com.elrolia.idlecar.stage.main;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;

/**
 * 关于 车 的事件
 */
public class CarEvent2D extends AbstractCarEvent {

    public MyImage oldCarCopy;
    public MyImage aimCarCopy;

    public CarEvent2D(MainGame game) {
        super();
        oldCarCopy = new MyImage(game.imageAssets.gainMainStaticCar(1));
        // Centring the origin makes any rotation or scaling pivot on the image's middle.
        oldCarCopy.setOrigin(oldCarCopy.getWidth()/2,oldCarCopy.getHeight()/2);
        aimCarCopy = new MyImage(game.imageAssets.gainMainStaticCar(1));
        aimCarCopy.setOrigin(aimCarCopy.getWidth()/2,aimCarCopy.getHeight()/2);
    }

    @Override
    public void reset() {

    }


}
