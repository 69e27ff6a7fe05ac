package com.elrolia.idlecar.common.data;

import com.badlogic.gdx.math.MathUtils;

public class BasePlayer extends AbstractData {
    protected String name;
    protected int headId; //head identifier

    public BasePlayer() {
        name = "";
        // MathUtils.random(1) yields 0 or 1, the same range CurrentPlayer.readData clamps stored head ids
        // into.
        headId = MathUtils.random(1); //random default icon

    }

    public int getHeadId() {
        return headId;
    }

    public String getName() {
        return name;
    }


    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public void setName(String value) {
        name = value;
    }
}
