package app.level;

import com.badlogic.gdx.math.MathUtils;

public class PlayerProfile extends SaveBase {
    protected String name;
    protected int headId; //head identifier

    public PlayerProfile() {
        name = "";
        // MathUtils.random(1) yields 0 or 1, the same range PlayerData.load clamps stored head ids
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
