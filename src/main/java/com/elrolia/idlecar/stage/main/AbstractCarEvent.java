/*
 * Poolable record passed to the stage's touch, drag, merge and move handlers, holding the touch
 * point, the picked car's old position and index, and a target index.
 */
package com.elrolia.idlecar.stage.main;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

public class AbstractCarEvent implements Pool.Poolable {

    public boolean touchDownOnACar = false;
    public Vector3 touchDownPointer = new Vector3();

    public Vector3 oldCarPos = new Vector3();
    public int oldCarIndex = 0;

    public int aimCarIndex = 0;

    public AbstractCarEvent(){
    }

    @Override
    public void reset() {
    }
}
